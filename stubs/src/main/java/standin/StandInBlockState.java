// Stand-in for the Minecraft server: a copy of a block's type taken at one moment.
package standin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class StandInBlockState implements BlockState {
    private final Block block;
    private Material type;

    public StandInBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    @Override public Block getBlock() { return block; }
    @Override public Material getType() { return type; }
    @Override public void setType(Material type) { this.type = type; }
    @Override public World getWorld() { return block.getWorld(); }
    @Override public int getX() { return block.getX(); }
    @Override public int getY() { return block.getY(); }
    @Override public int getZ() { return block.getZ(); }
    @Override public Location getLocation() { return block.getLocation(); }
    @Override public Chunk getChunk() { return block.getChunk(); }
    @Override public boolean update() { return update(false); }

    /** Writes the held type back; without force only if the block still has that type. */
    @Override
    public boolean update(boolean force) {
        if (!force && block.getType() != type) return false;
        block.setType(type);
        return true;
    }
}
