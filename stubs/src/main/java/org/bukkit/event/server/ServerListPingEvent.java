// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.server;

import java.net.InetAddress;
import org.bukkit.event.HandlerList;

public class ServerListPingEvent extends ServerEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * Unlike Bukkit, no getters for the address or player counts are declared, and no
     * setMaxPlayers().
     */
    private final InetAddress address;
    private String motd;
    private final int numPlayers;
    private int maxPlayers;

    public ServerListPingEvent(InetAddress address, String motd, int numPlayers, int maxPlayers) {
        super(true);
        this.address = address;
        this.motd = motd;
        this.numPlayers = numPlayers;
        this.maxPlayers = maxPlayers;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
