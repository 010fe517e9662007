// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.network.protocol.game;

import net.minecraft.world.level.border.WorldBorder;

/** Sends a border's warning distance. It records the values it was built from. */
public class ClientboundSetBorderWarningDistancePacket {
    private final int warningDistance;

    public ClientboundSetBorderWarningDistancePacket(WorldBorder border) {
        this.warningDistance = border.s();
    }
}
