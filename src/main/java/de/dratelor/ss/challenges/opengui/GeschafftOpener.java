/*
 * Handles inventory clicks in the challenge menus, telling them apart by the view's title. In the
 * challenge menu, a diamond sword opens the Geschafft menu. On the GESCHAFFT2 page, raw slot 27
 * opens it as well. On the GESCHAFFT1 page, the clicked item's type picks the action. Most items
 * flip a boolean under Challenges.Geschafft in the plugin config, then save, reload, reopen the
 * menu, play a sound and announce the change through Challenge.sendChanges with the category
 * "WIN". The crafting table instead raises or lowers a stored count between 0 and 1000, and starts
 * or stops the crafting listener as that count leaves or reaches zero.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.bingo.Bingo;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiCollectItems;
import de.Dratelor.ss.challenges.gui.Geschafft;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen4;
import de.Dratelor.ss.challenges.listener.CollectItems;
import de.Dratelor.ss.challenges.listener.CraftItemsListener;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Takes part in inventory click events like any Bukkit listener. The plugin config is its only
 * shared state, and every setting is read from it again on each click.
 */
public class GeschafftOpener implements Listener {

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();

        // Clicks on an empty slot or outside the window have no current item. They return here
        // before any action is matched; in the challenge menus they are cancelled first.
        if (event.getCurrentItem() == null) {
            String title = event.getView().getTitle();
            if (title.equals(lang.GUI_NAME_CHALLENGESMENU) || title.equals(lang.GUI_NAME_GESCHAFFT1) || title.equals(lang.GUI_NAME_GESCHAFFT2)) {
                event.setCancelled(true);
            }
            return;
        }

        // Every click in the challenge menu is cancelled, so items can't be taken out. Only a
        // diamond sword leads on, and any other item type is ignored.
        if (event.getView().getTitle().equals(lang.GUI_NAME_CHALLENGESMENU)) {
            event.setCancelled(true);

            switch (event.getCurrentItem().getType()) {
                case DIAMOND_SWORD: {
                    Geschafft.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
                }
            }
        }

        if (event.getView().getTitle().equals(lang.GUI_NAME_GESCHAFFT2)) {
            event.setCancelled(true);

            // getRawSlot is the index in the whole view, so only slot 27 of the menu itself
            // matches.
            switch (event.getRawSlot()) {

                case 27: {
                    Geschafft.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
                }

            }
        }

