/*
 * Handles clicks in three challenge menus, told apart by their window titles, and turns clicks in
 * the second menu into config changes. There, each clicked material maps to one or two boolean
 * keys under Challenges.Herausforderungen. The handler flips the key, saves and reloads the plugin
 * config, and reopens the menu so it shows the new value. It then switches the matching listener
 * or helper on or off, plays a sound and usually announces the change through sendChanges. Right
 * clicks on some items toggle a second key or open a settings submenu. The first and third menus
 * only link to the second menu, and the plugin config is the only state these steps share.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.force.ForceBiomeListener;
import de.Dratelor.ss.challenges.force.ForceBlockListener;
import de.Dratelor.ss.challenges.force.ForceCoordsListener;
import de.Dratelor.ss.challenges.force.ForceEntityListener;
import de.Dratelor.ss.challenges.force.ForceHighListener;
import de.Dratelor.ss.challenges.force.ForceItemListener;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceBiome;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceBlock;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceCoords;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceEntity;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceHigh;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceItem;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.wall.SettingsGuiBedrockWall;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.wall.SettingsGuiNoGround;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen2;
import de.Dratelor.ss.challenges.listener.BedrockWallListener;
import de.Dratelor.ss.challenges.listener.NoGroundListener;
import de.Dratelor.ss.challenges.listener.OneDurabilityListener;
import de.Dratelor.ss.challenges.util.ForceBiome;
import de.Dratelor.ss.challenges.util.ForceBlock;
import de.Dratelor.ss.challenges.util.ForceCoords;
import de.Dratelor.ss.challenges.util.ForceEntity;
import de.Dratelor.ss.challenges.util.ForceHigh;
import de.Dratelor.ss.challenges.util.ForceItem;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import static de.Dratelor.ss.challenges.events.Challenge.sendChanges;

/**
 * Holds no fields. Every toggle reads and writes the plugin's config, so the value a click sets is
 * the one the next opening of the menu, or the next click, reads back.
 */
public class Herausforderungen2Opener implements Listener {

