/*
 * Fixes the period at one tick and forwards each scheduled call to onTick, so subclasses supply
 * work run every server tick.
 */
package de.dratelor.challenges.challenge.types.challenges;

public abstract class TickChallenge extends TimedChallenge {
    public TickChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, 1, enabledByDefault);
    }

    @Override
    public void onTicks() {
        onTick();
    }

    public abstract void onTick();
}
