// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.border.WorldBorder;

/** Sends a border's centre. It records the values it was built from. */
public class ClientboundSetBorderCenterPacket {
    private final double centerX;
    private final double centerZ;

    public ClientboundSetBorderCenterPacket(WorldBorder border) {
        this.centerX = border.getCenterX();
        this.centerZ = border.getCenterZ();
    }
}
