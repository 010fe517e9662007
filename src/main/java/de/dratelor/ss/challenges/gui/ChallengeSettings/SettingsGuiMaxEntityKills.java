/*
 * Shows a 36-slot chest menu for one integer setting, the kill limit stored under
 * Challenges.Herausforderungen.MaxEntityKills.maxkills in the plugin config, and reacts to clicks
 * in it. open reads the value straight from the config each time it draws. To change the value,
 * handleSettingsClick writes it, saves and reloads the config, and then calls open again, which
 * redraws the menu with the new number. Every click on slots 14, 15, 23 and 24 ends with
 * MaxEntityKills.onUpdate, whether or not the value changed. The click handler only runs once the
 * class is registered as a Bukkit listener.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen5;
import de.Dratelor.ss.challenges.listener.MaxEntityKills;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGuiMaxEntityKills implements Listener {

    /**
     * Config section name under Challenges.Herausforderungen; each read and write in this class
     * joins it into the full path ending in maxkills.
     */
    private static String configstr = "MaxEntityKills";

    /**
     * Builds a fresh inventory on every call, so the numbers shown are whatever the config holds
     * at that moment; the click handler relies on this to show each change.
     */
    public static void open(Player p) {
        // The title doubles as the menu's identity: handleSettingsClick compares the open view's
        // title with this same string to decide that a click belongs to this menu.
        Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_MAXENTITYKILLS);
        // Slot 11 only displays the current value; a click on it matches neither switch in the
        // handler and does nothing beyond being cancelled.
        ItemStack current = new ItemBuilder(Material.DIAMOND_PICKAXE).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + "Kills: §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills")).addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_MAXENTITYKILLS_ITEM_DESC).addLoreLine(" ").toItemStack();
        menu.setItem(11, current);
        // Slots 14, 15, 23 and 24 must match the case labels in handleSettingsClick, which acts on
        // the slot number, not on the item. The standard count of 2 in the lore is fixed text and
        // is not read from the config.
        ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_MAXENTITYKILLS_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7Kills: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") + " Kills").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §72").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(14, up);
        ItemStack up2 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_MAXENTITYKILLS_ITEM_ADD10).addLoreLine(" ").addLoreLine("§7Kills: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") + " Kills").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §72").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(15, up2);
        ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_MAXENTITYKILLS_ITEM_REM1).addLoreLine(" ").addLoreLine("§7Kills: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") + " Kills").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §72").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(23, down);
        ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_MAXENTITYKILLS_ITEM_REM10).addLoreLine(" ").addLoreLine("§7Kills: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") + " Kills").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §72").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(24, down2);
        // Every slot still empty gets this filler, so after the loop no slot of the menu is null.
        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
        for (int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null)
                menu.setItem(i, platzhalter);
        }
        p.openInventory(menu);
    }
    
    /**
     * Runs for every inventory click on the server; the null-item check and the title comparison
     * narrow it to this menu. The cast to Player happens before either check.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // Clicks on empty slots, in any inventory, stop here before the title is checked.
        if (event.getCurrentItem() == null) {
            return;
        }
        if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_MAXENTITYKILLS)) {
            // Cancelling stops items being taken or placed anywhere in this view, including the
            // player's own inventory below the menu.
            event.setCancelled(true);
            // Any clicked item of type BLACK_STAINED_GLASS_PANE returns to the Herausforderungen5
            // page; this check looks only at the item type, not the slot.
            switch (event.getCurrentItem().getType()) {
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen5.open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    break;
            }
            // Raw slots 0 to 35 belong to this 36-slot menu and the player's own inventory starts
            // at 36, so these cases only match clicks in the menu itself.
            switch (event.getRawSlot()) {
                case 14:
                    // The limit is checked before the change. At 1000 or more nothing is written,
                    // the menu is still redrawn, and an anvil sound signals the refusal.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") < 1000) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen."+configstr+".maxkills", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") + 1);
                        // The save must come before the reload, because reloadConfig reads the
                        // file back and would otherwise drop the value just set in memory.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    // Sits after both branches, so the update runs even when the step was refused.
                    MaxEntityKills.onUpdate();
                    break;
                case 15:
                    // This is the same bound as the +1 button, tested on the old value. For
                    // example, 995 passes and becomes 1005, and after that any further increase is
                    // refused.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") < 1000) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen."+configstr+".maxkills", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") + 10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    MaxEntityKills.onUpdate();
                    break;
                case 23:
                    // At 0 or below nothing is written, so this button does not take the value
                    // below 0.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") > 0) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen."+configstr+".maxkills", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") - 1);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    MaxEntityKills.onUpdate();
                    break;
                case 24:
                    // Only values above 10 drop by 10, for example 25 becomes 15. A value of 10 or
                    // less, including exactly 10, goes to the else branch and is set to 0 with the
                    // anvil sound.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") > 10) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen."+configstr+".maxkills", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen."+configstr+".maxkills") - 10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        // This 0 is saved and reloaded like the value in the other branches.
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen."+configstr+".maxkills", 0);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    MaxEntityKills.onUpdate();
                    break;
            }
        }
    }
}
