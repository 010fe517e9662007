/*
 * Ends the running challenge once a moving player's block height differs from any other online
 * player's, and broadcasts both names.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class SameHighListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.SameHigh")) {
                    Player p = event.getPlayer();
                    // The mover is in this list too but always matches itself, so only others can
                    // trigger the end. Game mode and world are not checked.
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        // getBlockY floors the y coordinate, so 64.9 and 64.2 both give 64 while
                        // 63.99 gives 63 and ends the challenge; even a jump can end it.
                        if(p.getLocation().getBlockY() != all.getLocation().getBlockY()) {
                            // The loop stops at the first player at a different height, so one
                            // move ends the challenge and broadcasts only once.
                            Challenge.endChallenge();
                            Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ?
                                    " Der Spieler §c§l" + event.getPlayer().getName() + " §7stand auf einer anderen Höhe als §c§l" + all.getName() + "§7!" :
                                    " The player §c§l" + event.getPlayer().getName() + " §7wasn't standing on the same height as §c§l" + all.getName() + "§7!"));
                            Challenge.EndMessage();
                            break;
                        }
                    }
                }
            }
        }
    }
}
