// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {

    String getTitle();

    void setTitle(String title);

    void setColor(BarColor color);

    /** @throws IllegalArgumentException unless 0 <= progress <= 1 */
    void setProgress(double progress);

    void addPlayer(Player player);

    void removePlayer(Player player);

    void removeAll();

    List<Player> getPlayers();
}
