/*
 * Reacts to clicks in the developer menu, which it recognises only by its exact title, and turns
 * each handled material into a toggle of one boolean config flag. Each toggle writes the flipped
 * value, saves and reloads the config, and reopens the menu for the clicker. It then plays a bass
 * note to the clicker and shows every online player a title with the new state. TNT also starts or
 * stops the repeating task in ExplosionListener, so the flag and the task change together.
 */
package de.Dratelor.ss.challenges.dev.gui;

import de.Dratelor.ss.challenges.dev.listener.ExplosionListener;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class DevGuiListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {

        // getWhoClicked is cast straight to Player, so this handler treats every clicker as a
        // player.
        Player p = (Player) event.getWhoClicked();

        // Clicks on empty slots carry no item, and the switch below calls getType on the item.
        if (event.getCurrentItem() == null) {
            return;
        }

        if (event.getView().getTitle().equals("§7» §b§lDeveloper Utils")) {

            // Cancelling keeps items in the menu from being taken or moved. It happens for every
            // click in this view, including clicks on materials the switch ignores.
            event.setCancelled(true);

            switch (event.getCurrentItem().getType()) {

                case TNT:
                    if(!Main.getPlugin().getConfig().getBoolean("Challenges.Dev.explosion")) {

                        Main.getPlugin().getConfig().set("Challenges.Dev.explosion", true);
                        // Saving before reloading matters, because reloading first would read the
                        // old file back and lose the new value.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        DevGUI.open(p);

                        // Starting the task here and stopping it in the other branch keeps the
                        // scheduler in step with the flag. The task also rechecks the flag itself
                        // on every run.
                        ExplosionListener.onEnable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            Title.send(all, "§bDev: §eExplosion", lang.GUI_CHALLENGES_ACTIVATED, 1, 3, 1);
                        }

                    } else {

                        Main.getPlugin().getConfig().set("Challenges.Dev.explosion", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        DevGUI.open(p);

                        ExplosionListener.onDisable();
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            Title.send(all, "§bDev: §eExplosion", lang.GUI_CHALLENGES_DISABLED, 1, 3, 1);
                        }

                    }

                    break;

                case GREEN_TERRACOTTA:
                    // Jump And Run only flips its config flag and starts no task here. Any effect
                    // comes from code that reads this flag.
                    if(!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun")) {

                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.JumpAndRun", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        DevGUI.open(p);

                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            Title.send(all, "§eJump And Run", lang.GUI_CHALLENGES_ACTIVATED, 1, 3, 1);
                        }

                    } else {

                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.JumpAndRun", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        DevGUI.open(p);

                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            Title.send(all, "§eJump And Run", lang.GUI_CHALLENGES_DISABLED, 1, 3, 1);
                        }

                    }
                    break;

            }

        }

    }
}
