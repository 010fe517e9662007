/*
 * When a player breaks a block, or places one against another, it removes every block of that type
 * from a chunk and drops the collected items at the block's location. Both handlers pass a
 * location, a chunk and a type to removeBlocksFromChunk. That method reads the drop before
 * clearing anything, because the block at the location may be one of those turned to air.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;

import javax.annotation.Nonnull;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlocksDisappearChallenge extends BasicChallenge {

    public BlocksDisappearChallenge() {
        super("Blocks Disappear", "blocks-disappear", false);

        this.materialDisabled = Material.GLASS;
        this.materialEnabled = Material.GLASS;

    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        removeBlocksFromChunk(event.getBlock().getLocation(), event.getBlock().getChunk(), event.getBlock().getType());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        // Tests isEnabled and the timer pause directly rather than calling canBeExecuted as
        // onBreak does.
        if (!isEnabled() || Challenge.isTimerPaused()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        // Uses the clicked block's location and type, but the chunk of the newly placed block.
        removeBlocksFromChunk(event.getBlockAgainst().getLocation(), event.getBlock().getChunk(), event.getBlockAgainst().getType());
    }

    private void removeBlocksFromChunk(@Nonnull Location loc, @Nonnull Chunk c, @Nonnull Material block) {
        // Only the first stack that a diamond pickaxe would yield from the block is kept. It is
        // used as the template for one item per removed block.
        ItemStack drop = null;
        if (!loc.getBlock().getDrops(new ItemStack(Material.DIAMOND_PICKAXE)).isEmpty()) {
            drop = new ArrayList<>(loc.getBlock().getDrops(new ItemStack(Material.DIAMOND_PICKAXE))).get(0);
        }
        int toDrop = 0;
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Scans y from 0 up to the world's max height in each of the 16 by 16 columns,
                // counting and clearing every block of the given type.
                for (int y = 0; y < c.getWorld().getMaxHeight(); y++) {
                    if (c.getBlock(x, y, z) == null || c.getBlock(x, y, z).getType() == Material.AIR)
                        continue;

                    if (c.getBlock(x, y, z).getType() == block) {
                        toDrop++;
                        c.getBlock(x, y, z).setType(Material.AIR);
                    }
                }
            }
        }

        // Types that drop nothing still get removed, but no items are dropped.
        if (drop == null) return;

        // Splits the count into stacks of 64. For example, 150 removed blocks give two drops of 64
        // followed by one drop of 22.
        while (toDrop > 64) {
            toDrop -= 64;
            loc.getWorld().dropItemNaturally(loc, new ItemBuilder(drop).setAmount(64).build());
        }

        loc.getWorld().dropItemNaturally(loc, new ItemBuilder(drop).setAmount(toDrop).build());
    }
}
