/*
 * Builds and opens a 36-slot chest menu listing win challenges, with each entry's look depending
 * on the plugin config at the moment it opens. A single static method creates a new inventory on
 * every call and fills it in a fixed order: challenge items in the middle row, a back arrow at the
 * bottom left, "coming soon" barriers in the remaining middle slots, then placeholders in every
 * other slot. No state is kept between calls, so reopening the menu is what shows a changed config
 * value.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.challenges.listener.KillAllMobsChallenge;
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

public class Geschafft2 {

    /**
     * Creates the inventory with a null holder and fills it completely before showing it to the
     * given player.
     */
    public static void openGUI(final Player p) {
        // 36 slots are four rows of nine, and a slot number is row times 9 plus column; for
        // example, 10 is row 1, column 1, and 27 is row 3, column 0.
        final Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_GESCHAFFT2);
        final ItemStack allItems = new ItemStack(Material.STONE_PICKAXE);
        final ItemMeta allItemsmeta = allItems.getItemMeta();
        // The flag is read every time the menu opens. Bukkit's getBoolean returns false for a
        // missing path, so an absent key shows the item as off.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
            // Minecraft colour codes: §7 draws the brackets in gray, §a draws the "on" word in
            // green and §c draws the "off" word in red.
            allItemsmeta.setDisplayName(lang.COLOR_MENU_WIN + "All Items §7[§a" + lang.TRANSLATION__word_an + "§7]");
            // The enchantment gives the enabled item the enchanted glint, and HIDE_ENCHANTS hides
            // the enchantment line in its tooltip. Only the enabled branch adds them.
            allItemsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            allItemsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            allItemsmeta.setDisplayName(lang.COLOR_MENU_WIN + "All Items §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        // Lore layout, with a single space as each spacer line: a description heading, two
        // description lines, a property heading with the win type, and the click hint.
        final ArrayList<String> allItemslore = new ArrayList<String>();
        allItemslore.add(" ");
        allItemslore.add(lang.DESC);
        allItemslore.add(lang.DESC_WIN2_ALLITEMS);
        allItemslore.add(lang.DESC_WIN2_ALLITEMS2);
        allItemslore.add(" ");
        allItemslore.add(lang.EIG);
        allItemslore.add(lang.EIG_TYPE_WIN);
        allItemslore.add(" ");
        allItemslore.add(lang.KLICK_STANDART);
        allItemslore.add(" ");
        allItemsmeta.setLore(allItemslore);
        allItems.setItemMeta(allItemsmeta);
        menu1.setItem(10, allItems);


        // Slot 11 takes whatever item KillAllMobsChallenge builds, so that entry's name, state and
        // lore are set there and not here.
        menu1.setItem(11, KillAllMobsChallenge.getItem());


        final ItemStack nextpage = Head.getUHead("forward");
        nextpage.setAmount(2);
        final ItemMeta nextpagemeta = nextpage.getItemMeta();
        nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
        final ArrayList<String> nextpagelore = new ArrayList<String>();
        nextpagelore.add(" ");
        nextpagelore.add(lang.PAGES_NEXT_DESC);
        nextpagelore.add(" ");
        nextpagemeta.setLore(nextpagelore);
        nextpage.setItemMeta(nextpagemeta);

        final ItemStack vorpage = Head.getUHead("backward");
        final ItemMeta vorpagemeta = vorpage.getItemMeta();
        vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
        final ArrayList<String> vorpagelore = new ArrayList<String>();
        vorpagelore.add(" ");
        vorpagelore.add(lang.PAGES_BACK_DESC);
        vorpagelore.add(" ");
        vorpagemeta.setLore(vorpagelore);
        vorpage.setItemMeta(vorpagemeta);
        // Slot 27 is the bottom-left corner, where the back arrow goes.
        menu1.setItem(27, vorpage);


        final ItemStack commingsoon = new ItemStack(Material.BARRIER);
        final ItemMeta commingsoonmeta = commingsoon.getItemMeta();
        commingsoonmeta.setDisplayName("§cComming soon!");
        final ArrayList<String> commingsoonlore = new ArrayList<String>();
        commingsoonlore.add(" ");
        commingsoonlore.add(lang.ITEM_COMMING_SUGGESTIONS);
        commingsoonlore.add(lang.ITEM_COMMING_DISCORD);
        commingsoonlore.add(" ");
        commingsoonmeta.setLore(commingsoonlore);
        commingsoon.setItemMeta(commingsoonmeta);
        // One barrier item fills slots 12 through 16, the middle-row slots after the two
        // challenges.
        menu1.setItem(12, commingsoon);
        menu1.setItem(13, commingsoon);
        menu1.setItem(14, commingsoon);
        menu1.setItem(15, commingsoon);
        menu1.setItem(16, commingsoon);

        // The placeholder material comes from lang.placeholder. The single-space display name
        // gives the item an empty-looking name.
        final ItemStack platzhalter = new ItemStack(lang.placeholder);
        final ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        final ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);
        // Fills row 0 (slots 0 to 8), the row-1 edges 9 and 17, all of row 2 (18 to 26) and the
        // bottom row from 28 to 35. This leaves 10 to 16 for content and 27 for the back arrow.
        menu1.setItem(0, platzhalter);
        menu1.setItem(1, platzhalter);
        menu1.setItem(2, platzhalter);
        menu1.setItem(3, platzhalter);
        menu1.setItem(4, platzhalter);
        menu1.setItem(4, platzhalter);
        menu1.setItem(5, platzhalter);
        menu1.setItem(6, platzhalter);
        menu1.setItem(7, platzhalter);
        menu1.setItem(8, platzhalter);
        menu1.setItem(9, platzhalter);
        menu1.setItem(17, platzhalter);
        menu1.setItem(18, platzhalter);
        menu1.setItem(19, platzhalter);
        menu1.setItem(20, platzhalter);
        menu1.setItem(21, platzhalter);
        menu1.setItem(22, platzhalter);
        menu1.setItem(23, platzhalter);
        menu1.setItem(24, platzhalter);
        menu1.setItem(25, platzhalter);
        menu1.setItem(26, platzhalter);
        menu1.setItem(28, platzhalter);
        menu1.setItem(29, platzhalter);
        menu1.setItem(30, platzhalter);
        menu1.setItem(31, platzhalter);
        menu1.setItem(32, platzhalter);
        menu1.setItem(33, platzhalter);
        menu1.setItem(34, platzhalter);
        menu1.setItem(35, platzhalter);
        // Opening the menu comes last, so the player sees it only once every slot is filled.
        p.openInventory(menu1);
    }

}
