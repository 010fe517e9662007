/*
 * Builds and opens a four-row, 36-slot chest menu for one player. It shows the NoExp loss toggle,
 * a row of barrier items and two page-navigation heads. Each item follows the same steps: create
 * the stack, take its meta, set name and lore, write the meta back, then place it in a slot. The
 * NoExp label and glint come from the config when the menu opens, so they show the state at that
 * moment. Every slot still empty at the end gets the placeholder item, so that fill must run last.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.heads.Head;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Gescheitert2 {

    public static void openGUI(Player p) {
        // 9 * 4 gives 36 slots, numbered 0 to 35 row by row, and all the slot arithmetic below
        // relies on that numbering.
        Inventory menu1 = Bukkit.createInventory(null, 9 * 4, lang.GUI_NAME_GESCHEITERT2);

        ItemStack noxp = new ItemStack(Material.EXPERIENCE_BOTTLE);
        ItemMeta noxpmeta = noxp.getItemMeta();
        // When true, the name shows the on word in green and the item gets an enchantment so it
        // glows; when false, it shows the off word in red with no glint.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.NoExp")) {
            noxpmeta.setDisplayName(lang.COLOR_MENU_LOST + "NoExp §7[§a" + lang.TRANSLATION__word_an + "§7]");
            noxpmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            // HIDE_ENCHANTS keeps the enchantment line out of the tooltip while the glint stays,
            // so the enchantment serves only as an on marker.
            noxpmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            noxpmeta.setDisplayName(lang.COLOR_MENU_LOST + "NoExp §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> noxplore = new ArrayList<String>();
        noxplore.add(" ");
        noxplore.add(lang.DESC);
        noxplore.add(lang.DESC_LOSS2_EXP);
        noxplore.add(lang.DESC_LOSS2_EXP2);
        noxplore.add(" ");
        noxplore.add(lang.EIG);
        noxplore.add(lang.EIG_TYPE_LOSS);
        noxplore.add(" ");
        noxplore.add(lang.KLICK_STANDART);
        noxplore.add(" ");
        noxpmeta.setLore(noxplore);
        // The edited meta takes effect on the stack only once it is written back here; every item
        // below repeats this step.
        noxp.setItemMeta(noxpmeta);
        // Slot 10 is the second slot of the second row.
        menu1.setItem(10, noxp);

        ItemStack nextpage = Head.getUHead("forward");
        nextpage.setAmount(3);
        ItemMeta nextpagemeta = nextpage.getItemMeta();
        nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
        ArrayList<String> nextpagelore = new ArrayList<String>();
        nextpagelore.add(" ");
        nextpagelore.add(lang.PAGES_NEXT_DESC);
        nextpagelore.add(" ");
        nextpagemeta.setLore(nextpagelore);
        nextpage.setItemMeta(nextpagemeta);
        // 8 + 27 = 35 is the rightmost slot of the bottom row; the back head goes to 27, the
        // leftmost slot of the same row.
        menu1.setItem(8+27, nextpage);

        ItemStack vorpage = Head.getUHead("backward");
        // The back head is set to a stack of 1, while the forward head above is set to 3.
        vorpage.setAmount(1);
        ItemMeta vorpagemeta = vorpage.getItemMeta();
        vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
        ArrayList<String> vorpagelore = new ArrayList<String>();
        vorpagelore.add(" ");
        vorpagelore.add(lang.PAGES_BACK_DESC);
        vorpagelore.add(" ");
        vorpagemeta.setLore(vorpagelore);
        vorpage.setItemMeta(vorpagemeta);
        menu1.setItem(27, vorpage);

        ItemStack commingsoon = new ItemStack(Material.BARRIER);
        ItemMeta commingsoonmeta = commingsoon.getItemMeta();
        commingsoonmeta.setDisplayName("§cComming soon!");
        ArrayList<String> commingsoonlore = new ArrayList<String>();
        commingsoonlore.add(" ");
        commingsoonlore.add(lang.ITEM_COMMING_SUGGESTIONS);
        commingsoonlore.add(lang.ITEM_COMMING_DISCORD);
        commingsoonlore.add(" ");
        commingsoonmeta.setLore(commingsoonlore);
        commingsoon.setItemMeta(commingsoonmeta);
        // Slots 11 through 16 inclusive, the six slots to the right of the NoExp item in the same
        // row, all receive this one barrier stack.
        for(int i = 11; i <= 16; i++) {
            menu1.setItem(i,commingsoon);
        }

        ItemStack platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);
        // fill every still empty slot with the placeholder
        for(int i = 0; i <= 35; i++){
            // getItem is null only for slots nothing was placed in, so the placed items are never
            // overwritten; the range 0..35 covers all 36 slots.
            if(menu1.getItem(i) == null){
                menu1.setItem(i, platzhalter);
            }
        }
        p.openInventory(menu1);
    }
}
