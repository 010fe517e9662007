/*
 * Handles inventory clicks in the two pages of the failure-challenge menu, telling them apart by
 * the view's title. On the first page, raw slot 35 opens the second page. On the second page, a
 * barrier does nothing and the black pane returns to the main menu. The experience bottle flips
 * Challenges.Gescheitert.NoExp in the plugin config, saves, reloads, reopens the page and
 * announces the change with the category "LOST".
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.Gescheitert2;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Gescheitert2Opener implements Listener {

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();

        // Clicks with no current item return before any title check, so they are not cancelled
        // here.
        if (event.getCurrentItem() == null) {
            return;
        }

        if (event.getView().getTitle().equals(lang.GUI_NAME_GESCHEITERT1)) {
            event.setCancelled(true);

            // Slot 35 on the first page leads to the second page. getRawSlot counts across the
            // whole view, so only slot 35 of the menu itself matches.
            switch (event.getRawSlot()) {

                case 35: {
                    Gescheitert2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
                }

            }
        }

        if (event.getView().getTitle().equals(lang.GUI_NAME_GESCHEITERT2)) {
            event.setCancelled(true);
            // Clicks in the player's own inventory, at a raw slot past the menu's size, are
            // cancelled and ignored.
            if (event.getRawSlot() >= event.getView().getTopInventory().getSize()) {
                return;
            }

            switch (event.getCurrentItem().getType()) {
                case BARRIER: {
                    break;
                }
                case BLACK_STAINED_GLASS_PANE: {
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
                }
                case EXPERIENCE_BOTTLE : {
                    // getBoolean gives false for a missing key, so the first click turns NoExp on.
                    // The value is saved before reloading so the reload does not throw it away.
                    if(Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.NoExp") == false){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.NoExp", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("No Exp", true, "LOST");
                    }else{
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.NoExp", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("No Exp", false, "LOST");
                    }
                    break;
                }
            }
        }
    }
}
