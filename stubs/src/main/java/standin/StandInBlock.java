// Stand-in for the Minecraft server: a block position in a world; its type lives in the world.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.inventory.ItemStack;

public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    public StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override public Material getType() { return world.getType(x, y, z); }
    @Override public void setType(Material type) { world.setType(x, y, z, type); }
    /**
     * The applyPhysics flag is ignored here. In Bukkit, passing false sets the type without
     * triggering physics updates on neighbouring blocks.
     */
    @Override public void setType(Material type, boolean applyPhysics) { world.setType(x, y, z, type); }
    @Override public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }
    @Override public Block getRelative(BlockFace face) { return getRelative(face, 1); }

    public Block getRelative(BlockFace face, int distance) {
        return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
    }

    @Override
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (x + face.getModX() == block.getX() && y + face.getModY() == block.getY() && z + face.getModZ() == block.getZ()) {
                return face;
            }
        }
        return null;
    }

    @Override public World getWorld() { return world; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public int getZ() { return z; }
    @Override public Location getLocation() { return new Location(world, x, y, z); }
    @Override public Chunk getChunk() { return world.getChunkAt(x >> 4, z >> 4); }
    @Override public Biome getBiome() { return world.getBiome(x, y, z); }
    /**
     * The state captures only the block's type. A Bukkit BlockState also holds the block data and,
     * for tile entities, their contents.
     */
    @Override public BlockState getState() { return new StandInBlockState(this); }
    public boolean isEmpty() { return getType().isAir(); }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.LAVA;
    }

    /** Passable when it has no collision: air, liquids and other non-solid blocks. */
    @Override public boolean isPassable() { return !getType().isSolid(); }

    @Override public boolean breakNaturally() { return breakNaturally(null); }

    /** Sets air and drops the block's drops as items; false when there was nothing to break. */
    @Override
    public boolean breakNaturally(ItemStack tool) {
        if (isEmpty()) return false;
        Collection<ItemStack> drops = getDrops(tool);
        setType(Material.AIR);
        Location at = getLocation().add(0.5, 0.5, 0.5);
        for (ItemStack drop : drops) world.dropItemNaturally(at, drop);
        return true;
    }

    @Override public Collection<ItemStack> getDrops() { return getDrops(null); }

    /** In this stand-in a block drops one of itself when it is an item (air and liquids drop nothing). */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        Material type = getType();
        if (!type.isAir() && type.isItem()) drops.add(new ItemStack(type));
        return drops;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandInBlock)) return false;
        StandInBlock b = (StandInBlock) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return ((y << 24 ^ x) << 8 ^ z) ^ world.hashCode();
    }

    @Override
    public String toString() {
        return "StandInBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + "}";
    }
}
