// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.server.network;

import java.util.List;

/** A player's connection. It records the packets sent through it. */
public class PlayerConnection {
    private final List<Object> sent;

    public PlayerConnection(List<Object> sent) {
        this.sent = sent;
    }

    public void sendPacket(Object packet) {
        sent.add(packet);
    }
}
