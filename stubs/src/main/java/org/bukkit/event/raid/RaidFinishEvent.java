// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.raid;

import java.util.Collections;
import java.util.List;
import org.bukkit.Raid;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class RaidFinishEvent extends RaidEvent {
    private static final HandlerList handlers = new HandlerList();

    private final List<Player> winners;

    public RaidFinishEvent(Raid raid, World world, List<Player> winners) {
        super(raid, world);
        this.winners = Collections.unmodifiableList(winners);
    }

    public List<Player> getWinners() {
        return winners;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
