// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.world.level.border;

import net.minecraft.server.level.WorldServer;

/**
 * A world border as the server keeps it (obfuscated Spigot-mapped names): a square of some size
 * around a centre, with a warning distance. It only holds its values.
 */
public class WorldBorder {
    public WorldServer world;
    private double size = 5.9999968E7;
    private double centerX;
    private double centerZ;
    private int warningDistance = 5;

    /** Sets the size (side length in blocks). */
    public void a(double size) {
        this.size = size;
    }

    /** Sets the centre. */
    public void c(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    /** Sets the warning distance in blocks. */
    public void c(int distance) {
        this.warningDistance = distance;
    }

    /** Current warning distance. */
    public int s() {
        return warningDistance;
    }

    /** Current size. */
    public double i() {
        return size;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }
}
