// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.border.WorldBorder;

/** Sends a whole border: centre, size and warning distance. It records the values it was built from. */
public class ClientboundInitializeBorderPacket {
    private final double centerX;
    private final double centerZ;
    private final double size;
    private final int warningDistance;

    public ClientboundInitializeBorderPacket(WorldBorder border) {
        this.centerX = border.getCenterX();
        this.centerZ = border.getCenterZ();
        this.size = border.i();
        this.warningDistance = border.s();
    }
}
