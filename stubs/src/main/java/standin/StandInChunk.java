// Stand-in for the Minecraft server: a 16x16 column of a world that is loaded or not.
package standin;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInChunk implements Chunk {
    private final StandInWorld world;
    private final int x;
    private final int z;
    boolean loaded;

    public StandInChunk(StandInWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override public int getX() { return x; }
    @Override public int getZ() { return z; }
    @Override public World getWorld() { return world; }

    @Override
    public Block getBlock(int bx, int y, int bz) {
        if ((bx & 15) != bx || (bz & 15) != bz) throw new IllegalArgumentException("x and z must be 0-15");
        return world.getBlockAt((x << 4) + bx, y, (z << 4) + bz);
    }

    @Override public boolean isLoaded() { return loaded; }
    @Override public boolean load() { return load(true); }

    /**
     * The generate flag is ignored and true is always returned. In Bukkit, load(false) fails for a
     * chunk that was never generated.
     */
    @Override
    public boolean load(boolean generate) {
        world.loadChunk(x, z);
        return true;
    }

    @Override
    public String toString() {
        return "StandInChunk{world=" + world.getName() + ",x=" + x + ",z=" + z + "}";
    }
}
