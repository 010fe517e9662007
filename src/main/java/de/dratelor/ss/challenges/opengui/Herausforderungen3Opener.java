/*
 * Routes inventory clicks from three challenge menus, which are told apart only by the view title,
 * to settings changes and page navigation. On the page-3 menu, the clicked item's material selects
 * a challenge. Boolean keys in the plugin config are flipped, and integer keys are stepped within
 * 0 to 20. Each change is saved and reloaded, the menu is reopened, a sound plays and, for
 * toggles, the change is announced through Challenge.sendChanges. Several toggles also start or
 * stop the matching listener through its static onEnable or onDisable, while pages 2 and 4 only
 * cancel clicks and send one fixed slot back to page 3.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiWaterMlg;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen3;
import de.Dratelor.ss.challenges.listener.AnvilRainListener;
import de.Dratelor.ss.challenges.listener.OneEatListener;
import de.Dratelor.ss.challenges.listener.SnakeListener;
import de.Dratelor.ss.challenges.listener.WaterMlgListener;
import de.Dratelor.ss.challenges.util.ItemClearOnJump;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Registered as a Bukkit listener, it declares no fields, so every decision is read from the
 * shared plugin config at the moment of the click.
 */
public class Herausforderungen3Opener implements Listener {

    /**
     * Runs for every inventory click on the server, so only the title comparisons limit it to
     * these menus. Clicks in any other view fall through every branch without being cancelled.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        // The cast runs for every click in any view, ahead of the title checks. The Player is
        // needed for the sounds and for the menu openers called below.
        final Player p = (Player) event.getWhoClicked();


        // This check comes before any title check, so a click on an empty slot returns early in
        // all three GUIs, including the navigation slots on pages 2 and 4. In those GUIs the
        // click is cancelled first so nothing can be placed into them.
        if (event.getCurrentItem() == null) {
            String title = event.getView().getTitle();
            if (title.equals(lang.GUI_NAME_HERAUSFORDERUNGEN3) || title.equals(lang.GUI_NAME_HERAUSFORDERUNGEN2) || title.equals(lang.GUI_NAME_HERAUSFORDERUNGEN4)) {
                event.setCancelled(true);
            }
            return;
        }

        // The page-3 menu holds the actual challenge switches. The click is cancelled before the
        // slot check, so clicks in the player's own inventory cannot move items while this menu is
        // open either.
        if (event.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN3)) {
            event.setCancelled(true);
            // The action depends only on the clicked item's material. Any item of that material
            // in the top inventory triggers it, not just the button slot.
            if (event.getRawSlot() >= event.getView().getTopInventory().getSize()) return;
            // A material with no case here leaves the click cancelled and does nothing else.
            switch (event.getCurrentItem().getType()) {
                // Toggle pattern shared by the boolean cases: read the key and write its negation.
                // Then saveConfig persists it, reloadConfig makes the in-memory config match the
                // saved file, and the menu is reopened only after the new value is in place.
                // getBoolean yields false for a missing key, so the first click on an unset
                // challenge enables it.
                case RED_WOOL:
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Snake")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Snake", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        SnakeListener.onDisable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Snake", false, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Snake", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        SnakeListener.onEnable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Snake", true, "CHALLENGE");

                    }
                    break;

                // Same pattern for AnvilRain, paired with AnvilRainListener's static enable and
                // disable calls. The announced name contains a space, while the config key does
                // not.
                case ANVIL:
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.AnvilRain")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.AnvilRain", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        AnvilRainListener.onDisable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Anvil Rain", false, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.AnvilRain", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        AnvilRainListener.onEnable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Anvil Rain", true, "CHALLENGE");

                    }
                    break;

                // Unlike Snake and AnvilRain, this toggle calls no listener enable or disable
                // method. Only the config key, the reopened menu and the announcement change.
                case LEATHER_CHESTPLATE:
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvClearOnDmg")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvClearOnDmg", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Inventory Clear on Damage", false, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvClearOnDmg", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Inventory Clear on Damage", true, "CHALLENGE");

                    }
                    break;

                case FEATHER:
                    // Shift-click adjusts the damage value (0..20), a normal click toggles the challenge
                    if (event.isShiftClick()) {
                        if (event.isLeftClick()) {
                            // Shift-left raises ItemRemOnJump.damage by one while it is below 20:
                            // 7 becomes 8, and 19 becomes 20. A missing key reads as 0 through
                            // getInt, so the first step gives 1.
                            if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage") < 20) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemRemOnJump.damage", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage") + 1);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen3.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                            } else {
                                // At the cap the value is left alone. The menu is still reopened,
                                // and the anvil sound marks the refused step. A value already
                                // above 20 in the file also lands here and is never lowered by
                                // left clicks.
                                Herausforderungen3.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);

                            }
                        }
                        // Checked separately from isLeftClick rather than with else. A click is
                        // normally one or the other, so only one branch runs. Shift-right lowers
                        // the value by one down to 0, and at 0 the step is refused with the anvil
                        // sound.
                        if (event.isRightClick()) {
                            if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage") > 0) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemRemOnJump.damage", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage") - 1);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen3.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                            } else {
                                Herausforderungen3.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            }
                        }
                    } else {
                        // A plain click toggles ItemRemOnJump.enabled, which is a separate key
                        // from damage. Switching the challenge off therefore keeps the chosen
                        // damage value for the next time it is enabled.
                        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemRemOnJump.enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen3.openGUI(p);
                            ItemClearOnJump.onDisable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Toidi Challenge", false, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemRemOnJump.enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen3.openGUI(p);
                            ItemClearOnJump.onEnable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Toidi Challenge", true, "CHALLENGE");

                        }
                    }
                    break;

                case NETHER_STAR:
                    // A value of 0 means disabled; announce when it leaves or reaches 0
                    if (event.isLeftClick()) {
                        // The announcement is sent before the step. A left click at 0 first
                        // announces "enabled" and then raises the value to 1, while steps above 0
                        // are silent, for example 3 to 4. At 20 nothing is announced and the anvil
                        // sound plays.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") == 0) {
                            Challenge.sendChanges("Damage On Achievement", true, "CHALLENGE");
                        }
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") < 20) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DmgOnAchieve", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") + 1);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen3.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                        } else {
                            Herausforderungen3.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);

                        }
                    }
                    if (event.isRightClick()) {
                        // Mirror of the left branch: only the step from 1 down to 0 announces
                        // "disabled". At 0 neither check passes, so a right click there announces
                        // nothing, changes nothing and plays the anvil sound.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") == 1) {
                            Challenge.sendChanges("Damage On Achievement", false, "CHALLENGE");
                        }
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") > 0) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DmgOnAchieve", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") - 1);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen3.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                        } else {
                            Herausforderungen3.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);


                        }
                    }
                    break;
                case WATER_BUCKET:
                    if (event.isLeftClick()) {
                        // Left click toggles WaterMLG.Enabled. The condition is inverted relative
                        // to the earlier cases, so the enable branch comes first, but the effect
                        // is the same flip.
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.WaterMLG.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen3.openGUI(p);
                            WaterMlgListener.onEnable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Water MLG", true, "CHALLENGE");

                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.WaterMLG.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen3.openGUI(p);
                            WaterMlgListener.onDisable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Water MLG", false, "CHALLENGE");


                        }
                    }
                    if (event.isRightClick()) {
                        // A right click leaves the toggle untouched and opens the WaterMLG
                        // settings menu instead of reopening this page.
                        SettingsGuiWaterMlg.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                    }
                    break;
                case ARROW:
                    // SameHigh flips with no listener call, like the chestplate toggle.
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.SameHigh")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.SameHigh", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Same High", true, "CHALLENGE");

                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.SameHigh", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Same High", false, "CHALLENGE");

                    }
                    break;
                case COOKED_BEEF:

                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneEat")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.OneEat", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen3.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("One Eat", true, "CHALLENGE");

                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.OneEat", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        // On disable, OneEatListener.food is emptied after the config write and
                        // before the menu reopens, so a later re-enable starts from an empty
                        // collection. Enabling does not touch it.
                        OneEatListener.food.clear();
                        Herausforderungen3.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("One Eat", false, "CHALLENGE");

                    }
                    break;
                // This material returns to the main menu. Like every case in this switch, it
                // matches the material anywhere in the top inventory.
                case BLACK_STAINED_GLASS_PANE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }

        // A plain if, not else-if, after the page-3 block, so it runs only when the view title
        // equals the page-2 name. Every click here is cancelled, and all slots except 35 do
        // nothing further.
        if (event.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN2)) {
            event.setCancelled(true);

            // Page 2 navigates by slot index rather than material. getRawSlot counts across the
            // whole view, so slot 35 matches only in the top inventory.
            switch (event.getRawSlot()) {
                case 35:
                    Herausforderungen3.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }

        }

        // Page 4 works the same way as page 2. Its only live slot is 27, tested with an if instead
        // of a switch, and every other click is only cancelled.
        if (event.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN4)) {
            event.setCancelled(true);

            if (event.getRawSlot() == 27) {
                Herausforderungen3.openGUI(p);
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

            }
        }
    }
}
