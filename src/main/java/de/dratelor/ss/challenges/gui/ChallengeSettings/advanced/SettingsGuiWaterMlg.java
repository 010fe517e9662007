/*
 * Builds a 36-slot chest menu for two Water MLG minute settings, MinMinutes and MaxMinutes, and
 * handles clicks in it. Both values live in the plugin config under
 * Challenges.Herausforderungen.WaterMLG. open reads both values from the config on every call and
 * lays out two display icons and two controls. handleSettingsClick recognises the menu by its
 * title, steps a value by one, saves and reloads the config, then calls open again so the menu
 * shows the new numbers. Both values stay within 0..60, and the click rules stop MinMinutes from
 * rising above MaxMinutes and MaxMinutes from falling below MinMinutes.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced;

import de.Dratelor.ss.challenges.gui.Herausforderungen3;
import de.Dratelor.ss.challenges.listener.WaterMlgListener;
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

public class SettingsGuiWaterMlg implements Listener {

    /**
     * Config key segment shared by every lookup in this class; each path is
     * "Challenges.Herausforderungen." + this + ".MinMinutes" or ".MaxMinutes".
     */
    private static String configstr = "WaterMLG";


    /**
     * Builds a new inventory on each call, so the handler reopens the menu after every change to
     * redraw it from the saved config rather than updating items in place.
     */
    public static void open(Player p) {

        // The title is the only marker handleSettingsClick uses to recognise this menu, so it must
        // stay equal to the string compared there.
        Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_WATERMLG);

        // The int handed to ItemBuilder is MinMinutes, but 1 when MinMinutes is 0 or below, which
        // happens after right-clicking down to the floor; the name still shows the raw value, so 0
        // minutes gives 1 here and a name reading 0.
        ItemStack minItem = new ItemBuilder(Material.BUCKET, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_WATERMLG_ITEM_DESC_MINTIME).addLoreLine(" ").toItemStack();
        menu.setItem(10, minItem);

        // Same floor of 1 for MaxMinutes, with the raw value kept in the name.
        ItemStack maxItem = new ItemBuilder(Material.WATER_BUCKET, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_WATERMLG_ITEM_DESC_MAXTIME).addLoreLine(" ").toItemStack();
        menu.setItem(19, maxItem);

        // Slot 15 holds the MinMinutes control; the click handler matches its slot number, not its
        // material. The default of 5 in the lore is fixed text and is not read from the config.
        ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes).addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine("§9" + lang.TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick).addLoreLine("§9" + lang.TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
        menu.setItem(15, up);

        // Slot 24 holds the MaxMinutes control; its 10-minute default in the lore is likewise
        // fixed text.
        ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime).addLoreLine(" ").addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes).addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §710 " + lang.TRANSLATION__word_minutes).addLoreLine(" ").addLoreLine("§9" + lang.TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick).addLoreLine("§9" + lang.TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
        menu.setItem(24, down);

        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
        // Runs after the four real items are placed, so only slots still null get the filler;
        // moving a setItem below this loop would let the filler take that slot.
        for (int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null) menu.setItem(i, platzhalter);
        }

        p.openInventory(menu);

    }


    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        // The cast runs before the title check, so it runs for every inventory click this listener
        // receives.
        Player p = (Player) event.getWhoClicked();
        if (event.getCurrentItem() == null) return;

        // Only the title identifies the menu; matching views are cancelled so no item can be taken
        // or moved.
        if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_WATERMLG)) {
            event.setCancelled(true);

            //Main Navigation
            switch (event.getCurrentItem().getType()) {
                // A click on any black stained glass pane in this menu returns to the
                // Herausforderungen3 menu; the slot switch below still runs afterwards but only
                // acts on slots 15 and 24.
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen3.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
                default:
                    break;
            }


            // Raw slots 0-35 are this menu's own slots, so clicks in the player's inventory, at
            // raw slots 36 and up, never reach these cases.
            switch (event.getRawSlot()) {
                case 15:
                    //FR time
                    if (event.isLeftClick()) {
                        // Refuses to raise MinMinutes once it equals or exceeds MaxMinutes and
                        // returns before onTimeUpdate; with Min 4 and Max 5, one left click gives
                        // 5 and the next is refused.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            return;
                        }
                        // Upper bound is 60. Saving and then reloading writes the value to disk
                        // and rereads it, so open shows the stored number.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1);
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
                        // The floor is 0: at 1 a right click stores 0, and at 0 it only reopens
                        // the menu with the anvil sound.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0) {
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
                    // Reached after any branch that did not return early, including clicks that
                    // hit a bound and changed nothing.
                    WaterMlgListener.onTimeUpdate();
                    break;
                case 24:
                    //SP time
                    if (event.isLeftClick()) {
                        // MaxMinutes rises to at most 60 with no check against MinMinutes, since
                        // raising it cannot put it below MinMinutes.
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
                        // Mirrors the slot 15 check: with Min 5 and Max 6, one right click gives
                        // 5, and the next sends the warning and returns without onTimeUpdate.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
                            open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            return;
                        }
                        // Past the check above, MaxMinutes is already greater than MinMinutes, so
                        // with MinMinutes at 0 or more this test passes and the anvil branch is
                        // reached only when MinMinutes is negative.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0) {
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
                    // As for slot 15, this runs after every click on this control that the min/max
                    // check did not refuse.
                    WaterMlgListener.onTimeUpdate();
                    break;
            }
        }
    }




}
