/*
 * Handles clicks in the plugin's menu inventories, matched by view title against lang strings: the
 * main menu routes to other GUIs, and the plugin settings view changes config keys by slot. Each
 * change sets the key, saves and reloads the config, reopens the settings GUI so its icons show
 * the new value, and plays a sound; the boolean toggles also show a title to every online player.
 * Clicks by non-players or on empty slots are ignored.
 */
package de.Dratelor.ss.listeners;

import de.Dratelor.ss.challenges.gui.AllgSettings;
import de.Dratelor.ss.challenges.gui.Einstellungen;
import de.Dratelor.ss.challenges.gui.STANDARTgui;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SettingsListener implements Listener {

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent e) {
        Player p;
        // Only players can click through these menus; any other clicker returns early.
        if(e.getWhoClicked() instanceof Player) {
            p = (Player) e.getWhoClicked();
        } else {
            return;
        }

        // Empty slots give a null current item, and this check keeps the getType() calls below
        // from running on one.
        if(e.getCurrentItem() != null) {

            if(e.getView().getTitle().equals(lang.GUI_NAME_menu)) {
                // Cancelling keeps menu items from being taken or moved; items other than the two
                // routed types do nothing.
                e.setCancelled(true);
                switch (e.getCurrentItem().getType()) {
                    case GRASS_BLOCK:
                        // The item type, not its slot, selects the target: GRASS_BLOCK opens
                        // Einstellungen and COMMAND_BLOCK opens AllgSettings.
                        Einstellungen.openGUI(p);
                        break;
                    case COMMAND_BLOCK:
                        AllgSettings.openGUI(p);
                        break;
                }
            }

            if(e.getView().getTitle().equals(lang.GUI_NAME_plsettings)) {
                e.setCancelled(true);
                // Raw slots 10, 16, 22, 28 and 34 index the top inventory, so only clicks in the
                // settings GUI itself change a setting, not clicks in the player's own inventory
                // below it.
                switch (e.getRawSlot()) {
                    case 10:
                        // The new value is the negation of the current one; saveConfig writes it
                        // to disk and reloadConfig rereads the file, so later getConfig calls,
                        // such as JoinListener's, see the saved value. Reopening AllgSettings
                        // redraws the icon state.
                        if(!Main.getPlugin().getConfig().getBoolean("SpawnAtSpawn")) {
                            Main.getPlugin().getConfig().set("SpawnAtSpawn", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            // Every online player, not just the clicker, is told the setting
                            // changed.
                            for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                Title.send(pl, "§aSpawnAtSpawn", lang.GUI_CHALLENGES_ACTIVATED, 1, 3, 1);
                            }
                        } else {
                            Main.getPlugin().getConfig().set("SpawnAtSpawn", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                Title.send(pl, "§aSpawnAtSpawn", lang.GUI_CHALLENGES_DISABLED, 1, 3, 1);
                            }
                        }
                        break;
                    case 16:
                        // Same toggle pattern as slot 10, for the PermInfo key.
                        if(!Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                            Main.getPlugin().getConfig().set("PermInfo", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                Title.send(pl, "§6PermInfo", lang.GUI_CHALLENGES_ACTIVATED, 1, 3, 1);
                            }
                        } else {
                            Main.getPlugin().getConfig().set("PermInfo", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                Title.send(pl, "§6PermInfo", lang.GUI_CHALLENGES_DISABLED, 1, 3, 1);
                            }
                        }
                        break;
                    case 22:
                        // Reloads without saving first, so the config is reread from disk and
                        // edits made to the file while the server runs are picked up.
                        Main.getPlugin().reloadConfig();
                        AllgSettings.openGUI(p);
                        p.sendMessage(lang.CONFIGreloaded);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        break;
                    case 28:
                        // cycles CUSTOM -> STANDARD -> OFF -> CUSTOM
                        if(Main.getPlugin().getConfig().getString("DeathMessage").equals("CUSTOM")) {
                            Main.getPlugin().getConfig().set("DeathMessage", "STANDARD");
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else if(Main.getPlugin().getConfig().getString("DeathMessage").equals("STANDARD")) {
                            Main.getPlugin().getConfig().set("DeathMessage", "OFF");
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            Main.getPlugin().getConfig().set("DeathMessage", "CUSTOM");
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                        break;
                    case 34:
                        // DamageMessage toggle; its title text comes from lang rather than from a
                        // literal.
                        if(!Main.getPlugin().getConfig().getBoolean("DamageMessage")) {
                            Main.getPlugin().getConfig().set("DamageMessage", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                Title.send(pl, lang.TRANSLATION__PLSETTINGS_DamageMessage, lang.GUI_CHALLENGES_ACTIVATED, 1, 3, 1);
                            }
                        } else {
                            Main.getPlugin().getConfig().set("DamageMessage", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            AllgSettings.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                                Title.send(pl, lang.TRANSLATION__PLSETTINGS_DamageMessage, lang.GUI_CHALLENGES_DISABLED, 1, 3, 1);
                            }
                        }
                        break;
                }
            }

            // Same title as the slot switch above, but this check matches by item type, so a black
            // glass pane anywhere in the settings view returns to the STANDARTgui screen.
            if(e.getView().getTitle().equals(lang.GUI_NAME_plsettings)) {
                e.setCancelled(true);
                    switch (e.getCurrentItem().getType()) {
                        case BLACK_STAINED_GLASS_PANE:
                            STANDARTgui.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            break;
                    }
            }
        }
    }
}
