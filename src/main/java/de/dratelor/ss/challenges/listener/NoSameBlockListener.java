/*
 * Ends the running challenge when two survival players stand on the same kind of block. On each
 * move of a survival player, it reads the block one below the mover and compares its material with
 * the block under every other online survival player. The first non-air match calls
 * Challenge.endChallenge, broadcasts both names and the block in German or English, then calls
 * Challenge.EndMessage. The enabled, started and NoSameBlock config gates are rechecked on every
 * move.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoSameBlockListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameBlock")) {
                    if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                        Location plocation = event.getPlayer().getLocation();
                        // Subtracting one from y picks the block underneath. Standing at y 64.0 on
                        // a block at 63 gives 63, and standing at y 64.5 on a slab in block 64
                        // gives 63.5, which is block 63 under the slab.
                        Block pblock = plocation.subtract(0, 1, 0).getBlock();

                        for (Player all : Bukkit.getOnlinePlayers()) {
                            if (all.getUniqueId() != event.getPlayer().getUniqueId()) {
                                // Players in creative, adventure or spectator mode are skipped
                                // both as mover and as partner.
                                if (all.getGameMode() == GameMode.SURVIVAL) {
                                    Location alocation = all.getLocation();
                                    Block ablock = alocation.subtract(0, 1, 0).getBlock();

                                    // Only the material is compared, so two players on oak planks
                                    // far apart, even in different worlds, count as a match.
                                    if(pblock.getType() == ablock.getType()) {
                                        // Both players above air, cave air or void air (for example
                                        // while jumping) is not a loss, but the scan still stops at
                                        // the return below.
                                        if(!pblock.getType().isAir()) {
                                            Challenge.endChallenge();
                                            // The message is German only when Utils.getLanguage
                                            // returns exactly DE_de; any other value gives
                                            // English.
                                            Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ?
                                                    " Der Spieler §c§l" + event.getPlayer().getName() + " §7und §c§l" + all.getName() + " §7standen auf §c" + Utils.getEnumName(pblock.getType().name()) + "§7!" :
                                                    " The player §c§l" + event.getPlayer().getName() + " §7and §c§l" + all.getName() + " §7were standing on §c" + Utils.getEnumName(pblock.getType().name()) + "§7!"));
                                            Challenge.EndMessage();
                                        }
                                        return;
                                    }
                                }
                            } else {
                                // The mover is skipped.
                                continue;
                            }
                        }

                    }
                }
            }
        }
    }
}
