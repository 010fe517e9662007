/*
 * Freezes the player's view direction while the challenge can run. For each move of a non-ignored
 * player, the destination's pitch and yaw are copied from the start point, so walking still works
 * but turning the view is undone.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoMouseMoveChallenge extends BasicChallenge {

    public NoMouseMoveChallenge() {
        super("No Mouse Move", "no-mouse-move", false);
        this.materialDisabled = Material.BOWL;
        this.materialEnabled = Material.BOWL;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMouseChange(PlayerMoveEvent event) {
        if (canBeExecuted()) {
            Player p = event.getPlayer();
            if (Challenge.ignorePlayer(p)) return;
            Location from = event.getFrom();
            Location to = event.getTo();
            // The event is not cancelled, only its rotation is overwritten, so the change of
            // position still goes through.
            to.setPitch(from.getPitch());
            to.setYaw(from.getYaw());
        }
    }
}
