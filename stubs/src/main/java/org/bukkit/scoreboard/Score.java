// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scoreboard;

public interface Score {

    void setScore(int score) throws IllegalStateException;
}
