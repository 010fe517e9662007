/*
 * Punishes a failed challenge in one of six ways, chosen through the punishment property.
 * handleFail reads the selected type's name and, where needed, its integer value. It then ends the
 * challenge as lost, damages or kills the failing player or all playing players, or lowers their
 * max health. Damage is handed to the Bukkit scheduler as a task, while max-health and health
 * changes take effect immediately in the call. Every branch except the one that ends the challenge
 * then broadcasts the messenger.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.property.TypeProperty;
import de.dratelor.challenges.language.Messenger;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

public abstract class PunishableChallenge extends FailableChallenge {

    /**
     * Registers the selectable punishments; these names must match the literal strings compared in
     * handleFail, because the chosen type is recognised only by name.
     */
    protected TypeProperty punishment = (TypeProperty) addProperty(new TypeProperty(this, Material.PLAYER_HEAD, "punishment", 16)
            .addValue("Fail", Material.CREEPER_HEAD, true)
            .addValue("Damage Player", Material.REDSTONE, 1, 40, 1, 2)
            .addValue("Lose permanent HP", Material.NETHERRACK, 1, 20, 1, 2)
            .addValue("Lose permanent HP (All)", Material.SOUL_SAND, 1, 20, 1, 2)
            .addValue("Kill Player", Material.BONE)
            .addValue("Kill all Players", Material.SKELETON_SKULL));

    public PunishableChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
    }

    @Override
    public void handleFail(@Nonnull Player player, @Nonnull Messenger messenger) {

        // Ignored players get no punishment at all, and the challenge does not end for them.
        if (Challenge.ignorePlayer(player)) return;

        // The messenger text is passed as the end reason; no later name check matches "Fail", so
        // the method ends without broadcasting.
        if (punishment.getCurrentType().getName().equals("Fail")) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, messenger.toString());
        }
        if (punishment.getCurrentType().getName().equals("Damage Player")) {
            // The property value is parsed as an int, so a value that is not a whole number throws
            // NumberFormatException before any damage is scheduled.
            double damage = Integer.parseInt(punishment.getCurrentType().getValue());
            Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                player.damage(damage);
            });
            messenger.broadcast();
            return;
        }
        if (punishment.getCurrentType().getName().equals("Lose permanent HP")) {

            // current reads the attribute's value, which includes modifiers, while the reduced
            // amount is written to the base value.
            double current = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            final double remove = Integer.parseInt(punishment.getCurrentType().getValue());

            // If more is removed than the player has, e.g. current 20 and remove 25, max health is
            // set to 0 and 20 damage is scheduled, rather than writing a base of -5.
            if (remove > current) {
                player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(0);
                Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                    player.damage(20);
                });
                messenger.broadcast();
                return;
            }

            // Example: current 20 and remove 4 give a new max of 16 and 4 scheduled damage; a
            // remove equal to current gives 0.
            double newMaxHealth = current - remove;

            Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                player.damage(remove);
            });
            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(newMaxHealth);
            messenger.broadcast();
            return;
        }
        if (punishment.getCurrentType().getName().equals("Lose permanent HP (All)")) {
            // Same arithmetic as the single-player branch, applied to each playing player; a
            // player who would go below zero is set to 0 and skipped with continue, and one
            // broadcast follows the loop.
            for (Player target : Challenge.getPlayingPlayers()) {

                double current = target.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
                final double remove = Integer.parseInt(punishment.getCurrentType().getValue());
                if (remove > current) {
                    target.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(0);
                    Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                        target.damage(20);
                    });
                    continue;
                }

                double newMaxHealth = current - Integer.parseInt(punishment.getCurrentType().getValue());
                Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                    target.damage(remove);
                });
                target.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(newMaxHealth);
            }
            messenger.broadcast();
            return;
        }

        if (punishment.getCurrentType().getName().equals("Kill Player")) {
            // Setting health to 0 kills at once, without going through the scheduler.
            player.setHealth(0);
            messenger.broadcast();
            return;
        }
        if (punishment.getCurrentType().getName().equals("Kill all Players")) {
            for (Player target : Challenge.getPlayingPlayers()) {
                target.setHealth(0);
            }
            messenger.broadcast();
            return;
        }
    }
}
