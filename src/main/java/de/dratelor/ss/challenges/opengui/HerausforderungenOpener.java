/*
 * Handles clicks in three challenge menus, telling them apart only by the title of the open
 * inventory view, which is compared in turn against each of the three `lang` GUI names. On the
 * challenges menu, a lava bucket opens the first challenge page. On the first page, the clicked
 * item's material picks a boolean under `Challenges.Herausforderungen`. Most materials flip that
 * boolean with the same steps: write the inverted value, save and reload the plugin config, run
 * any world or listener side effect, reopen the page, play a bass note and announce through
 * `Challenge.sendChanges`. Three materials toggle on left click and open a settings GUI on right
 * click, and a black glass pane returns to the main menu. The second page reacts only to slot 27,
 * which leads back to the first page.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiDamageOnSneak;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiReverseDamage;
import de.Dratelor.ss.challenges.gui.GeteilteHerzenEinstellungen;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen;
import de.Dratelor.ss.challenges.listener.NoArmorListener;
import de.Dratelor.ss.challenges.listener.SpeedListener;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Receives events only after it is registered with the Bukkit plugin manager; it keeps no fields,
 * so all state it reads or changes lives in the plugin config, the worlds' game rules and the
 * listener classes it calls.
 */
public class HerausforderungenOpener implements Listener {

