/*
 * Handles inventory clicks on the fourth challenge-settings page and on the third and fifth pages
 * next to it, recognising each page by comparing the view title with a lang constant. On the
 * fourth page, the material of the clicked item picks a setting. Booleans flip, and counters go up
 * on left click and down on right click within fixed bounds. On some items a right click opens a
 * separate settings GUI instead. A setting change is written to the plugin config, saved and
 * reloaded, then the matching listener or helper is started, stopped or updated, the page is
 * redrawn, a sound plays and Challenge.sendChanges announces the change. On pages three and five
 * all clicks are cancelled, and one raw slot on each leads back to page four.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiMaxBlocks;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiMaxItems;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiChunkDestruction;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen4;
import de.Dratelor.ss.challenges.listener.ChunkDestructionListener;
import de.Dratelor.ss.challenges.listener.MaxBlocksListener;
import de.Dratelor.ss.challenges.listener.MaxItemsListener;
import de.Dratelor.ss.challenges.listener.TimeInBiomListener;
import de.Dratelor.ss.challenges.listener.WolfiListener;
import de.Dratelor.ss.challenges.util.MissingSlots;
import de.Dratelor.ss.challenges.util.TimeInBiom;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Bukkit listener whose only handler serves three GUI pages, so it must be registered with the
 * plugin manager for any of them to react.
 */
public class Herausforderungen4Opener implements Listener {

