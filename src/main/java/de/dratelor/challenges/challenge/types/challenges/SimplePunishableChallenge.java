/*
 * Handles fails with a reduced set of three punishments: end the challenge as lost, kill every
 * playing player, or cut every playing player's max health. No branch uses the player argument,
 * which is why handleFail(Messenger) can pass null. Only the two group punishments broadcast the
 * messenger.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.property.TypeProperty;
import de.dratelor.challenges.language.Messenger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

public abstract class SimplePunishableChallenge extends FailableChallenge {

    /**
     * These names must match the strings compared in handleFail.
     */
    protected TypeProperty punishment = (TypeProperty) addProperty(new TypeProperty(this, Material.PLAYER_HEAD, "punishment", 16)
            .addValue("Fail", Material.CREEPER_HEAD, true)
            .addValue("Kill all Players", Material.SKELETON_SKULL)
            .addValue("Lose permanent HP (All)", Material.SOUL_SAND, 1, 20, 1, 2));

    public SimplePunishableChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
    }


    @Override
    public void handleFail(@Nullable Player player, @Nonnull Messenger messenger) {

        // There is no ignored-player check here; after the challenge ends, no later check matches,
        // so nothing is broadcast.
        if (punishment.getCurrentType().getName().equals("Fail")) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, messenger.toString());
        }

        if (punishment.getCurrentType().getName().equals("Kill all Players")) {

            for (Player target : Challenge.getPlayingPlayers()) {
                target.setHealth(0);
            }
            messenger.broadcast();
            return;
        }

        if (punishment.getCurrentType().getName().equals("Lose permanent HP (All)")) {

            // Example with value 4: a player with max health 20 drops to 16 and takes 4 scheduled
            // damage; with value 25, max health becomes 0 and 20 damage is scheduled.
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
    }


    /**
     * For fails that have no single player; the punishment always hits all playing players or ends
     * the challenge.
     */
    public void handleFail(Messenger messenger) {
        handleFail(null, messenger);
    }
}
