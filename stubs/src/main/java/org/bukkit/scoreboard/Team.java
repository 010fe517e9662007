// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

/** Every method but getName throws IllegalStateException once the team is unregistered. */
public interface Team {

    String getName();

    String getPrefix() throws IllegalStateException;

    void setPrefix(String prefix) throws IllegalStateException, IllegalArgumentException;

    /** Adds the player's name; an entry is on at most one team of a scoreboard. */
    @Deprecated
    void addPlayer(OfflinePlayer player) throws IllegalStateException, IllegalArgumentException;

    /** An entry is on at most one team of a scoreboard: it leaves its old team. */
    void addEntry(String entry) throws IllegalStateException, IllegalArgumentException;
}
