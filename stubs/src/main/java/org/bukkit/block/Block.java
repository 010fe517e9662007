// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.block;

import java.util.Collection;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();
    void setType(Material type);
    void setType(Material type, boolean applyPhysics);
    Block getRelative(int modX, int modY, int modZ);
    Block getRelative(BlockFace face);
    /** Face of this block that touches {@code block}, or null if they are not neighbours. */
    BlockFace getFace(Block block);
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Chunk getChunk();
    Biome getBiome();
    BlockState getState();
    boolean isLiquid();
    boolean isPassable();
    boolean breakNaturally();
    boolean breakNaturally(ItemStack tool);
    Collection<ItemStack> getDrops();
    Collection<ItemStack> getDrops(ItemStack tool);
}