    /**
     * Bukkit calls this for every inventory click on the server, not only in these menus, so each
     * block below first compares the view title before cancelling anything.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent e) {

        // The cast runs before any title check, so it happens for each click the server reports,
        // including clicks in unrelated inventories.
        Player p = (Player) e.getWhoClicked();

        // This return comes before every title check and every setCancelled call, so a click with
        // no current item is left uncancelled in all three menus.
        if (e.getCurrentItem() == null) return;

        // Only the title identifies the menu: any view whose title equals this constant exactly is
        // treated as this menu, whatever its contents.
        if (e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN2)) {
            // Cancelling happens before the slot check below, so clicks in the player's own
            // inventory are cancelled too and nothing can be moved while this menu is open.
            e.setCancelled(true);
            // Raw slots 0 to size minus one belong to the menu. For example, with a 36-slot menu,
            // raw slot 36 is the first slot of the player's inventory and returns here, so items
            // the player carries never trigger a toggle.
            if (e.getRawSlot() >= e.getView().getTopInventory().getSize()) return;

            // Dispatch is by the clicked item's material, not its slot, so each material may
            // appear only once in this menu. Clicks in the player's own inventory end above.
            switch (e.getCurrentItem().getType()) {

                // Any click type toggles this key, because the case has no left or right check.
                // getBoolean yields false for a missing key, so the first click on a fresh config
                // turns the challenge on.
                case FURNACE_MINECART:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CraftingRandomizer")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.CraftingRandomizer", true);
                        // Saving writes the in-memory value to the config file, and the reload
                        // reads that file back. Every toggle uses this order, so later getConfig
                        // calls see what was saved.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        // Only the state change is announced here. The name, the new value and the
                        // label "CHALLENGE" are passed to sendChanges, which is defined outside
                        // this listener.
                        sendChanges("Crafting Randomizer", true, "CHALLENGE");

                        // The menu is reopened only after the config is saved, so its items are
                        // built from the new value and the clicked item changes its look at once.
                        Herausforderungen2.openGUI(p);
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.CraftingRandomizer", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        // In the off branch the menu is reopened before the sound plays, the
                        // reverse of the on branch. The order has no effect on the config value.
                        Herausforderungen2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("Crafting Randomizer", false, "CHALLENGE");
                    }
                    break;

                    // This item controls two keys: a left click flips DropRandomizer and a right
                    // click flips RandomAmount. The checks are two separate ifs, and a click that
                    // is neither left nor right, such as a middle click, changes nothing.
                    case CHEST_MINECART:
                        if (e.isLeftClick()) {
                            if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DropRandomizer")) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DropRandomizer", true);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();

                                Herausforderungen2.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                sendChanges("Drop Randomizer", true, "CHALLENGE");
                            } else {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DropRandomizer", false);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();

                                Herausforderungen2.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                                sendChanges("Drop Randomizer", false, "CHALLENGE");
                            }
                        } if (e.isRightClick()) {
                            if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomAmount")) {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.RandomAmount", true);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();

                                Herausforderungen2.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            } else {
                                Main.getPlugin().getConfig().set("Challenges.Herausforderungen.RandomAmount", false);
                                Main.getPlugin().saveConfig();
                                Main.getPlugin().reloadConfig();

                                Herausforderungen2.openGUI(p);
                                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            }
                        }
                        break;

                // Besides the config key, this item switches OneDurabilityListener. The config is
                // saved and the menu reopened before onEnable or onDisable runs, so by the time
                // the listener is switched the saved value already matches it.
                case WOODEN_SWORD:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneDurability")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.OneDurability", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Herausforderungen2.openGUI(p);
                        OneDurabilityListener.onEnable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("One Durability", true, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.OneDurability", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Herausforderungen2.openGUI(p);
                        OneDurabilityListener.onDisable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("One Durability", false, "CHALLENGE");
                    }
                    break;

                // A left click flips FloorIsLava with an announcement. A right click flips
                // LavaToBlock with only a sound and no sendChanges call.
                case LAVA_BUCKET:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.FloorIsLava")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.FloorIsLava", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Floor Is Lava", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.FloorIsLava", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Floor Is Lava", false , "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.LavaToBlock")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.LavaToBlock", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.LavaToBlock", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        }
                    }
                    break;

                // This case sets the pattern for all the Force items: a left click flips the
                // Enabled key and starts or stops both a listener and a helper. A right click
                // leaves the flag alone and only opens the settings submenu.
                case OAK_SAPLING:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceBiome.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            // The listener is enabled first and the helper started second. The
                            // disable branch keeps the same pairing with onDisable and then
                            // onStop.
                            ForceBiomeListener.onEnable();
                            ForceBiome.onStart();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Biome", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceBiome.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceBiomeListener.onDisable();
                            ForceBiome.onStop();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Biome", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        // Opening the settings submenu replaces this menu in the player's view.
                        // The Enabled key is not read here, so the settings can be changed while
                        // the challenge is on or off.
                        SettingsGuiForceBiome.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // The same left and right split as the sapling, applied to the ForceBlock.Enabled
                // key, ForceBlockListener and the ForceBlock helper.
                case BRICKS:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceBlock.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceBlockListener.onEnable();
                            ForceBlock.onStart();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Block", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceBlock.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceBlockListener.onDisable();
                            ForceBlock.onStop();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Block", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiForceBlock.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // The path used here is ForceHight.Enabled, and whatever code reads this flag has
                // to use the same string character for character, or it will see the default
                // false.
                case COMPASS:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceHight.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            // As with the other Force items, the config is saved before the
                            // listener and helper start.
                            ForceHighListener.onEnable();
                            ForceHigh.onStart();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force High", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceHight.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceHighListener.onDisable();
                            ForceHigh.onStop();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force High", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiForceHigh.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // Unlike the other Force items, enabling runs three calls:
                // ForceCoordsListener.onEnable, then ForceCoordsListener.onTimerStart, then
                // ForceCoords.onStart. The disable branch calls only onDisable and onStop, with no
                // call that pairs with onTimerStart.
                case MAP:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceCoords.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceCoordsListener.onEnable();
                            ForceCoordsListener.onTimerStart();
                            ForceCoords.onStart();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Coords", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceCoords.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceCoordsListener.onDisable();
                            ForceCoords.onStop();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Coords", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiForceCoords.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // The same left and right split as the other Force items, for the
                // ForceEntity.Enabled key, ForceEntityListener and the ForceEntity helper.
                case COW_SPAWN_EGG:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceEntity.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceEntityListener.onEnable();
                            ForceEntity.onStart();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Entity", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceEntity.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceEntityListener.onDisable();
                            ForceEntity.onStop();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Entity", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiForceEntity.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // The same left and right split as the other Force items, for the
                // ForceItem.Enabled key, ForceItemListener and the ForceItem helper.
                case STICK:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceItem.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceItemListener.onEnable();
                            ForceItem.onStart();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Item", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceItem.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);

                            ForceItemListener.onDisable();
                            ForceItem.onStop();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Force Item", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiForceItem.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;


                // Only the config key changes here: no listener or helper is switched. Whatever
                // enforces this challenge has to read Bedrockpath from the config each time it
                // needs the value.
                case DIAMOND_BOOTS:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Bedrockpath")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Bedrockpath", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Herausforderungen2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("Bedrock Path", true, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Bedrockpath", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Herausforderungen2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("Bedrock Path", false, "CHALLENGE");
                    }
                    break;

                // The left click switches BedrockWallListener along with the key but starts no
                // helper. A right click opens the wall settings submenu without touching the flag.
                case BEDROCK:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.BedrockWall.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            BedrockWallListener.onEnable();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Bedrock Wall", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            BedrockWallListener.onDisable();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("Bedrock Wall", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiBedrockWall.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // Follows the bedrock wall case: a left click flips NoGround.Enabled and switches
                // NoGroundListener, and a right click opens its settings submenu.
                case WHITE_STAINED_GLASS:
                    if (e.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGround.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            NoGroundListener.onEnable();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("No Ground", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Herausforderungen2.openGUI(p);
                            NoGroundListener.onDisable();

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            sendChanges("No Ground", false, "CHALLENGE");
                        }
                    } if (e.isRightClick()) {
                        SettingsGuiNoGround.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                // This key is written with no listener call, so code that depends on
                // NoGroundOnBreak reads it from the config itself. The item toggles on any click
                // type, as with the wooden sword.
                case STONE_PICKAXE:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGroundOnBreak")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGroundOnBreak", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Herausforderungen2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("No Ground On Break", true, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGroundOnBreak", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Herausforderungen2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        sendChanges("No Ground On Break", false, "CHALLENGE");
                    }
                    break;

                // The pane acts as a back button to the main menu and changes no config. Because
                // the switch dispatches on material, this pane must appear only once in this menu
                // or each copy would act as the back button.
                case BLACK_STAINED_GLASS_PANE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }

        // Every click in the first menu is cancelled here, which keeps items in that menu fixed.
        // Apart from slot 35, a click does nothing else in this block.
        if (e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN1)) {
            e.setCancelled(true);

            // getRawSlot counts across the whole view, so only slot 35 of the menu itself matches.
            switch (e.getRawSlot()) {
                // Slot 35 moves the player forward to the second menu. The second menu's own click
                // block then handles the next click there.
                case 35:
                    Herausforderungen2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }

        // The three title checks are plain ifs. A click runs only the block whose title equals the
        // view's title, as long as the three title constants differ.
        if (e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN3)) {
            // Every click in the third menu is cancelled here. Apart from slot 27, a click does
            // nothing else in this block.
            e.setCancelled(true);

            switch (e.getRawSlot()) {
                // Slot 27 returns the player to the second menu. The case has no break, but it is
                // the last case, so nothing runs after it.
                case 27:
                    Herausforderungen2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
            }
        }
    }
}
