// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.border.WorldBorder;

/** Sends a border's size. It records the values it was built from. */
public class ClientboundSetBorderSizePacket {
    private final double size;

    public ClientboundSetBorderSizePacket(WorldBorder border) {
        this.size = border.i();
    }

    public double getSize() {
        return size;
    }
}
