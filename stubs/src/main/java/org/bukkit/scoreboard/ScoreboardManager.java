// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

public interface ScoreboardManager {

    /** The server's scoreboard, the same one every call. */
    Scoreboard getMainScoreboard();

    /** A new, empty scoreboard. */
    Scoreboard getNewScoreboard();
}
