// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;

public class Location implements Cloneable, ConfigurationSerializable {
    private World world;
    private double x;
    private double y;
    private double z;
    private float pitch;
    private float yaw;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setWorld(World world) { this.world = world; }
    /**
     * The stub keeps a plain reference and returns it as is, while the server's class holds the
     * world weakly and throws once that world is unloaded.
     */
    public World getWorld() { return world; }

    public Chunk getChunk() { return world.getChunkAt(this); }
    public Block getBlock() { return world.getBlockAt(this); }

    public double getX() { return x; }
    public int getBlockX() { return locToBlock(x); }
    public void setY(double y) { this.y = y; }
    public double getY() { return y; }
    public int getBlockY() { return locToBlock(y); }
    public double getZ() { return z; }
    public int getBlockZ() { return locToBlock(z); }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public float getYaw() { return yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }
    public float getPitch() { return pitch; }

    /** Unit vector pointing where yaw and pitch look. */
    public Vector getDirection() {
        Vector vector = new Vector();
        double rotX = Math.toRadians(yaw);
        double rotY = Math.toRadians(pitch);
        vector.setY(-Math.sin(rotY));
        double xz = Math.cos(rotY);
        vector.setX(-xz * Math.sin(rotX));
        vector.setZ(xz * Math.cos(rotX));
        return vector;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) {
        this.x -= x;
        this.y -= y;
        this.z -= z;
        return this;
    }

    public double distance(Location o) {
        checkWorld(o);
        double dx = x - o.x;
        double dy = y - o.y;
        double dz = z - o.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vector toVector() { return new Vector(x, y, z); }

    private void checkWorld(Location o) {
        // If both locations have a null world, this check passes and a distance is returned,
        // unlike the server's class, which throws whenever either world is null.
        if (o == null || o.getWorld() != getWorld()) {
            throw new IllegalArgumentException("Cannot measure distance between "
                    + (getWorld() == null ? "null" : getWorld().getName()) + " and "
                    + (o == null || o.getWorld() == null ? "null" : o.getWorld().getName()));
        }
    }

    private static int locToBlock(double loc) {
        return (int) Math.floor(loc);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Location)) return false;
        Location o = (Location) obj;
        return world == o.world && Double.doubleToLongBits(x) == Double.doubleToLongBits(o.x)
                && Double.doubleToLongBits(y) == Double.doubleToLongBits(o.y)
                && Double.doubleToLongBits(z) == Double.doubleToLongBits(o.z)
                && Float.floatToIntBits(pitch) == Float.floatToIntBits(o.pitch)
                && Float.floatToIntBits(yaw) == Float.floatToIntBits(o.yaw);
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 19 * hash + (world != null ? world.hashCode() : 0);
        hash = 19 * hash + Long.hashCode(Double.doubleToLongBits(x));
        hash = 19 * hash + Long.hashCode(Double.doubleToLongBits(y));
        hash = 19 * hash + Long.hashCode(Double.doubleToLongBits(z));
        hash = 19 * hash + Float.floatToIntBits(pitch);
        hash = 19 * hash + Float.floatToIntBits(yaw);
        return hash;
    }

    @Override
    public String toString() {
        return "Location{world=" + (world == null ? null : "World{name=" + world.getName() + "}") + ",x=" + x + ",y=" + y
                + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new HashMap<>();
        if (world != null) data.put("world", world.getName());
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        data.put("yaw", yaw);
        data.put("pitch", pitch);
        return data;
    }

    public static Location deserialize(Map<String, Object> args) {
        World world = null;
        if (args.containsKey("world")) {
            world = Bukkit.getWorld((String) args.get("world"));
            if (world == null) throw new IllegalArgumentException("unknown world");
        }
        return new Location(world, num(args.get("x")), num(args.get("y")), num(args.get("z")),
                (float) num(args.get("yaw")), (float) num(args.get("pitch")));
    }

    private static double num(Object o) {
        // Only Number values are read here, so a string such as "12.5" becomes 0; the server's
        // class also parses strings and falls back to 0 only when parsing fails.
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }
}
