/*
 * Handles inventory clicks in two menu views, each recognised by an exact title match, and cancels
 * every click in them. In the main menu view a diamond pickaxe opens Hauptmenu. In the
 * challenges-menu view a chest flips the BackPack flag and an iron pickaxe flips the
 * ChallengeSystem flag under ChallengeSettings in the plugin config. Each flip saves and reloads
 * the config, reopens Hauptmenu, plays a bass note and reports the change through
 * Challenge.sendChanges with category "SETTINGS". The black pane in that view opens STANDARTgui.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.STANDARTgui;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class HautpmenuOpener implements Listener {

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event){
        Player p = (Player) event.getWhoClicked();
        // A click with no current item stops here, so the getType() calls below never run on null.
        if (event.getCurrentItem() == null){
            return;
        }
        if (event.getView().getTitle().equals(lang.GUI_NAME_menu)){
            event.setCancelled(true);
            switch (event.getCurrentItem().getType()){
                case DIAMOND_PICKAXE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }
        // GescheitertOpener also matches this title and handles the skeleton skull. This block
        // handles the chest, the iron pickaxe and the pane, and both listeners cancel the click.
        if (event.getView().getTitle().equals(lang.GUI_NAME_CHALLENGESMENU)){
            event.setCancelled(true);
            switch (event.getCurrentItem().getType()){
                case CHEST:
                    // A missing key reads as false, so the first click turns the setting on. The
                    // config is saved before it is reloaded so the reload reads the new value back
                    // instead of discarding it.
                    if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.BackPack")){
                        Main.getPlugin().getConfig().set("ChallengeSettings.BackPack", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Hauptmenu.OpenGUI(p);
                        // Only turning the backpack on broadcasts lang.SETTINGS_BACKPACK_WARNING
                        // to everyone online. Turning it off sends no warning.
                        Bukkit.broadcastMessage(lang.SETTINGS_BACKPACK_WARNING);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Backpack", true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("ChallengeSettings.BackPack", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Hauptmenu.OpenGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Backpack", false, "SETTINGS");
                    }
                    break;
                case IRON_PICKAXE:
                    if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.ChallengeSystem")){
                        Main.getPlugin().getConfig().set("ChallengeSettings.ChallengeSystem", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Hauptmenu.OpenGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        // The label carries the §c colour code, so it shows in red, unlike the
                        // plain "Backpack" label.
                        Challenge.sendChanges("§cSystem", true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("ChallengeSettings.ChallengeSystem", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Hauptmenu.OpenGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("§cSystem", false, "SETTINGS");
                    }
                    break;
                case BLACK_STAINED_GLASS_PANE:
                    STANDARTgui.open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }
    }
}
