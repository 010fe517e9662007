// Stand-in for the Minecraft server: a copy of a block's type taken at one moment.
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class StandInBlockState implements BlockState {
    private final Block block;
    private Material type;

    public StandInBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    @Override public Material getType() { return type; }
    @Override public void setType(Material type) { this.type = type; }

    /** Writes the held type back; without force only if the block still has that type. */
    @Override
    public boolean update(boolean force) {
        if (!force && block.getType() != type) return false;
        block.setType(type);
        return true;
    }
}
