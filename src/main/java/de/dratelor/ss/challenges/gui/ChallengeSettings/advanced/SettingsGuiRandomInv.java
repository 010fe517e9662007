/*
 * Shows and edits the MinMinutes and MaxMinutes values stored under
 * "Challenges.Herausforderungen.RandomInv" in the plugin config. The static open method renders a
 * 36-slot menu from those values. handleSettingsClick, registered as a Bukkit listener, matches
 * the menu by title and adjusts one value per left or right click on slot 14 or 23. Each change is
 * saved to disk, read back, and shown by reopening the menu before RandomInvListener.onTimeUpdate
 * is called. The menu keeps no state itself, because every render reads the config again.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced;

import de.Dratelor.ss.challenges.gui.Herausforderungen5;
import de.Dratelor.ss.challenges.listener.RandomInvListener;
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

public class SettingsGuiRandomInv implements Listener {

    /**
     * Joined with the fixed prefix and the ".MinMinutes" or ".MaxMinutes" suffix to build the
     * config keys used throughout.
     */
    private static String configstr = "RandomInv";

    /**
     * Creates a new inventory on each call instead of updating an open one. The title string is
     * what handleSettingsClick compares against, so both must stay in step.
     */
    public static void open(Player p) {
        Inventory menu = Bukkit.createInventory(null, 9 * 4, lang.GUI_CHSETTINGS_NAME_RANDOMINV);

        // The stack size shows the stored minimum, with a fallback of 1 for any stored value of 0
        // or below. The buttons keep MinMinutes at 1 or more, but the config file itself may hold
        // less.
        ItemStack frtime = new ItemBuilder(Material.FIREWORK_STAR, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) > 0 ? (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) + " " + lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_RANDOMINV_ITEM_DESC_frtime).addLoreLine(" ")
                .toItemStack();
        // Display-only item in slot 10. The handler has no case for it.
        menu.setItem(1 + 9, frtime);

        ItemStack sptime = new ItemBuilder(Material.FIRE_CHARGE, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) > 0 ? (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) + " " + lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_RANDOMINV_ITEM_DESC_sptime).addLoreLine(" ")
                .toItemStack();
        // Display-only item in slot 19.
        menu.setItem(1 + (9 * 2), sptime);

        // The lore shows the current value from the config, while the standard value on the next
        // line is fixed text.
        ItemStack changetime_frtime = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime).addLoreLine(" ")
                .addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" + (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) + " " + lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71 " + lang.TRANSLATION__word_seconds).addLoreLine(" ")
                .addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
                .addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
                .addLoreLine(" ").toItemStack();
        // 4 + 9 + 1 is slot 14, the slot the case 14 branch of the handler reacts to.
        menu.setItem(4 + 9 + 1, changetime_frtime);

        ItemStack changetime_sptime = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime).addLoreLine(" ")
                .addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §71 " + lang.TRANSLATION__word_seconds).addLoreLine(" ")
                .addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
                .addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
                .addLoreLine(" ").toItemStack();
        // 4 + 9 + 1 + 9 is slot 23, matched by the case 23 branch.
        menu.setItem(4 + 9 + 1 + 9, changetime_sptime);

        ItemStack brett = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
        // Fills every slot still empty with the placeholder. It must run after the controls are
        // placed, or it would take their slots.
        for (int i = 0; i < 9 * 4; i++) {
            if (menu.getItem(i) == null) {
                menu.setItem(i, brett);
            }
        }

        p.openInventory(menu);
    }

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // Null is checked before the title, so clicks on empty slots below the menu return without
        // being cancelled.
        if (event.getCurrentItem() == null) return;
        if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_RANDOMINV)) {
            // Cancelling first keeps items from being picked up or moved in the menu, whichever
            // branch follows.
            event.setCancelled(true);
            // Matches by item type rather than slot, then falls through to the slot switch.
            switch (event.getCurrentItem().getType()) {
                case BLACK_STAINED_GLASS_PANE -> {
                    Herausforderungen5.open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                }
            }
            // Only raw slots inside the top inventory can be 14 or 23, so clicks in the player's
            // own inventory never change a value.
            switch (event.getRawSlot()) {
                case 14 -> {
                    // The minimum may climb up to the maximum but not beyond it. Min 9, Max 10
                    // becomes 10/10, then further left-clicks warn.
                    if (event.isLeftClick()) {
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            // This early return bypasses the RandomInvListener.onTimeUpdate call
                            // at the end of the case.
                            return;
                        }
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1);
                            // Saving then reloading keeps the file and the in-memory config in
                            // agreement before open reads the values again.
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                        }
                    }
                    // Right-click lowers MinMinutes with a floor of 1. Min 2 becomes 1, and at 1
                    // the click only plays the anvil sound.
                    if (event.isRightClick()) {
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 1) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") - 1);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                        }
                    }
                    // Called once per click on slot 14, including refused clicks that reach the
                    // else branches and click kinds that are neither left nor right.
                    RandomInvListener.onTimeUpdate();
                }

                case 23 -> {
                    // Raises the maximum up to 60 with no comparison, since a larger maximum
                    // cannot fall below the minimum.
                    if (event.isLeftClick()) {
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") < 60) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + 1);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                        }
                    }
                    if (event.isRightClick()) {
                        // Refuses to push MaxMinutes below MinMinutes, so Max 6, Min 5 may drop to
                        // 5 but no further.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            return;
                        }

                        // The maximum never goes below 1 through this button.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 1) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") - 1);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                        }
                    }
                    // Notifies RandomInvListener after the slot 23 branches, except after the
                    // warning return.
                    RandomInvListener.onTimeUpdate();
                }
            }
        }
    }
}
