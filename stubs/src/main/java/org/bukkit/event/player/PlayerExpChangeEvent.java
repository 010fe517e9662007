// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerExpChangeEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * Bukkit's setAmount() is absent, so the amount cannot change.
     */
    private int exp;

    public PlayerExpChangeEvent(Player player, int expAmount) {
        super(player);
        exp = expAmount;
    }

    public int getAmount() {
        return exp;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
