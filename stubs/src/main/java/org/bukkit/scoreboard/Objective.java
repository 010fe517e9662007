// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

/** Every method but getName throws IllegalStateException once the objective is unregistered. */
public interface Objective {

    String getName() throws IllegalStateException;

    String getDisplayName() throws IllegalStateException;

    void setDisplayName(String displayName) throws IllegalStateException, IllegalArgumentException;

    String getCriteria() throws IllegalStateException;

    boolean isModifiable() throws IllegalStateException;

    Scoreboard getScoreboard();

    void unregister() throws IllegalStateException;

    /** Shows the objective in the slot, taking it from the objective there before; null hides it. */
    void setDisplaySlot(DisplaySlot slot) throws IllegalStateException;

    DisplaySlot getDisplaySlot() throws IllegalStateException;

    void setRenderType(RenderType renderType) throws IllegalStateException;

    RenderType getRenderType() throws IllegalStateException;

    @Deprecated
    Score getScore(OfflinePlayer player) throws IllegalArgumentException, IllegalStateException;

    Score getScore(String entry) throws IllegalArgumentException, IllegalStateException;
}
