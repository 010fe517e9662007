/*
 * Pushes a player upward each time they eat, adding to their current velocity a vertical amount
 * set by the challenge's configurable value, 50 by default.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.util.Vector;

public class FoodFlyChallenge extends SimplePropertyChallenge {

    public FoodFlyChallenge() {
        super("Food Fly", "food-fly", 50, false);

        this.materialDisabled = Material.CHICKEN;
        this.materialEnabled = Material.COOKED_CHICKEN;
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    // ============================= Listeners =============================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerItemConsume(PlayerItemConsumeEvent event) {
        if (!canBeExecuted()) return;

        Player p = event.getPlayer();
        if (Challenge.ignorePlayer(p)) return;

        // getValue() / 5 is integer division, so 50 gives 10 and 7 gives 1; adding to the current
        // velocity keeps the horizontal motion.
        Vector v = event.getPlayer().getVelocity().add(new Vector(0, value.getValue() / 5, 0));
        event.getPlayer().setVelocity(v);
    }

}
