/*
 * Turns clicks in three chest menus into settings changes: the challenges menu, the settings menu
 * and the cut clean submenu, each recognised by comparing the view title with a text from lang. In
 * each matched menu the click is cancelled, and the clicked item's material picks the action, so
 * the menu layouts and these cases must stay in step. Most actions flip a boolean in the plugin
 * config, write it out and reload it, reopen the menu, play a note and report the change through
 * Challenge.sendChanges. The difficulty buttons instead change the clicker's current world and
 * show a title to every online player. Some items do one thing on a left click and another on a
 * right click: they toggle on one and open a submenu on the other.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.Timer.gui.TimerGUI;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.CutCleanSettings;
import de.Dratelor.ss.challenges.gui.Einstellungen;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.ScoreboardSettings;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.ScoreboardUtils;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Holds no state of its own; every decision is read from the event, the plugin config and the
 * worlds at the moment of the click.
 */
public class EinstellungenOpener implements Listener {

    /**
     * Runs for every inventory click on the server, not only in these menus, so each block first
     * matches the view title. The three title checks are separate ifs, but the event keeps the
     * view it was fired for. The torch that opens the settings menu therefore does not also fall
     * into the settings block on the same click.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();

        // A click with no current item, such as one outside the window, stops here, before any
        // getType call below could meet null, and is not cancelled.
        if(event.getCurrentItem() == null) return;

        // The challenges menu reacts only to the redstone torch, which opens the settings menu;
        // any other item there is only blocked from being moved.
        if(event.getView().getTitle().equals(lang.GUI_NAME_CHALLENGESMENU)){
            // Cancelling keeps items from being taken out of the menu; it comes before the switch,
            // so items with no case are protected too.
            event.setCancelled(true);
            switch(event.getCurrentItem().getType()){
                case REDSTONE_TORCH:
                    Einstellungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }

        // Name of the clicker's current world, read on every click; the dye cases look the world
        // up by this name, so only that world's difficulty changes and every other world keeps its
        // own.
        String world1 = p.getWorld().getName();

        if(event.getView().getTitle().equals(lang.GUI_NAME_settings)) {
            event.setCancelled(true);
            switch (event.getCurrentItem().getType()) {
                case ENDER_CHEST:
                    // The key is read exactly as written here; a missing key with no default reads
                    // as false, so the first click switches keep inventory on.
                    if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.KeepInventury")) {
                        Main.getPlugin().getConfig().set("ChallengeSettings.KeepInventury", true);
                        // saveConfig writes the change to the file and reloadConfig reads it back;
                        // the menu is reopened only after both, so anything it reads from the
                        // config already sees the new value.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        Einstellungen.openGUI(p);
                        // The game rule is set on each world loaded at this moment; a world loaded
                        // later is not touched by this loop.
                        for (World world : Bukkit.getWorlds()) {
                            world.setGameRule(GameRule.KEEP_INVENTORY, true);
                        }
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        // Reports the new state under the SETTINGS category; the off branch makes
                        // the same call with false.
                        Challenge.sendChanges("KeepInventory", true, "SETTINGS");

                    } else {
                        if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.KeepInventury")) {
                            Main.getPlugin().getConfig().set("ChallengeSettings.KeepInventury", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            Einstellungen.openGUI(p);
                            for (World world : Bukkit.getWorlds()) {
                                world.setGameRule(GameRule.KEEP_INVENTORY, false);
                            }
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("KeepInventory", false, "SETTINGS");
                        }
                    }
                    break;
                case REDSTONE_TORCH:
                    // isLeftClick and isRightClick are separate tests, but one click is never
                    // both, so a torch click either toggles the scoreboard or opens its submenu.
                    // Other click kinds, such as a middle click or a number key, do neither.
                    if(event.isLeftClick()){
                        if(!Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")){
                            Main.getPlugin().getConfig().set("Scoreboard.Enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            // Called on both the on and the off path and only after the save, so
                            // whatever it reads from the config is already the new
                            // Scoreboard.Enabled value.
                            ScoreboardUtils.setHeartsInTabForAll();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Scoreboard", true, "SETTINGS");
                            // Only switching the scoreboard on sends the warning to everyone,
                            // framed by blank broadcast lines.
                            Bukkit.broadcastMessage(" ");
                            Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
                            Bukkit.broadcastMessage(" ");

                        }else{
                            Main.getPlugin().getConfig().set("Scoreboard.Enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            ScoreboardUtils.setHeartsInTabForAll();
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Scoreboard", false, "SETTINGS");
                        }
                    }
                    // Right click opens the scoreboard submenu and leaves Scoreboard.Enabled as it
                    // is.
                    if(event.isRightClick()){
                        ScoreboardSettings.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                case CLOCK:
                    // Left click flips the timer flag under the key Timer.Eneabled, spelled
                    // exactly as here; right click opens the timer menu and changes no flag.
                    if(event.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("Timer.Eneabled")) {
                            Main.getPlugin().getConfig().set("Timer.Eneabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Timer", true, "SETTINGS");
                        } else {
                            Main.getPlugin().getConfig().set("Timer.Eneabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            Challenge.sendChanges("Timer", false, "SETTINGS");
                        }
                    }
                    if(event.isRightClick()){
                        TimerGUI.open(p);

                    }
                    break;
                case IRON_INGOT:
                    // These branches are chained with else, so a click that is neither left nor
                    // right reopens the settings menu with the anvil sound and changes nothing.
                    if(event.isLeftClick()) {
                        if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.enabled")) {
                            Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.enabled", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Cut Clean", true, "SETTINGS");

                        } else {
                            Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.enabled", false);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("Cut Clean", false, "SETTINGS");
                        }
                    } else if(event.isRightClick()){
                        // Right click opens the cut clean submenu, where the ores and food parts
                        // are switched separately.
                        CutCleanSettings.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    } else{
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;

                // Timber, Unbreakable and Soup follow one pattern: because these cases never check
                // the click type, any kind of click flips the flag.
                case OAK_LOG:
                    if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Timber")) {
                        Main.getPlugin().getConfig().set("ChallengeSettings.Timber", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Timber", true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("ChallengeSettings.Timber", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Timber", false, "SETTINGS");
                    }
                    break;
                case IRON_CHESTPLATE:
                    if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Unbreakable")) {
                        Main.getPlugin().getConfig().set("ChallengeSettings.Unbreakable", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Unbreakable", true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("ChallengeSettings.Unbreakable", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Unbreakable", false, "SETTINGS");
                    }
                    break;
                case MUSHROOM_STEW:
                    if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Soup")) {
                        Main.getPlugin().getConfig().set("ChallengeSettings.Soup", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Soup", true, "SETTINGS");
                    } else {
                        Main.getPlugin().getConfig().set("ChallengeSettings.Soup", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        Challenge.sendChanges("Soup", false, "SETTINGS");
                    }
                    break;

                // The four dye buttons each set one fixed difficulty rather than cycling through
                // them. Clicking the one already active sets it again and still sends the titles.
                case GRAY_DYE:
                    Bukkit.getWorld(world1).setDifficulty(Difficulty.EASY);
                    Einstellungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                    // The title goes to every online player, whatever world they are in, although
                    // only the clicker's world changed.
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        Title.send(all, " ", "§7Difficulty: §aEasy", 1, 3, 1);
                    }
                    break;

                case LIME_DYE:
                    Bukkit.getWorld(world1).setDifficulty(Difficulty.NORMAL);
                    Einstellungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                    for (Player all : Bukkit.getOnlinePlayers()) {
                        Title.send(all, " ", "§7Difficulty: §bNormal", 1, 3, 1);
                    }
                    break;
                case LIGHT_BLUE_DYE:
                    Bukkit.getWorld(world1).setDifficulty(Difficulty.HARD);
                    Einstellungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                    for (Player all : Bukkit.getOnlinePlayers()) {
                        Title.send(all, " ", "§7Difficulty: §cHard", 1, 3, 1);
                    }
                    break;
                case RED_DYE:
                    Bukkit.getWorld(world1).setDifficulty(Difficulty.PEACEFUL);
                    Einstellungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                    for (Player all : Bukkit.getOnlinePlayers()) {
                        Title.send(all, " ", "§7Difficulty: §7Peaceful", 1, 3, 1);
                    }
                    break;
                case DIAMOND_SWORD:
                    // Here the true case comes first: a set flag is cleared, and a missing or
                    // false flag becomes true. Both paths report under the label No PvP with the
                    // new flag value.
                    if (Main.getPlugin().getConfig().getBoolean("ChallengeSettings.pvp")) {
                        Main.getPlugin().getConfig().set("ChallengeSettings.pvp", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        Einstellungen.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("No PvP", false, "SETTINGS");

                    } else {
                        if (!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.pvp")) {
                            Main.getPlugin().getConfig().set("ChallengeSettings.pvp", true);
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();
                            Einstellungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                            Challenge.sendChanges("No PvP", true, "SETTINGS");
                        }
                    }
                    break;

                // The black glass pane leads back to the main menu.
                case BLACK_STAINED_GLASS_PANE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
            // On server versions up to 13 the slot is checked as well. This runs after the
            // material switch on the same click, so it sees any difficulty that switch has just
            // set. Hard in slot 13 then becomes peaceful, unless the light blue dye that set it
            // was clicked.
            if(Utils.getServerVersion() <= 13){
                switch (event.getSlot()){
                    case 13:
                        if(Bukkit.getWorld(world1).getDifficulty() == Difficulty.HARD
                                && event.getCurrentItem().getType() != Material.LIGHT_BLUE_DYE){
                            Bukkit.getWorld(world1).setDifficulty(Difficulty.PEACEFUL);
                            Einstellungen.openGUI(p);
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

                            for (Player all : Bukkit.getOnlinePlayers()) {
                                Title.send(all, " ", "§7Difficulty: §7Peaceful", 1, 3, 1);
                            }
                        }
                        break;
                }
            }
        }

        // In the cut clean submenu the pane goes back to the settings menu, and the two toggles
        // reopen this submenu rather than the settings menu.
        if(event.getView().getTitle().equals(lang.GUI_NAME_cutclean)){
            event.setCancelled(true);
            switch (event.getCurrentItem().getType()){
                case BLACK_STAINED_GLASS_PANE:
                    Einstellungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;

                case IRON_INGOT:
                    // Ores and food are switched without calling Challenge.sendChanges, so these
                    // changes are not reported to players the way the settings above are. A
                    // missing key reads as false, so the first click turns it on.
                    if(!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.ores")){
                        Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.ores", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        CutCleanSettings.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.ores", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        CutCleanSettings.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;

                case COOKED_BEEF:
                    // Same toggle for the food part, under its own key, which is independent of
                    // the ores flag and of cutclean.enabled.
                    if(!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.food")){
                        Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.food", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        CutCleanSettings.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.food", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        CutCleanSettings.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }
                    break;
            }
        }
    }
}
