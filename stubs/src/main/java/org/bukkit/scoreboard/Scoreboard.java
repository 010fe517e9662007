// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

import java.util.Set;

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
}
