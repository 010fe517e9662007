// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

public interface Score {

    String getEntry();

    Objective getObjective();

    int getScore() throws IllegalStateException;

    void setScore(int score) throws IllegalStateException;

    boolean isScoreSet() throws IllegalStateException;

    Scoreboard getScoreboard();
}
