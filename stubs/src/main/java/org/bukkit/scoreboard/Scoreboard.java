// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

import java.util.Set;

import org.bukkit.OfflinePlayer;

public interface Scoreboard {

    /** @throws IllegalArgumentException if the name is taken */
    Objective registerNewObjective(String name, String criteria, String displayName) throws IllegalArgumentException;

    /** Null when there is no objective with that name. */
    Objective getObjective(String name) throws IllegalArgumentException;

    /** The objective shown in the slot, or null. */
    Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;

    Set<Objective> getObjectives();

    /** Null when there is no team with that name. */
    Team getTeam(String teamName) throws IllegalArgumentException;

    /** @throws IllegalArgumentException if the name is taken */
    Team registerNewTeam(String name) throws IllegalArgumentException;

    /** The team the player's name is on, or null. */
    @Deprecated
    Team getPlayerTeam(OfflinePlayer player) throws IllegalArgumentException;

    /** Every entry that has a score on some objective. */
    Set<String> getEntries();

    /** Removes the entry's scores from every objective. */
    void resetScores(String entry) throws IllegalArgumentException;
}
