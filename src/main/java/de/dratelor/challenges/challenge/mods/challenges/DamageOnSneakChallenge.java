/*
 * Damages a non-ignored player by the challenge's value each time the player's sneak state
 * toggles, after sending a custom damage message.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class DamageOnSneakChallenge extends SimplePropertyChallenge {

    public DamageOnSneakChallenge() {
        super("Damage On Sneak", "damage-on-sneak", 1, false);

        this.materialDisabled = Material.LEATHER_BOOTS;
        this.materialEnabled = Material.DIAMOND_BOOTS;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSneak(PlayerToggleSneakEvent event) {
        // The event fires both when sneaking starts and when it stops. One crouch and release
        // therefore deals the damage twice.
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        // Converts the integer property to a double for Player.damage.
        double damage = value.getValue();
        Challenge.sendCustomDamageMessage(event.getPlayer(), "Sneaking");
        event.getPlayer().damage(damage);
    }
}
