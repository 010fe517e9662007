/*
 * Builds and opens a 36-slot menu with two items, one for the player's current health and one for
 * the maximum health, each with reduce and increase hints. All remaining slots are filled with the
 * placeholder. Both health values are read from the player when the menu opens, so the lore shows
 * them as they were at that moment and does not update while the menu is open.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.program.lang;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GeteilteHerzenEinstellungen {

    public static void openGUI(Player p){
        Inventory menu1 = Bukkit.createInventory(null, 9*4, lang.GUI_NAME_HERZSETTINGS_SPLIT);

        ItemStack hp = new ItemStack(Material.REDSTONE);
        ItemMeta hpmeta = hp.getItemMeta();
        hpmeta.setDisplayName(lang.TRANSLATION__word_changehearts);
        ArrayList<String> hplore = new ArrayList<String>();
        hplore.add(" ");
        // getHealth returns a double, so the value appears with a decimal point, for example 20.0
        // HP; the standard 20 HP on the next line is fixed text and does not depend on the player.
        hplore.add("§7"+lang.TRANSLATION__word_lives+": §b"+p.getHealth()+" HP");
        hplore.add("§9§o"+lang.TRANSLATION__word_stadardcount+": §720 HP");
        hplore.add(" ");
        hplore.add("§9"+lang.TRANSLATION__word_reduce+":");
        hplore.add(lang.TRANSLATION__word_reduceTEXT);
        hplore.add(" ");
        hplore.add("§9"+lang.TRANSLATION__word_increase+":");
        hplore.add(lang.TRANSLATION__word_increaseTEXT);
        hplore.add(" ");
        hpmeta.setLore(hplore);
        hp.setItemMeta(hpmeta);
        // Slots 11 and 15 lie two columns on either side of slot 13, the centre of the second row,
        // whose slots are 9 to 17.
        menu1.setItem(11,hp);

        ItemStack mhp = new ItemStack(Material.BUCKET);
        ItemMeta mhpmeta = mhp.getItemMeta();
        mhpmeta.setDisplayName(lang.TRANSLATION__word_changemaxhearts);
        ArrayList<String> mhplore = new ArrayList<String>();
        mhplore.add(" ");
        // The maximum health is also a double, for example 20.0 HP, and is read when the menu
        // opens.
        mhplore.add("§7Max. "+lang.TRANSLATION__word_lives+": §b"+p.getMaxHealth()+" HP");
        mhplore.add("§9§o"+lang.TRANSLATION__word_stadardcount+": §720 HP");
        mhplore.add(" ");
        mhplore.add("§9"+lang.TRANSLATION__word_reduce+":");
        mhplore.add(lang.TRANSLATION__word_reduceTEXT);
        mhplore.add(" ");
        mhplore.add("§9"+lang.TRANSLATION__word_increase+":");
        mhplore.add(lang.TRANSLATION__word_increaseTEXT);
        mhplore.add(" ");
        mhpmeta.setLore(mhplore);
        mhp.setItemMeta(mhpmeta);
        menu1.setItem(15,mhp);


        ItemStack platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);
        // fill every still empty slot with the placeholder
        for(int i = 0; i <= 35; i++){
            // Only null slots are filled, so the health items at 11 and 15 stay and every other
            // slot from 0 to 35 gets the placeholder.
            if(menu1.getItem(i) == null){
                menu1.setItem(i, platzhalter);
            }
        }
        p.openInventory(menu1);
    }
}
