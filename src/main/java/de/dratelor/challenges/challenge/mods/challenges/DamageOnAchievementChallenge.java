/*
 * Damages a non-ignored player by the challenge's value each time the player completes an
 * advancement, after sending a custom damage message. Recipe unlocks are skipped.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class DamageOnAchievementChallenge extends SimplePropertyChallenge {

    public DamageOnAchievementChallenge() {
        super("Damage on Achievement", "damage-on-achievement", 1, false);

        this.materialDisabled = Material.GLASS_BOTTLE;
        this.materialEnabled = Material.EXPERIENCE_BOTTLE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onAchievement(PlayerAdvancementDoneEvent event) {
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        // Recipe unlocks also fire advancement events, under keys starting with "recipes/".
        // Skipping them limits damage to real advancements.
        if (event.getAdvancement().getKey().getKey().startsWith("recipes/")) return;

        // The integer value is used directly as the damage amount passed to Player.damage.
        int damage = value.getValue();
        Challenge.sendCustomDamageMessage(event.getPlayer(), "Achievement");
        event.getPlayer().damage(damage);
    }
}
