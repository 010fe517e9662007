// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import org.bukkit.block.Block;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    /** Block at chunk-relative x and z (0-15) and world y. */
    Block getBlock(int x, int y, int z);
    boolean isLoaded();
    boolean load();
    boolean load(boolean generate);
}
