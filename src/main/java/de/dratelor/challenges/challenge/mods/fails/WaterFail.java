/*
 * Ends the running challenge as lost when a player moves while standing in water, naming the
 * player in the fail message. The check runs on every move event, and the empty hooks leave it as
 * the only active code.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class WaterFail extends BasicFail {

    public WaterFail() {
        super("No Water", "water");

        materialDisabled = Material.BUCKET;
        materialEnabled = Material.WATER_BUCKET;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onWaterTouch(PlayerMoveEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // The player's current location is read rather than event.getTo(), and during a move
            // event that is still the starting point. Only the block at the feet position is
            // checked, and the legacy water constants are tested alongside WATER.
            Material m = event.getPlayer().getLocation().getBlock().getType();
            if (m == Material.LEGACY_WATER || m == Material.LEGACY_STATIONARY_WATER || m == Material.WATER) {
                Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,Message.getModAttribute(this, "fail-message")
                        .replace("{0}", event.getPlayer().getName())
                        .withPrefix(this).toString());
            }
        }
    }

}
