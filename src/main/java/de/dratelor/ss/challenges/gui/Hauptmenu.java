/*
 * Builds and opens the 36-slot main challenge menu. It holds items for win, loss and challenge, a
 * Challenge System toggle, a settings item, a heart settings item and a Backpack toggle. The two
 * toggles read their state from the plugin config when the menu opens: an on label with
 * enchantment glint, or an off label without it. Items go to slots 10 to 13, 15, 16 and 24. Slot
 * 14 and every edge slot end up with the placeholder.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Hauptmenu {

    public static void OpenGUI (Player p){
        // Four rows of nine give slots 0 to 35, and the fill loop at the end assumes exactly this
        // size.
        Inventory menu = Bukkit.createInventory(null, 9*4, lang.GUI_NAME_CHALLENGESMENU);

        ItemStack geschafft = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta gesmeta = geschafft.getItemMeta();
        gesmeta.setDisplayName(lang.COLOR_ITEM_WIN + lang.TRANSLATION__word_win);
        ArrayList<String> geslore = new ArrayList<String>();
        geslore.add(" ");
        geslore.add(lang.DESC_CHMENU_WIN);
        geslore.add(lang.DESC_CHMENU_WIN2);
        geslore.add(" ");
        gesmeta.setLore(geslore);
        geschafft.setItemMeta(gesmeta);
        menu.setItem(10, geschafft);

        ItemStack tod = new ItemStack(Material.SKELETON_SKULL);
        ItemMeta todmeta = tod.getItemMeta();
        todmeta.setDisplayName(lang.COLOR_ITEM_LOST + lang.TRANSLATION__word_loss);
        ArrayList<String> todlore = new ArrayList<String>();
        todlore.add(" ");
        todlore.add(lang.DESC_CHMENU_LOSS);
        todlore.add(lang.DESC_CHMENU_LOSS2);
        todlore.add(" ");
        todmeta.setLore(todlore);
        tod.setItemMeta(todmeta);
        menu.setItem(11, tod);

        ItemStack hf = new ItemStack(Material.LAVA_BUCKET);
        ItemMeta hfmeta = hf.getItemMeta();
        hfmeta.setDisplayName(lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_challenge);
        ArrayList<String> hflore = new ArrayList<String>();
        hflore.add(" ");
        hflore.add(lang.DESC_CHMENU_CHALLENGE);
        hflore.add(lang.DESC_CHMENU_CHALLENGE2);
        hflore.add(" ");
        hfmeta.setLore(hflore);
        hf.setItemMeta(hfmeta);
        menu.setItem(12, hf);

        ItemStack active = new ItemStack(Material.IRON_PICKAXE);
        ItemMeta acmeta = active.getItemMeta();
        // With no default configured, a missing key reads as false, so the toggle shows its off
        // label.
        if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.ChallengeSystem")){
            acmeta.setDisplayName("§5Challenge System §7[§a"+lang.TRANSLATION__word_an+"§7]");
            // The enchantment only adds glint to mark the enabled state; HIDE_ENCHANTS keeps it
            // out of the tooltip.
            acmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            acmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            acmeta.setDisplayName("§5Challenge System §7[§c"+lang.TRANSLATION__word_aus+"§7]");
        }

        // The lore is the same whichever branch ran; only the name and glint depend on the config
        // value.
        ArrayList<String> aclore = new ArrayList<String>();
        aclore.add(" ");
        aclore.add(lang.DESC);
        aclore.add(lang.DESC_CHMENU_CHALLENGESYS);
        aclore.add(lang.DESC_CHMENU_CHALLENGESYS2);
        aclore.add(" ");
        aclore.add(lang.EIG);
        // The Backpack item uses EIG_TYPE_SETTING in this position, so the two toggles differ in
        // their type line.
        aclore.add(lang.EIG_TYPE_system);
        aclore.add(" ");
        aclore.add(lang.KLICK_STANDART);
        aclore.add(" ");
        acmeta.setLore(aclore);
        active.setItemMeta(acmeta);
        menu.setItem(13, active);

        ItemStack einst = new ItemStack(Material.REDSTONE_TORCH);
        ItemMeta einstmeta = einst.getItemMeta();
        // The settings item goes to slot 15, leaving slot 14 between it and the Challenge System
        // item for the placeholder.
        einstmeta.setDisplayName("§b" + lang.TRANSLATION__word_settings);
        ArrayList<String> einstlore = new ArrayList<String>();
        einstlore.add(" ");
        einstlore.add(lang.DESC_CHMENU_SETTINGS);
        einstlore.add(lang.DESC_CHMENU_SETTINGS2);
        einstlore.add(" ");
        einstmeta.setLore(einstlore);
        einst.setItemMeta(einstmeta);
        menu.setItem(15, einst);

        ItemStack herz = new ItemStack(Material.REDSTONE);
        ItemMeta herzmeta = herz.getItemMeta();
        herzmeta.setDisplayName("§a" + lang.TRANSLATION__word_heartsettings);
        ArrayList<String> herzlore = new ArrayList<String>();
        herzlore.add(" ");
        herzlore.add(lang.DESC_CHMENU_HEARTS);
        herzlore.add(" ");
        herzmeta.setLore(herzlore);
        herz.setItemMeta(herzmeta);
        // 15 + 9 = 24 places the heart item one row directly below the settings item at slot 15.
        menu.setItem(15+9, herz);

        ItemStack backpack = new ItemStack(Material.CHEST);
        ItemMeta bpmeta = backpack.getItemMeta();
        // Same pattern as the Challenge System toggle, keyed on ChallengeSettings.BackPack; the
        // two switches are separate config entries and change independently.
        if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.BackPack")){
            bpmeta.setDisplayName("§eBackpack §7[§a"+lang.TRANSLATION__word_an+"§7]");
            bpmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            bpmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            bpmeta.setDisplayName("§eBackpack §7[§c"+lang.TRANSLATION__word_aus+"§7]");
        }
        ArrayList<String> bplore = new ArrayList<String>();
        bplore.add(" ");
        bplore.add(lang.DESC);
        bplore.add(lang.DESC_CHMENU_BACKPACK);
        bplore.add(lang.DESC_CHMENU_BACKPACK2);
        bplore.add(" ");
        bplore.add(lang.EIG);
        bplore.add(lang.EIG_TYPE_SETTING);
        bplore.add(" ");
        bplore.add(lang.KLICK_STANDART);
        bplore.add(" ");
        bpmeta.setLore(bplore);
        backpack.setItemMeta(bpmeta);
        // Slot 16 is set after slot 24. The order among real items does not matter, because each
        // one has its own slot. Only the placeholder loop has to come last.
        menu.setItem(16, backpack);

        ItemStack platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);
        // fill every still empty slot with the placeholder
        for(int i = 0; i <= 35; i++){
            // Only null slots are filled, so slot 14 and the outer slots get the placeholder while
            // the seven placed items remain.
            if(menu.getItem(i) == null){
                menu.setItem(i, platzhalter);
            }
        }
        p.openInventory(menu);
    }
}
