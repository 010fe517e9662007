/*
 * Cancels tool and armor durability loss for players while the challenge is enabled and started
 * and the Unbreakable setting is on.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemDamageEvent;

public class UnbreakableListener implements Listener {

    @EventHandler
    public void onItemDamage(PlayerItemDamageEvent event) {
        if (Challenge.isEneabled() && Challenge.isStarted() && Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Unbreakable")) {
            event.setCancelled(true);
            // Resyncs the client's inventory view after the damage is cancelled.
            event.getPlayer().updateInventory();
        }
    }
}
