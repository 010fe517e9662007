// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Snapshot of a block's type at one moment. */
public interface BlockState {
    Block getBlock();
    Material getType();
    void setType(Material type);
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Chunk getChunk();
    boolean update();
    boolean update(boolean force);
}