    /**
     * Runs for every inventory click on the server and filters by view title, so clicks in
     * unrelated inventories fall through all three title checks untouched.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        // getWhoClicked returns a HumanEntity, and this cast expects it to be a Player because
        // openGUI and playSound below need one.
        Player p = (Player) event.getWhoClicked();

        // Clicks on an empty slot or outside the window return here before any title check, so
        // such clicks are not cancelled on any of the three pages.
        if ((event.getCurrentItem() == null)) {
            return;
        }


        // The page is recognised only by its exact title string, so any text difference from
        // lang.GUI_NAME_HERAUSFORDERUNGEN4 makes the whole block skip.
        if (event.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN4)) {

            // Cancelling comes before the slot check so that items in the player's own inventory
            // also cannot be moved while this page is open.
            event.setCancelled(true);
            // Raw slots at or above the top inventory size belong to the player's inventory.
            // Returning here keeps, for example, a stick the player carries from toggling No same
            // Items.
            if (event.getRawSlot() >= event.getView().getTopInventory().getSize()) return;

            // Page items are matched by material alone, so two items of the same type on the page
            // would run the same branch.
            switch (event.getCurrentItem().getType()) {
                case STICK:
                    // getBoolean gives false for a missing key, so the first click on a fresh
                    // config turns the setting on.
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameItems")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoSameItems", true);
                        // Saving and then reloading makes later getConfig reads in this class and
                        // the helpers see the values just stored.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        // The page is reopened after the config change so the redrawn item
                        // reflects the new state.
                        Herausforderungen4.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        Challenge.sendChanges("No same Items", true, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoSameItems", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen4.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        Challenge.sendChanges("No same Items", false, "CHALLENGE");
                    }
                    break;
                case OAK_PLANKS:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameBlock")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoSameBlock", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen4.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        Challenge.sendChanges("Not same Block", true, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoSameBlock", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen4.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        Challenge.sendChanges("Not same Block", false, "CHALLENGE");
                    }
                    break;
                // Slot counter: a left click raises it toward 35 and a right click lowers it
                // toward 0, refreshing the blocked slots each time.
                case CHEST:
                    if (event.isLeftClick()) {
                        // The check runs before the increment, so the step from 0 to 1 is
                        // announced as turning the challenge on.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") == 0) {
                            Challenge.sendChanges("Slots blocked", true, "CHALLENGE");
                        }
                        // At 35 the value stays unchanged and only the page is redrawn with an
                        // anvil sound to signal the limit.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") < 35) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.SlotsMissing", (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") + 1));
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // Both updates run after the reload so they read the new count, first
                            // for all players and then again for the clicker.
                            MissingSlots.updateSlotsAll();
                            MissingSlots.updateSlots(p);
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        } else {
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                        }
                    }
                    if (event.isRightClick()) {
                        // Checked before the decrement, so the step from 1 to 0 is announced as
                        // turning the challenge off.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") == 1) {
                            Challenge.sendChanges("Slots blocked", false, "CHALLENGE");
                        }
                        // At 0 a right click changes nothing and plays the anvil sound, so the
                        // counter never goes negative.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") > 0) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.SlotsMissing", (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.SlotsMissing") - 1));
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            MissingSlots.updateSlotsAll();
                            MissingSlots.updateSlots(p);
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        } else {
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                        }
                    }
                    break;
                // Minutes in biome counter with bounds 0 and 60. Crossing between 0 and 1 also
                // starts or stops the listener and timer.
                case GRASS_BLOCK:
                    if (event.isLeftClick()) {
                        // onEnable and onStart run while the config still reads 0, before the
                        // value is set to 1 below.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") == 0) {
                            TimeInBiomListener.onEnable();
                            TimeInBiom.onStart();
                            Challenge.sendChanges("Time In Biome", true, "CHALLENGE");

                        }
                        // Example: at 59 a left click stores 60, and a further left click only
                        // plays the anvil sound.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") < 60) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.TimeInBioms", (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") + 1));
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // Called after the reload so the listener picks up the stored minute
                            // value.
                            TimeInBiomListener.updateMaxMinutes();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        } else {
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                        }
                    }
                    if (event.isRightClick()) {
                        // At 1 the listener and timer stop before the value drops to 0, matching
                        // the start made on the step from 0 to 1.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") == 1) {
                            TimeInBiomListener.onDisable();
                            TimeInBiom.onStop();
                            Challenge.sendChanges("Time In Biome", false, "CHALLENGE");
                        }
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") > 0) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.TimeInBioms", (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") - 1));
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            TimeInBiomListener.updateMaxMinutes();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        } else {
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                        }
                    }
                    break;
                // A left click toggles Max Blocks and starts or stops its listener. A right click
                // only opens its detail settings and leaves the config unchanged.
                case STONE:
                    if (event.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            // The listener is enabled after the reload, so it runs with the config
                            // that now has Enabled set to true.
                            MaxBlocksListener.onEnable();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                            Challenge.sendChanges("Max Blocks", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            MaxBlocksListener.onDisable();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                            Challenge.sendChanges("Max Blocks", false, "CHALLENGE");
                        }
                    }
                    // Right click leaves this page for the Max Blocks settings GUI instead of
                    // redrawing page four.
                    if (event.isRightClick()) {
                        SettingsGuiMaxBlocks.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                    }
                    break;
                // Plain toggle with no click-side distinction, so left and right clicks both flip
                // Wolfi.
                case BONE:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Wolfi")) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Wolfi", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen4.openGUI(p);
                        // The listener starts after the page is redrawn, unlike the Max Blocks
                        // branch, where the listener is enabled before the redraw.
                        WolfiListener.onEnable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        Challenge.sendChanges("Wolfi", true, "CHALLENGE");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Wolfi", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Herausforderungen4.openGUI(p);
                        WolfiListener.onDisable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        Challenge.sendChanges("Wolfi", false, "CHALLENGE");
                    }
                    break;

                // Same toggle-plus-settings pattern as the stone branch, applied to the Max Items
                // keys and listener.
                case WOODEN_PICKAXE:
                    if (event.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            MaxItemsListener.onEnable();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                            Challenge.sendChanges("Max Items", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            MaxItemsListener.onDisable();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                            Challenge.sendChanges("Max Items", false, "CHALLENGE");
                        }
                    }
                    if (event.isRightClick()) {
                        SettingsGuiMaxItems.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                    }
                    break;

                // Same pattern for Chunk Destruction. A right click opens its advanced settings
                // GUI.
                case IRON_PICKAXE:
                    if (event.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkDestruction.Enabled")) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkDestruction.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen4.openGUI(p);
                            ChunkDestructionListener.onEnable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                            Challenge.sendChanges("Chunk Destruction", true, "CHALLENGE");
                        } else {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkDestruction.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen4.openGUI(p);
                            ChunkDestructionListener.onDisable();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                            Challenge.sendChanges("Chunk Destruction", false, "CHALLENGE");
                        }
                    }
                    if (event.isRightClick()) {
                        SettingsGuiChunkDestruction.open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                    }
                    break;

                // Damage counter from 0 to 20. Only the config value and the announcement change
                // here, and no listener is started or stopped.
                case LEATHER_BOOTS:
                    if (event.isLeftClick()) {
                        // Example: with 0 stored, a left click announces Damage On Walk as on and
                        // then stores 1.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") == 0) {
                            Challenge.sendChanges("Damage On Walk", true, "CHALLENGE");
                        }
                        // At 20 the click is refused with the anvil sound, and the page is still
                        // reopened.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") < 20) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DmgOnWalk", (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") + 1));
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        } else {
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                        }
                    }
                    if (event.isRightClick()) {
                        // On the step from 1 to 0 it is announced as off before the decrement
                        // runs.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") == 1) {
                            Challenge.sendChanges("Damage On Walk", false, "CHALLENGE");
                        }
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") > 0) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DmgOnWalk", (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnWalk") - 1));
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                        } else {
                            Herausforderungen4.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                        }
                    }
                    break;

                // The black pane is the back button to the main menu. It changes no setting.
                case BLACK_STAINED_GLASS_PANE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                    break;

            }
        }


        // Page three has no top-inventory size check, so every click there is cancelled, including
        // clicks in the player's own inventory.
        if (event.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN3)) {

            event.setCancelled(true);

            // getRawSlot counts the top inventory first, so these numbers must match the
            // layout of that page.
            switch (event.getRawSlot()) {
                // Raw slot 35 on page three is the forward link to page four. Any other slot does
                // nothing beyond the cancel.
                case 35:
                    Herausforderungen4.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                    break;


            }
        }

        // Page five is handled like page three: all clicks are cancelled and only one slot
        // navigates.
        if (event.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN5)) {

            event.setCancelled(true);


            switch (event.getRawSlot()) {
                // Raw slot 27 on page five leads back to page four. Moving that button in the page
                // layout requires changing this number.
                case 27:
                    Herausforderungen4.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
                    break;


            }
        }
    }
}
