package de.dratelor.challenges.utils;

import de.dratelor.challenges.ChallengeSystem;

import javax.annotation.Nonnull;

/**
 * Lifecycle base: enable() at plugin start, load() once data is ready, disable() at shutdown.
 * Subclasses may leave any of them empty.
 */
public abstract class Manager {

    protected final ChallengeSystem main;

    public Manager(@Nonnull ChallengeSystem main) {
        this.main = main;
    }

    /**
     * Should be run when the plugin enables
     */
    public abstract void enable();

    /**
     * Should be run only when all necessary data is loaded
     */
    public abstract void load();

    /**
     * Should be run when the plugin disables
     */
    public abstract void disable();

    public ChallengeSystem getMain() {
        return main;
    }

}
