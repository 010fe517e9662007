/*
 * On each activation, it removes the topmost non-passable block in every column of each chunk
 * holding a non-ignored online player. onActivation collects the distinct chunks and takes the 256
 * blocks on the world's top layer of each one. getHighestBlockInLocation then scans down each
 * column from there to find the block to clear.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ActivationChallenge;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class ChunkFlattenerChallenge extends ActivationChallenge {

    public ChunkFlattenerChallenge() {
        super("Chunk Flattener", "chunk-flattener", 1, 1, false);

        this.materialDisabled = Material.WOODEN_PICKAXE;
        this.materialEnabled = Material.DIAMOND_PICKAXE;

    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onActivation() {
        // The contains check keeps each chunk once, even when several players share it.
        List<Chunk> chunks = new ArrayList<>();

        for (Player p : Bukkit.getOnlinePlayers()) {
            if (Challenge.ignorePlayer(p)) continue;
            Chunk chunk = p.getLocation().getChunk();
            if (chunks.contains(chunk)) continue;
            chunks.add(chunk);
        }

        for (Chunk currentChuck : chunks) {
            List<Block> blocks = getAllBlockInChuckAtSpecificHeight(currentChuck, currentChuck.getWorld().getMaxHeight() - 1);
            for (Block currentBlock : blocks) {
                Block highestBlock = getHighestBlockInLocation(currentBlock.getLocation());
                if (highestBlock == null) continue;
                // Passes true so that physics is applied when the block becomes air.
                highestBlock.getLocation().getBlock().setType(Material.AIR, true);
            }
        }
    }

    private static Block getHighestBlockInLocation(Location location) {
        location = location.clone();

        // Steps down one block at a time while the current block is passable and y is above 0. Air
        // and other passable blocks are skipped this way.
        while (location.getBlock().isPassable() && location.getBlockY() > 0) {
            location.add(0, -1, 0);
        }

        // Columns that reach y 0, or whose first solid block is bedrock, return null and are left
        // untouched.
        if (location.getBlockY() == 0 || location.getBlock().getType() == Material.BEDROCK) return null;

        return location.getBlock();
    }

    private static List<Block> getAllBlockInChuckAtSpecificHeight(Chunk chunk, int height) {
        List<Block> list = new ArrayList<>();
        // Collects all 16 by 16 blocks at the given height, with i as x and j as z.
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) list.add(chunk.getBlock(i, height, j));
        return list;
    }
}
