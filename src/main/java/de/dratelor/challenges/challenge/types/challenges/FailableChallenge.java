/*
 * Base for challenges in which a player can fail, with the failure handling left to subclasses.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.language.Messenger;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;

public abstract class FailableChallenge extends BasicChallenge {

    public FailableChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
    }

    public abstract void handleFail(@Nonnull Player player, @Nonnull Messenger messenger);

    /**
     * Wraps a plain message string in a new Messenger and then delegates to the abstract handler.
     */
    public void handleFail(Player player, String message) {
        handleFail(player, new Messenger(message));
    }
}
