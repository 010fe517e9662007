/*
 * Handles clicks in the timer menu built by TimerGUI and recognises that menu only by its view
 * title. Every click in that view is cancelled, so no item can be moved; clicking a black stained
 * glass pane switches to Einstellungen.openGUI, and other clicks are dispatched by raw slot to
 * Timer methods or to config toggles. The direction, time and both toggle handlers call
 * TimerGUI.open again so the rebuilt items show the new state; resume, pause and reset do not.
 */
package de.Dratelor.ss.Timer.gui;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.Einstellungen;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class TimerGuiListener implements Listener {


    @EventHandler
    public void onClick(InventoryClickEvent event) {

        final Player p = (Player) event.getWhoClicked();

        // Clicks that report no current item (for example outside the window) return before the
        // title check, so they are never cancelled here.
        if(event.getCurrentItem() == null) {
            return;
        }

        // Title equality is the only link to TimerGUI; if lang.GUI_NAME_TIMER changes in just one
        // place, clicks stop being handled and items can be taken out.
        if (event.getView().getTitle().equals(lang.GUI_NAME_TIMER)) {
            // Cancelled for every click in this view, including clicks in the player's own
            // inventory below the menu.
            event.setCancelled(true);

            // Checked before the slot switch, so any item of this type returns to the settings
            // menu, whichever slot it is in.
            if (event.getCurrentItem().getType() == Material.BLACK_STAINED_GLASS_PANE) {
                Einstellungen.openGUI(p);
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                return;
            }

            // Raw slots 0 to 35 are the menu itself, and higher raw slots are the player
            // inventory, so only clicks in the menu can match these cases.
            switch (event.getRawSlot()) {

                // Resume runs only while paused; a click on a running timer sends the is-running
                // error with an anvil sound.
                case 10:
                    if (Timer.isPaused()) {
                        Timer.resume(true);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    } else {
                        p.sendMessage(lang.TIMER_CHAT_ERROR_isrunning);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;

                // The mirror of slot 10: pause runs only while the timer is not paused.
                case 19:
                    if (!Timer.isPaused()) {
                        Timer.pause(true);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    } else {
                        p.sendMessage(lang.TIMER_CHAT_ERROR_isstopped);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;

                case 11:
                    Timer.reset(true);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    break;

                // Reopening after the toggle swaps the compass and clock item in slot 20.
                case 20:
                    Timer.toggleReverse(true);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
                    TimerGUI.open(p);
                    break;

                // Shift changes the time by 3600 seconds, a plain click by 60; a left click adds
                // and a right click subtracts. A click that is neither, such as a middle click,
                // leaves the time alone.
                case 13:
                    if (event.isShiftClick()) {
                        if (event.isLeftClick()) {
                            Timer.setTimeWithSeconds(Timer.getCurrentSeconds() + 3600);
                            TimerGUI.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                        if (event.isRightClick()) {
                            // A subtraction that would reach zero or below resets instead. For
                            // example, at 3000 seconds a shift right-click gives 3000 - 3600 =
                            // -600, so Timer.reset(false) runs; at 4000 seconds it sets 400.
                            if (Timer.getCurrentSeconds() - 3600 <= 0) {
                                Timer.reset(false);
                                TimerGUI.open(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                return;
                            }
                            Timer.setTimeWithSeconds(Timer.getCurrentSeconds() - 3600);
                            TimerGUI.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                    } else {
                        if (event.isLeftClick()) {
                            Timer.setTimeWithSeconds(Timer.getCurrentSeconds() + 60);
                            TimerGUI.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                        if (event.isRightClick()) {
                            // The same floor for the minute step: at 60 seconds, 60 - 60 = 0
                            // triggers the reset, while at 90 seconds the time becomes 30.
                            if (Timer.getCurrentSeconds() - 60 <= 0) {
                                Timer.reset(false);
                                TimerGUI.open(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                return;
                            }
                            Timer.setTimeWithSeconds(Timer.getCurrentSeconds() - 60);
                            TimerGUI.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                    }
                    break;

                // Flips the stored value, then saves and reloads the config before reopening, so
                // the rebuilt effects item reads the value just written. Challenge.sendChanges
                // gets the label, the new value and the string SETTINGS.
                case 16:
                    if (!Main.getPlugin().getConfig().getBoolean("Timer.effects")) {
                        Main.getPlugin().getConfig().set("Timer.effects", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        TimerGUI.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Timer-" + lang.TRANSLATION__word_effect, true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("Timer.effects", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        TimerGUI.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Timer-" + lang.TRANSLATION__word_effect, false , "SETTINGS");
                    }
                    break;

                // Same set, save, reload and reopen order as slot 16, for the Timer.noMove value.
                case 25:
                    if (!Main.getPlugin().getConfig().getBoolean("Timer.noMove")) {
                        Main.getPlugin().getConfig().set("Timer.noMove", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        TimerGUI.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Timer-" + "NoMove", true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("Timer.noMove", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        TimerGUI.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Timer-" + "NoMove", false , "SETTINGS");
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
