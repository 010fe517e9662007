// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

/** Every method but getName throws IllegalStateException once the objective is unregistered. */
public interface Objective {

    String getDisplayName() throws IllegalStateException;

    void setDisplayName(String displayName) throws IllegalStateException, IllegalArgumentException;

    String getCriteria() throws IllegalStateException;

    /** Shows the objective in the slot, taking it from the objective there before; null hides it. */
    void setDisplaySlot(DisplaySlot slot) throws IllegalStateException;

    void setRenderType(RenderType renderType) throws IllegalStateException;

    RenderType getRenderType() throws IllegalStateException;

    Score getScore(String entry) throws IllegalArgumentException, IllegalStateException;
}
