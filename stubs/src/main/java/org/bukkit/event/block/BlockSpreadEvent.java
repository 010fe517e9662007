// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.HandlerList;

public class BlockSpreadEvent extends BlockFormEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * The source block is stored, but unlike Bukkit, no getSource() returns it.
     */
    private final Block source;

    public BlockSpreadEvent(Block block, Block source, BlockState newState) {
        super(block, newState);
        this.source = source;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
