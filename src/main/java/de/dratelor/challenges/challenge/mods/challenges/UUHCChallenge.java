/*
 * Cancels every health regain of a player for as long as the challenge can run, unless that player
 * is ignored. Other entities heal normally.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityRegainHealthEvent;

/**
 * Ultra Ultra Hardcore: players regain no health at all while the timer runs, whatever the
 * reason (natural regeneration, golden apples, potions, beacons).
 */
public class UUHCChallenge extends BasicChallenge {

    /**
     * The two materials are the menu icons shown for the challenge off and on.
     */
    public UUHCChallenge() {
        super("Ultra Ultra Hardcore", "uuhc", false);
        this.materialDisabled = Material.GOLDEN_APPLE;
        this.materialEnabled = Material.ENCHANTED_GOLDEN_APPLE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * With ignoreCancelled set, regains already cancelled by another handler are skipped.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onRegainHealth(EntityRegainHealthEvent event) {
        if (!canBeExecuted()) return;

        // Only players are affected, so mobs still regenerate.
        if (!(event.getEntity() instanceof Player)) return;

        if (Challenge.ignorePlayer((Player) event.getEntity())) return;

        // Cancelling the event drops the whole heal, whatever its amount or reason.
        event.setCancelled(true);
    }
}
