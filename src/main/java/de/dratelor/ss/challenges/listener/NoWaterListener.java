/*
 * Ends the running challenge as soon as a move leaves a player inside a water block, and
 * broadcasts who touched it.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoWaterListener implements Listener {

    @EventHandler
    public void onWaterTouch(PlayerMoveEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoWater")) {
                    event.getPlayer();
                    // The block at the player's own location is read, not the one below, so
                    // standing on a block above water does not count but wading or swimming does;
                    // every game mode triggers it.
                    Material m = event.getPlayer().getLocation().getBlock().getType();
                    if(m == Material.LEGACY_WATER || m == Material.LEGACY_STATIONARY_WATER || m == Material.WATER) {
                        Challenge.endChallenge();
                        Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ?
                                " Der Spieler §c§l" + event.getPlayer().getName() + " §7hat Wasser berührt!" :
                                " The player §c§l" + event.getPlayer().getName() + " §7touched water!"));
                        Challenge.EndMessage();
                    }
                }
            }
        }
    }

}