    /**
     * Runs for every inventory click on the server, not just the plugin's menus, so the title
     * comparisons below are what limit its effect to the challenge GUIs.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent e) {
        // The clicker is treated as a Player so the menus can be reopened for them and sounds
        // played at their location.
        Player p = (Player) e.getWhoClicked();

        // A click with no item in the slot ends here, before any menu check, so every `getType()`
        // call further down works on a non-null item.
        if (e.getCurrentItem() == null) {
            return;
        } else {
            //CHALLENGES MENU
            if (e.getView().getTitle().equals(lang.GUI_NAME_CHALLENGESMENU)) {
                // Cancelling happens before the material is examined, so every click in this menu
                // is blocked, including clicks on items that trigger nothing.
                e.setCancelled(true);
                // Only the lava bucket has an action; any other material reaches the default
                // branch and, having been cancelled above, just stays in place.
                switch (e.getCurrentItem().getType()) {
                    case LAVA_BUCKET:
                        Herausforderungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        break;
                    default:
                        break;
                }
            }
            //ENDE MENU
            //ERSTE SEITE MENU
            if (e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN1)) {
                // Cancelling comes before the slot check below, so while this page is open even
                // clicks in the player's own inventory are blocked.
                e.setCancelled(true);
                // Raw slots 0 to size-1 belong to the menu and higher raw slots to the player's
                // inventory; with a 54-slot menu, raw slot 54 is the first player slot and returns
                // here, so a player's own golden apple never toggles a challenge.
                if (e.getRawSlot() >= e.getView().getTopInventory().getSize()) {
                    return;
                }
                // Each case keys on material alone, so each material may stand for only one
                // challenge on this page; materials without a case do nothing beyond the cancel,
                // as this switch has no default.
                switch (e.getCurrentItem().getType()) {
                    case GOLDEN_APPLE:
                        // `getBoolean` yields false for a missing key, so on a fresh config the
                        // first click takes this branch and enables the challenge.
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoReg"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoReg", true);
                            // Saving writes the new value to disk, and the reload then reads that
                            // file back, so the config in memory matches what was just saved
                            // before the page is rebuilt.
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // Natural regeneration is switched off in each world loaded at this
                            // moment; the loop runs only on this toggle, so it covers just the
                            // worlds present now.
                            for (World world : Bukkit.getWorlds()) {
                                world.setGameRule(GameRule.NATURAL_REGENERATION, false);
                            }
                            // Reopening comes after the save and reload, so anything the page
                            // reads from the config sees the value that was just written.
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            // The arguments are the name shown to players, the new state and a
                            // category label; the same three-part call closes every toggle branch
                            // in this switch.
                            Challenge.sendChanges("Ultra Hardcore", true, "CHALLENGE");

                        } else {
                            // Disabling sets natural regeneration to true in every loaded world,
                            // whatever the rule was before the challenge was turned on.
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoReg", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            for (World world : Bukkit.getWorlds()) {
                                world.setGameRule(GameRule.NATURAL_REGENERATION, true);
                            }
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Ultra Hardcore", false, "CHALLENGE");
                        }
                        break;

                    case APPLE:
                        // Unlike the golden apple, this toggle changes no game rule and calls no
                        // listener; only the config flag and the announcement change here.
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.UUHC"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.UUHC", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Ultra Ultra Hardcore", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.UUHC", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Ultra Ultra Hardcore", false, "CHALLENGE");
                        }
                        break;
                    // Left click toggles the challenge and right click opens its settings. Bukkit
                    // counts shift clicks as left or right clicks too, and because the two checks
                    // are separate `if`s, a click of any other type changes nothing.
                    case WOODEN_SWORD:
                        if (e.isLeftClick()) {
                            // This flag sits under a `ReverseDamage` section as `Enabled`, the
                            // same layout `DamageOnSneak` uses below, while the other toggles are
                            // plain keys.
                            if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ReverseDamage.Enabled"))) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Enabled", true);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                Challenge.sendChanges("Reverse Damage", true, "CHALLENGE");

                            } else {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Enabled", false);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                Challenge.sendChanges("Reverse Damage", false, "CHALLENGE");
                            }
                        }

                        if (e.isRightClick()) {
                            // Opening the settings GUI leaves the enabled flag as it is, so
                            // settings can be changed without turning the challenge on or off.
                            SettingsGuiReverseDamage.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                        }
                        break;
                    // Redstone follows the same left and right click split as the wooden sword;
                    // its flag is the flat key `GeteilteHerzen` rather than a section with an
                    // `Enabled` entry.
                    case REDSTONE:
                        if (e.isLeftClick()) {
                            if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.GeteilteHerzen"))) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.GeteilteHerzen", true);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                // The announced name joins the fixed word "Split" with a
                                // translated word from `lang`, so this message follows the
                                // configured language, unlike the fixed English names of the other
                                // challenges.
                                Challenge.sendChanges("Split " + lang.TRANSLATION__word_herzen, true, "CHALLENGE");
                            } else {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.GeteilteHerzen", false);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                Challenge.sendChanges("Split " + lang.TRANSLATION__word_herzen, false, "CHALLENGE");
                            }

                        }
                        if (e.isRightClick()) {
                            // The right-click target here is a page-style GUI opened through
                            // `openGUI`, while the other two settings screens use `open` on
                            // classes from the `ChallengeSettings` package.
                            GeteilteHerzenEinstellungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                        break;

                    // Leather boots use the same left and right click split; the flag lives at
                    // `DamageOnSneak.Enabled`.
                    case LEATHER_BOOTS:
                        if (e.isLeftClick()) {
                            if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DamageOnSneak.Enabled"))) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DamageOnSneak.Enabled", true);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                Challenge.sendChanges("Damage On Sneak", true, "CHALLENGE");
                            } else {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DamageOnSneak.Enabled", false);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();
                                Herausforderungen.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                Challenge.sendChanges("Damage On Sneak", false, "CHALLENGE");
                            }
                        }
                        if (e.isRightClick()) {
                            // As with the other settings screens, this opens without touching the
                            // enabled flag.
                            SettingsGuiDamageOnSneak.open(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                        break;
                    // Golden sword: a plain toggle that responds to any click type, since there is
                    // no left or right click check here.
                    case GOLDEN_SWORD:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DoubleDamage"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DoubleDamage", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Double Damage", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DoubleDamage", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Double Damage", false, "CHALLENGE");
                        }
                        break;
                    // Diamond sword: a plain toggle for the `NoLeftClick` flag, also reacting to
                    // any click type on this menu item.
                    case DIAMOND_SWORD:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoLeftClick"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoLeftClick", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Leftclick", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoLeftClick", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Leftclick", false, "CHALLENGE");
                        }
                        break;
                    // Diamond block: a plain toggle for the `NoRightClick` flag; like the diamond
                    // sword, it changes only the config and the announcement.
                    case DIAMOND_BLOCK:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoRightClick"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoRightClick", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Rightclick", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoRightClick", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Rightclick", false, "CHALLENGE");
                        }
                        break;
                    // Crafting table: flips `NoCrafting` in the config, with no world or listener
                    // call.
                    case CRAFTING_TABLE:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoCrafting"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoCrafting", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Crafting", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoCrafting", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Crafting", false, "CHALLENGE");
                        }
                        break;
                    // Chest: flips `NoChest` in the config, with no world or listener call.
                    case CHEST:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoChest"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoChest", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Chest", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoChest", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Chest", false, "CHALLENGE");
                        }
                        break;
                    // Villager spawn egg: flips `NoTrading` in the config, with no world or
                    // listener call.
                    case VILLAGER_SPAWN_EGG:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoTrading"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoTrading", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Trading", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoTrading", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Trading", false, "CHALLENGE");
                        }
                        break;
                    // Leather chestplate: besides flipping `NoArmor`, it notifies
                    // `NoArmorListener`, and the flag is saved and reloaded before that call, so
                    // the listener reads the new value if it checks the config.
                    case LEATHER_CHESTPLATE:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoArmor"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoArmor", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // The listener is told after the save, so switching the challenge on
                            // updates both the config and the listener in one click.
                            NoArmorListener.onEneable();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Armor", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoArmor", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // On disable, the listener is told only after the flag has been
                            // written as false.
                            NoArmorListener.onDisable();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Armor", false, "CHALLENGE");
                        }
                        break;
                    // Water bucket: flips `NoWater` in the config, with no world or listener call.
                    case WATER_BUCKET:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoWater"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoWater", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Water", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoWater", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No Water", false, "CHALLENGE");
                        }
                        break;
                    // Sugar flips `Speed` and, like the chestplate, calls a listener hook after
                    // the config has been saved and reloaded.
                    case SUGAR:
                        if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed"))) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Speed", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // `SpeedListener.onEnable` runs once per toggle; the repeated
                            // behaviour from then on is left to that listener.
                            SpeedListener.onEnable();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Speed", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Speed", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // The disable hook runs after the flag is saved as false, mirroring
                            // the order used when enabling.
                            SpeedListener.onDisable();
                            Herausforderungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Speed", false, "CHALLENGE");
                        }
                        break;
                    // The black glass pane acts as a back button to the main menu; it changes no
                    // config and sends no announcement.
                    case BLACK_STAINED_GLASS_PANE:
                        Hauptmenu.OpenGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        break;
                }
            }
            //ERSTE SEITE MENU ENDE
            //ZWEITE SEITE MENU
            if (e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN2)) {
                // The second page uses the same cancel-then-bounds-check order as the first, so
                // clicks in the player's inventory are blocked but otherwise ignored.
                e.setCancelled(true);
                // Below this check the raw slot is within the menu, and for menu slots `getSlot()`
                // and `getRawSlot()` give the same index, which the slot switch below relies on.
                if (e.getRawSlot() >= e.getView().getTopInventory().getSize()) {
                    return;
                }
                // This page switches on the slot position instead of the material, so slot 27
                // works as the back button whatever item is placed there; every other slot does
                // nothing.
                switch (e.getSlot()) {
                    case 27:
                        // Returning goes to the first challenge page, with the same bass note used
                        // for every menu action in this listener.
                        Herausforderungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        break;
                }
            }
        }
    }
}
