/*
 * Builds and opens, for one player, a 36-slot menu that shows that player's own current health and
 * maximum health. Two display items carry values read from the player at the moment the menu is
 * built. Each one shows a fixed standard of 20 HP and a pair of reduce and increase hints. A
 * single filler item then takes every other slot, and the inventory is opened only once all slots
 * are set.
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

public class EinzelHerzenEinstellungen {
    public static void openGUI (Player p) {

        // 4*9 gives four rows of nine, so the valid slot indices run from 0 to 35. The inventory
        // has no holder, and its title comes from the language constants.
        Inventory getItems = Bukkit.createInventory(null, 4*9, lang.GUI_NAME_HERZSETTINGS_OWN);
        //lives
        ItemStack hp = new ItemStack(Material.REDSTONE);
        ItemMeta hpmeta = hp.getItemMeta();
        hpmeta.setDisplayName(lang.TRANSLATION__word_changehearts);
        ArrayList<String> hplore = new ArrayList<String>();
        hplore.add(" ");
        // getHealth returns a double, so this line reads, for example, 13.5 HP, or 20.0 HP at full
        // health. The standard line below it concatenates the int literal and reads 20 HP. The
        // health value is read once, here, when the menu is built.
        hplore.add("§7" + lang.TRANSLATION__word_lives + ": §b" + p.getHealth() + " HP");
        hplore.add("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + 20 + " HP");
        hplore.add(" ");
        hplore.add("§9" + lang.TRANSLATION__word_reduce + ":");
        hplore.add(lang.TRANSLATION__word_reduceTEXT);
        hplore.add(" ");
        hplore.add("§9" + lang.TRANSLATION__word_increase + ":");
        hplore.add(lang.TRANSLATION__word_increaseTEXT);
        hplore.add(" ");
        hpmeta.setLore(hplore);
        hp.setItemMeta(hpmeta);
        // Slot 11 is the third column of the second row. The max-health item sits at the matching
        // position, slot 15, in the seventh column.
        getItems.setItem(11, hp);

        //maxhp
        ItemStack mhp = new ItemStack(Material.BUCKET);
        ItemMeta mhpmeta = mhp.getItemMeta();
        mhpmeta.setDisplayName(lang.TRANSLATION__word_changemaxhearts);
        ArrayList<String> mhplore = new ArrayList<String>();
        mhplore.add(" ");
        // This lore has the same layout as the health lore but uses getMaxHealth, which shows, for
        // example, 20.0 HP for a player whose maximum has not been changed.
        mhplore.add("§7Max." + " " + lang.TRANSLATION__word_lives + ": §b" + p.getMaxHealth() + " HP");
        mhplore.add("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + 20 + " HP");
        mhplore.add(" ");
        mhplore.add("§9" + lang.TRANSLATION__word_reduce + ":");
        mhplore.add(lang.TRANSLATION__word_reduceTEXT);
        mhplore.add(" ");
        mhplore.add("§9" + lang.TRANSLATION__word_increase + ":");
        mhplore.add(lang.TRANSLATION__word_increaseTEXT);
        mhplore.add(" ");
        mhpmeta.setLore(mhplore);
        mhp.setItemMeta(mhpmeta);
        getItems.setItem(15, mhp);

        //SYS
        ItemStack platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);

        //Platzhalter
        getItems.setItem(27, platzhalter);
        getItems.setItem(35, platzhalter);

        getItems.setItem(0, platzhalter);
        getItems.setItem(1, platzhalter);
        getItems.setItem(2, platzhalter);
        getItems.setItem(3, platzhalter);
        getItems.setItem(4, platzhalter);
        getItems.setItem(4, platzhalter);
        getItems.setItem(5, platzhalter);
        getItems.setItem(6, platzhalter);
        getItems.setItem(7, platzhalter);
        getItems.setItem(8, platzhalter);
        getItems.setItem(9, platzhalter);
        getItems.setItem(10, platzhalter);
        getItems.setItem(12, platzhalter);
        getItems.setItem(13, platzhalter);
        getItems.setItem(14, platzhalter);
        getItems.setItem(16, platzhalter);
        getItems.setItem(17, platzhalter);
        getItems.setItem(18, platzhalter);
        getItems.setItem(19, platzhalter);
        getItems.setItem(20, platzhalter);
        getItems.setItem(21, platzhalter);
        getItems.setItem(22, platzhalter);
        getItems.setItem(23, platzhalter);
        getItems.setItem(24, platzhalter);
        getItems.setItem(25, platzhalter);
        getItems.setItem(26, platzhalter);
        getItems.setItem(28, platzhalter);
        getItems.setItem(29, platzhalter);
        getItems.setItem(30, platzhalter);
        getItems.setItem(31, platzhalter);
        getItems.setItem(32, platzhalter);
        getItems.setItem(33, platzhalter);
        getItems.setItem(34, platzhalter);


        // The inventory is opened last, so the player receives it with all 36 slots already
        // populated.
        p.openInventory(getItems);
    }
}