        // The settings page of the win challenges. Each case below keys off the clicked item's
        // material, so each setting has to use its own material in the menu.
        if (event.getView().getTitle().equals(lang.GUI_NAME_GESCHAFFT1)) {
            event.setCancelled(true);
            // Clicks in the player's own inventory have a raw slot at or past the top inventory's
            // size, e.g. raw slot 60 under a 54-slot menu. They stay cancelled and do nothing.
            if (event.getRawSlot() >= event.getView().getTopInventory().getSize()) {
                return;
            }

            switch (event.getCurrentItem().getType()) {
                // A barrier does nothing; the click is still cancelled.
                case BARRIER: {
                    break;
                }
                // The black pane leads back to the main menu.
                case BLACK_STAINED_GLASS_PANE: {
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
                }
                // Toggle pattern used by the boolean settings. getBoolean gives false for a
                // missing key, so the first click on a fresh config sets the flag to true.
                case DRAGON_EGG: {
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Enderdragon") == false) {
                        // The value is saved before the reload, because reloadConfig reads the
                        // file again. Reloading first would throw away the value just set in
                        // memory.
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Enderdragon", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        // Announces the display name, the new state and the "WIN" category. The
                        // display name need not match the config key.
                        Challenge.sendChanges("Enderdragon", true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Enderdragon", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Enderdragon", false, "WIN");
                    }
                    break;
                }
                // Same toggle for the Wither flag, announced as "Wither".
                case NETHER_STAR: {
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Wither") == false) {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Wither", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Wither", true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Wither", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Wither", false, "WIN");
                    }
                    break;
                }
                // Same toggle for the Elderguardian flag.
                case PRISMARINE_SHARD: {
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Elderguardian") == false) {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Elderguardian", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Elderguardian", true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Elderguardian", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Elderguardian", false, "WIN");
                    }
                    break;
                }
                // Same toggle. The key is MineDiamondOre, but the announced name is "Find
                // Diamonds".
                case DIAMOND_ORE: {
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.MineDiamondOre") == false) {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.MineDiamondOre", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Find Diamonds", true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.MineDiamondOre", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Find Diamonds", false, "WIN");
                    }
                    break;
                }
                // A stick click can both toggle and open settings. A left click flips the
                // CollectItems flag, and a right click opens the CollectItems settings menu
                // without changing it.
                case STICK: {
                    if (event.isLeftClick()) {
                        if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled") == false) {
                            Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Geschafft.openGUI(p);
                            // CollectItems is started only after the flag is saved as true and the
                            // menu is reopened, and it is stopped in the same order after saving
                            // false.
                            CollectItems.onEnable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Collect Items", true, "WIN");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Geschafft.CollectItems.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Geschafft.openGUI(p);
                            CollectItems.onDisable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Collect Items", false, "WIN");
                        }
                    }
                    if (event.isRightClick()) {
                        // A right click changes no config value; it only switches to the settings
                        // menu.
                        SettingsGuiCollectItems.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;
                }
                // The crafting table edits an int count under Challenges.Geschafft.Craftitems,
                // where 0 means off. A plain left click adds 1, a shift-left click adds 10, and
                // both are capped at 1000. A right click takes away 1, or 10 with shift, and goes
                // no lower than 0.
                case CRAFTING_TABLE: {

                    if (!(event.isShiftClick())) {
                        if (event.isLeftClick()) {
                            // getInt gives 0 for a missing key. Going up from 0 first starts the
                            // crafting listener and announces the challenge as on, and only then
                            // writes the new count.
                            if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") == 0) {
                                CraftItemsListener.onEnable();
                                Challenge.sendChanges("Craft Items", true, "WIN");
                            }
                            // Once the count is 1000 or more, a left click changes nothing. It
                            // opens Herausforderungen4 with an anvil sound instead.
                            if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") < 1000) {
                                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 999) {
                                    Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", 1000);
                                    Main.getPlugin().saveConfig();
                                    Main.getPlugin().reloadConfig();
                                    CraftItemsListener.updateItemsToCraft();
                                    Geschafft.openGUI(p);
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                } else {
                                    // Adds one to the stored count, e.g. 0 becomes 1 right after
                                    // the listener is started, and 999 becomes 1000. At 1000 the
                                    // next left click takes the branch above.
                                    Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") + 1);
                                    Main.getPlugin().saveConfig();
                                    Main.getPlugin().reloadConfig();
                                    // updateItemsToCraft runs after the new count has been saved
                                    // and reloaded.
                                    CraftItemsListener.updateItemsToCraft();
                                    Geschafft.openGUI(p);
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                }
                            } else {
                                Herausforderungen4.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            }
                        }
                        if (event.isRightClick()) {
                            // Above 1 the count drops by one, e.g. 5 becomes 4.
                            if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 1) {
                                Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") - 1);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                CraftItemsListener.updateItemsToCraft();
                                Geschafft.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") == 0) {
                                    CraftItemsListener.onDisable();
                                    Challenge.sendChanges("Craft Items", false, "WIN");
                                }
                            } else {
                                // At 1 or below, a right click resets the count to 0, so 1 becomes
                                // 0. It plays the anvil sound, stops the crafting listener and
                                // announces the challenge as off. At 0 a right click still stops
                                // the listener and announces again.
                                Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", 0);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Geschafft.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") == 0) {
                                    CraftItemsListener.onDisable();
                                    Challenge.sendChanges("Craft Items", false, "WIN");
                                }
                            }
                        }
                    } else {

                        //CLICK, SHIFTCLICK
                        if (event.isLeftClick()) {
                            // Shift-left works like the plain left click but in steps of ten. It
                            // also starts the listener when coming up from 0.
                            if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") == 0) {
                                CraftItemsListener.onEnable();
                                Challenge.sendChanges("Craft Items", true, "WIN");
                            }
                            if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") < 1000) {
                                // Above 990 the count jumps straight to 1000, so a step of ten
                                // never goes past the cap: 995 becomes 1000, while 990 goes to
                                // 1000 through the +10 below.
                                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 990) {
                                    Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", 1000);
                                    Main.getPlugin().saveConfig();
                                    Main.getPlugin().reloadConfig();
                                    CraftItemsListener.updateItemsToCraft();
                                    Geschafft.openGUI(p);
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                } else {
                                    // Adds ten, e.g. 0 becomes 10 after enabling and 500 becomes
                                    // 510.
                                    Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") + 10);
                                    Main.getPlugin().saveConfig();
                                    Main.getPlugin().reloadConfig();
                                    CraftItemsListener.updateItemsToCraft();
                                    Geschafft.openGUI(p);
                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                }
                            } else {
                                // At the cap, shift-left also opens Herausforderungen4 with an
                                // anvil sound.
                                Herausforderungen4.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            }
                        }
                        if (event.isRightClick()) {
                            // Above 10 the count drops by ten, e.g. 25 becomes 15 and 11 becomes
                            // 1.
                            if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") > 10) {
                                Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") - 10);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                CraftItemsListener.updateItemsToCraft();
                                Geschafft.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") == 0) {
                                    CraftItemsListener.onDisable();
                                    Challenge.sendChanges("Craft Items", false, "WIN");
                                }
                            } else {
                                // At 10 or below, shift-right resets to 0, e.g. 7 becomes 0. It
                                // then stops the crafting listener and announces the challenge as
                                // off.
                                Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", 0);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Geschafft.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                                if (Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") == 0) {
                                    CraftItemsListener.onDisable();
                                    Challenge.sendChanges("Craft Items", false, "WIN");
                                }
                            }
                        }

                    }
                    break;

                }
                // The Bingo toggle also starts or stops Bingo, after the config is saved and the
                // menu is reopened.
                case YELLOW_WOOL: {
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo") == false) {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Bingo", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        Bingo.onEnable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Bingo", true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.Bingo", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        Bingo.onDisable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Bingo", false, "WIN");
                    }
                    break;
                }
                // The lime pane toggles SelteneDingeSuchen. Its announcement uses the translated
                // name from lang, not a fixed string.
                case LIME_STAINED_GLASS_PANE: {
                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.SelteneDingeSuchen") == false) {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.SelteneDingeSuchen", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__seltenedingesuchen, true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.SelteneDingeSuchen", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Geschafft.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__seltenedingesuchen, false, "WIN");
                    }
                    break;
                }

            }
        }
    }
}
