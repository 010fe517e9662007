/*
 * Mirrors block placements and breaks across chunks. A block placed or broken at some position in
 * a chunk is set at the same chunk-relative position in every other loaded chunk of that world.
 * Chunks loaded later receive all recorded changes. The sync map holds the last material for each
 * world and relative position. syncLoadedChunks fills the map, onLoadChunk replays it, and
 * onDisable clears it.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.world.ChunkLoadEvent;

public class ChunkSyncChallenge extends BasicChallenge {

    /**
     * Keyed by ChunkLocation, whose equals and hashCode compare world and coordinates. A later
     * change at the same spot therefore overwrites the earlier entry.
     */
    private final HashMap<ChunkLocation, Material> sync = new HashMap<>();

    public ChunkSyncChallenge() {
        super("Chunk Sync", "chunk-sync", false);

        this.materialDisabled = Material.CRAFTING_TABLE;
        this.materialEnabled = Material.FURNACE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        sync.clear();
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        if (!isEnabled()) return;

        syncLoadedChunks(event.getBlock(), false);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!isEnabled()) return;

        syncLoadedChunks(event.getBlock(), true);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onLoadChunk(ChunkLoadEvent event) {
        if (!isEnabled()) return;

        // Replay waits 3 ticks after the chunk loads, then writes every recorded position that
        // belongs to the same world into the new chunk.
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> {
            for (ChunkLocation l : sync.keySet()) {
                if (l.getWorld() != event.getWorld()) continue;
                // broken is false here, so recorded breaks are applied by setting their stored AIR
                // type.
                syncChunk(event.getChunk(), sync.get(l), l, false);
            }
        }, 3L);
    }

    @Nullable
    private ChunkLocation getLocationInChunk(Block block) {
        Chunk c = block.getChunk();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = c.getWorld().getMinHeight(); y < c.getWorld().getMaxHeight(); y++) {
                    Block b = c.getBlock(x, y, z);
                    if (b.equals(block)) {
                        return new ChunkLocation(b.getWorld(), x, y, z);
                    }
                }
            }
        }
        return null;
    }

    private void syncLoadedChunks(Block b, boolean broken) {
        ChunkLocation l;
        if ((l = getLocationInChunk(b)) == null) return;
        for (Chunk c : b.getWorld().getLoadedChunks()) {
            if (b.getChunk().equals(c)) continue;
            // For a break, syncChunk writes air whatever b.getType() reports, because broken is
            // true.
            syncChunk(c, b.getType(), l, broken);
        }
        // Breaks are stored as AIR so that chunks loaded later also clear that spot. Placements
        // store the placed type.
        if (broken) {
            sync.put(l, Material.AIR);
            return;
        }
        sync.put(l, b.getType());
    }

    private void syncChunk(Chunk c, Material m, ChunkLocation l, boolean broken) {
        Block b = c.getBlock(l.getX(), l.getY(), l.getZ());
        if (broken) {
            b.setType(Material.AIR);
            return;
        }
        b.setType(m);
    }

    /**
     * Map key made of a world, x and z within the chunk (0 to 15), and an absolute y.
     */
    public static class ChunkLocation {

        private final World world;
        private final int x;
        private final int y;
        private final int z;

        public ChunkLocation(World world, int x, int y, int z) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public World getWorld() {
            return world;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ChunkLocation)) return false;
            ChunkLocation other = (ChunkLocation) o;
            return x == other.x && y == other.y && z == other.z && Objects.equals(world, other.world);
        }

        @Override
        public int hashCode() {
            return Objects.hash(world, x, y, z);
        }
    }
}
