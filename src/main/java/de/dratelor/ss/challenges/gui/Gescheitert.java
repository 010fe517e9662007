/*
 * Builds and opens a 36-slot chest menu of failure conditions, where each of seven entries shows
 * whether its config flag under Challenges.Gescheitert is on. One static method creates a new
 * inventory per call and fills middle-row slots 10 to 16 with one item each, using the same
 * pattern for every item: pick a material, read the flag, set a coloured on/off name with a
 * hidden-enchantment glint when on, and attach the shared lore layout. A forward arrow sits in the
 * bottom-right slot, and placeholders fill every remaining slot before the inventory opens for the
 * player.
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

public class Gescheitert {

    /**
     * Reads the config afresh on each call, so the names and glints match the flags as they are
     * when the menu opens. A later change to the config shows only after the menu is reopened.
     */
    public static void openGUI(final Player p) {
        // Four rows of nine slots, numbered row times 9 plus column. For example, 16 is row 1,
        // column 7 and 35 is row 3, column 8.
        final Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_GESCHEITERT1);



        // The death entry uses key Tod and goes in slot 10, the first content slot of the middle
        // row.
        final ItemStack death = new ItemStack(Material.SKELETON_SKULL);
        final ItemMeta deathmeta = death.getItemMeta();
        // Bukkit's getBoolean returns false when the path is missing, so an unset key shows the
        // entry with the red "off" label and no glint.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Tod")) {
            // The name joins the loss colour, the translated label and a bracketed state. §7 is
            // gray for the brackets, §a is green for on and §c is red for off.
            deathmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_death + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
            // The enchantment only adds the glint. HIDE_ENCHANTS keeps the enchantment line out of
            // the tooltip, so the glow alone marks the entry as enabled.
            deathmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            deathmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            deathmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_death + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        // Every entry's lore has ten lines in the same order: a blank line, the description
        // heading and two description lines, a blank line, the property heading and the loss type,
        // a blank line, the click hint and a final blank line. Single spaces act as spacer lines.
        final ArrayList<String> deathlore = new ArrayList<String>();
        deathlore.add(" ");
        deathlore.add(lang.DESC);
        deathlore.add(lang.DESC_LOSS_DEATH);
        deathlore.add(lang.DESC_LOSS_DEATH2);
        deathlore.add(" ");
        deathlore.add(lang.EIG);
        deathlore.add(lang.EIG_TYPE_LOSS);
        deathlore.add(" ");
        deathlore.add(lang.KLICK_STANDART);
        deathlore.add(" ");
        deathmeta.setLore(deathlore);
        death.setItemMeta(deathmeta);
        menu1.setItem(10, death);


        // The sneak entry uses key Sneaken and goes in slot 11. It follows the same pattern as the
        // death entry, changing only the material, key, label and description lines.
        final ItemStack sneak = new ItemStack(Material.LEATHER_BOOTS);
        final ItemMeta sneakmeta = sneak.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Sneaken")) {
            sneakmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_sneak + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
            sneakmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            sneakmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            sneakmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_sneak + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        final ArrayList<String> sneaklore = new ArrayList<String>();
        sneaklore.add(" ");
        sneaklore.add(lang.DESC);
        sneaklore.add(lang.DESC_LOSS_SNEAK);
        sneaklore.add(lang.DESC_LOSS_SNEAK2);
        sneaklore.add(" ");
        sneaklore.add(lang.EIG);
        sneaklore.add(lang.EIG_TYPE_LOSS);
        sneaklore.add(" ");
        sneaklore.add(lang.KLICK_STANDART);
        sneaklore.add(" ");
        sneakmeta.setLore(sneaklore);
        sneak.setItemMeta(sneakmeta);
        menu1.setItem(11, sneak);

        // The jump entry uses key Springen and goes in slot 12.
        final ItemStack jump = new ItemStack(Material.IRON_LEGGINGS);
        final ItemMeta jumpmeta = jump.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Springen")) {
            jumpmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_jump + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
            jumpmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            jumpmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            jumpmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_jump + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        final ArrayList<String> jumplore = new ArrayList<String>();
        jumplore.add(" ");
        jumplore.add(lang.DESC);
        jumplore.add(lang.DESC_LOSS_JUMP);
        jumplore.add(lang.DESC_LOSS_JUMP2);
        jumplore.add(" ");
        jumplore.add(lang.EIG);
        jumplore.add(lang.EIG_TYPE_LOSS);
        jumplore.add(" ");
        jumplore.add(lang.KLICK_STANDART);
        jumplore.add(" ");
        jumpmeta.setLore(jumplore);
        jump.setItemMeta(jumpmeta);
        menu1.setItem(12, jump);


        // The sprint entry uses key Sprinten and goes in slot 13.
        final ItemStack sprint = new ItemStack(Material.DIAMOND_BOOTS);
        final ItemMeta sprintmeta = sprint.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Sprinten")) {
            sprintmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_sprint + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
            sprintmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            sprintmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            sprintmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_sprint + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        final ArrayList<String> sprintlore = new ArrayList<String>();
        sprintlore.add(" ");
        sprintlore.add(lang.DESC);
        sprintlore.add(lang.DESC_LOSS_SPRINT);
        sprintlore.add(lang.DESC_LOSS_SPRINT2);
        sprintlore.add(" ");
        sprintlore.add(lang.EIG);
        sprintlore.add(lang.EIG_TYPE_LOSS);
        sprintlore.add(" ");
        sprintlore.add(lang.KLICK_STANDART);
        sprintlore.add(" ");
        sprintmeta.setLore(sprintlore);
        sprint.setItemMeta(sprintmeta);
        menu1.setItem(13, sprint);


        // The damage entry uses key NoDamage and goes in slot 14, labelled with the translated
        // damage word.
        final ItemStack nodmg = new ItemStack(Material.GOLDEN_APPLE);
        final ItemMeta nodmgmeta = nodmg.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.NoDamage")) {
            nodmgmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_damage + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
            nodmgmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            nodmgmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            nodmgmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_damage + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        final ArrayList<String> nodmglore = new ArrayList<String>();
        nodmglore.add(" ");
        nodmglore.add(lang.DESC);
        nodmglore.add(lang.DESC_LOSS_DAMAGE);
        nodmglore.add(lang.DESC_LOSS_DAMAGE2);
        nodmglore.add(" ");
        nodmglore.add(lang.EIG);
        nodmglore.add(lang.EIG_TYPE_LOSS);
        nodmglore.add(" ");
        nodmglore.add(lang.KLICK_STANDART);
        nodmglore.add(" ");
        nodmgmeta.setLore(nodmglore);
        nodmg.setItemMeta(nodmgmeta);
        menu1.setItem(14, nodmg);


        // The fall-damage entry uses key Falldamage and goes in slot 15.
        final ItemStack fall = new ItemStack(Material.FEATHER);
        final ItemMeta fallmeta = fall.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Falldamage")) {
            fallmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_falldamage + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
            fallmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            fallmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            fallmeta.setDisplayName(lang.COLOR_MENU_LOST + lang.TRANSLATION__word_falldamage + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        final ArrayList<String> falllore = new ArrayList<String>();
        falllore.add(" ");
        falllore.add(lang.DESC);
        falllore.add(lang.DESC_LOSS_FALLDAMAGE);
        falllore.add(lang.DESC_LOSS_FALLDAMAGE2);
        falllore.add(" ");
        falllore.add(lang.EIG);
        falllore.add(lang.EIG_TYPE_LOSS);
        falllore.add(" ");
        falllore.add(lang.KLICK_STANDART);
        falllore.add(" ");
        fallmeta.setLore(falllore);
        fall.setItemMeta(fallmeta);
        menu1.setItem(15, fall);


        // The OnlyDirt entry uses key OnlyDirt and goes in slot 16, the last content slot of the
        // middle row.
        final ItemStack onlydirt = new ItemStack(Material.DIRT);
        final ItemMeta onlydirtmeta = onlydirt.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.OnlyDirt")) {
            // Unlike the other six entries, this label is the literal text "OnlyDirt" and not a
            // translated word, so it reads the same in every language.
            onlydirtmeta.setDisplayName(lang.COLOR_MENU_LOST + "OnlyDirt §7[§a" + lang.TRANSLATION__word_an + "§7]");
            onlydirtmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            onlydirtmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else
            onlydirtmeta.setDisplayName(lang.COLOR_MENU_LOST + "OnlyDirt §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        final ArrayList<String> onlydirtlore = new ArrayList<String>();
        onlydirtlore.add(" ");
        onlydirtlore.add(lang.DESC);
        onlydirtlore.add(lang.DESC_LOSS_DIRT);
        onlydirtlore.add(lang.DESC_LOSS_DIRT2);
        onlydirtlore.add(" ");
        onlydirtlore.add(lang.EIG);
        onlydirtlore.add(lang.EIG_TYPE_LOSS);
        onlydirtlore.add(" ");
        onlydirtlore.add(lang.KLICK_STANDART);
        onlydirtlore.add(" ");
        onlydirtmeta.setLore(onlydirtlore);
        onlydirt.setItemMeta(onlydirtmeta);
        menu1.setItem(16, onlydirt);


        // The forward arrow is a head looked up by the key "forward". Setting its amount to 2
        // makes the slot show a stack count of 2.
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
        // Slot 35 is the bottom-right corner, the only slot in the bottom row that holds something
        // other than a placeholder.
        menu1.setItem(35, nextpage);

        final ItemStack vorpage = Head.getUHead("backward");
        final ItemMeta vorpagemeta = vorpage.getItemMeta();
        vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
        final ArrayList<String> vorpagelore = new ArrayList<String>();
        vorpagelore.add(" ");
        vorpagelore.add(lang.PAGES_BACK_DESC);
        vorpagelore.add(" ");
        vorpagemeta.setLore(vorpagelore);
        vorpage.setItemMeta(vorpagemeta);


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


        // The placeholder material comes from lang.placeholder. The single-space name makes the
        // item look unnamed, and its one lore line carries the menu hint.
        final ItemStack platzhalter = new ItemStack(lang.placeholder);
        final ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        final ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);
        // Slot 27, the bottom-left corner, gets a placeholder in this menu.
        menu1.setItem(27, platzhalter);
        // The remaining fill covers row 0 (slots 0 to 8), the middle-row edges 9 and 17, all of
        // row 2 (18 to 26) and bottom-row slots 28 to 34. Together with slot 27 and the content
        // slots, this leaves no slot empty.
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
        // The inventory opens only after every slot is set, so the player never sees a partly
        // built menu.
        p.openInventory(menu1);
    }

}
