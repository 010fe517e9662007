/*
 * Handles inventory clicks in three menu views, each recognised by an exact title match, and
 * cancels every click in them so no item can be taken or moved. In the challenges menu a skeleton
 * skull opens the Gescheitert menu, and in the second Gescheitert view raw slot 27 does the same.
 * In the first Gescheitert view each recognised item flips one boolean under
 * Challenges.Gescheitert in the plugin config, persists it, reopens the menu, plays a bass note
 * and reports the new value through Challenge.sendChanges with category "LOST". A black glass pane
 * there leads back to Hauptmenu.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.Gescheitert;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GescheitertOpener implements Listener {

    /**
     * Bukkit calls this for each inventory click once the listener is registered. The three title
     * blocks are separate ifs, not else-ifs, so a view is matched only by its title string, and
     * their order matters only if two of the titles are equal.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event){
        Player p = (Player) event.getWhoClicked();
        // A click with no current item stops here, before any title check, so none of the later
        // getType() calls can throw a NullPointerException.
        if (event.getCurrentItem() == null){
            return;
        }
        if (event.getView().getTitle().equals(lang.GUI_NAME_CHALLENGESMENU)){
            // The click is cancelled before the switch, so an item whose type is not listed still
            // cannot be moved. HautpmenuOpener also reacts to clicks in a view with this title and
            // handles the other items there.
            event.setCancelled(true);
            switch (event.getCurrentItem().getType()){
                case SKELETON_SKULL:
                    Gescheitert.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }
        if (event.getView().getTitle().equals(lang.GUI_NAME_GESCHEITERT2)){
            event.setCancelled(true);
            // Only raw slot 27 reacts. Raw slots number the whole view from 0 in rows of nine, so
            // 27 = 3 × 9 is the leftmost slot of the fourth row.
            switch (event.getRawSlot()){
                case 27:
                    Gescheitert.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }
        if (event.getView().getTitle().equals(lang.GUI_NAME_GESCHEITERT1)){
            event.setCancelled(true);
            // Raw slots at or above the top inventory's size belong to the player's own inventory
            // shown below it. With a 54-slot top inventory, raw slot 54 and up return here after
            // the click is already cancelled, so items there are neither toggled nor moved.
            if (event.getRawSlot() >= event.getView().getTopInventory().getSize()){
                return;
            }
            // Each case below is a toggle. getBoolean gives false for a missing key, so the first
            // click on a fresh config turns the setting on.
            switch (event.getCurrentItem().getType()){
                case SKELETON_SKULL:
                    // The order matters. set changes only the in-memory config, saveConfig writes
                    // it to disk, and reloadConfig reads that file back, so reloading before
                    // saving would drop the change. Only then is the menu reopened, and the sound
                    // and the sendChanges notice follow, carrying true here and false in the else
                    // branch.
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Tod")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Tod", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_death, true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Tod", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_death, false, "LOST");
                    }
                    break;
                // The same toggle for the Sneaken key, announced with the sneak word.
                case LEATHER_BOOTS:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Sneaken")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Sneaken", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_sneak, true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Sneaken", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_sneak, false, "LOST");
                    }
                    break;
                // The same toggle for the Springen key, announced with the jump word.
                case IRON_LEGGINGS:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Springen")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Springen", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_jump, true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Springen", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_jump, false, "LOST");
                    }
                    break;
                // The same toggle for the Sprinten key, announced with the sprint word.
                case DIAMOND_BOOTS:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Sprinten")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Sprinten", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_sprint, true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Sprinten", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_sprint, false, "LOST");
                    }
                    break;
                // The same toggle for the NoDamage key, announced with the damage word.
                case GOLDEN_APPLE:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.NoDamage")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.NoDamage", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_damage, true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.NoDamage", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_damage, false, "LOST");
                    }
                    break;
                // The same toggle for the Falldamage key, announced with the fall-damage word.
                case FEATHER:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Falldamage")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Falldamage", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_falldamage, true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.Falldamage", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges(lang.TRANSLATION__word_falldamage, false, "LOST");
                    }
                    break;
                // Besides flipping the flag, this toggle changes a world rule through the console:
                // randomTickSpeed becomes 0 when OnlyDirt turns on and 3, the vanilla default,
                // when it turns off. The notice uses the literal name "Only Dirt" rather than a
                // lang entry.
                case DIRT:
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.OnlyDirt")){
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.OnlyDirt", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:gamerule randomTickSpeed 0");
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Only Dirt", true, "LOST");
                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Gescheitert.OnlyDirt", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Gescheitert.openGUI(p);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:gamerule randomTickSpeed 3");
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Only Dirt", false, "LOST");
                    }
                    break;
                // The black pane leaves this view for Hauptmenu without touching the config.
                case BLACK_STAINED_GLASS_PANE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }
    }
}
