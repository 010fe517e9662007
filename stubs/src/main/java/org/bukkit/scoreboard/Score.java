// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

public interface Score {

    void setScore(int score) throws IllegalStateException;

    /** False until a score is set, and again once the entry's scores are reset. */
    boolean isScoreSet() throws IllegalStateException;
}
