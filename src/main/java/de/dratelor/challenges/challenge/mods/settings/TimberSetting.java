package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Breaking a log fells the whole tree: every log of the same kind connected to it, sideways or
 * diagonally, at its height or above breaks and drops as if mined.
 */
public class TimberSetting extends BasicSetting {

    public TimberSetting() {
        super("Timber", "timber", false);

        this.materialDisabled = Material.STONE_AXE;
        this.materialEnabled = Material.DIAMOND_AXE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!this.isEnabled() || Challenge.isTimerPaused()) return;

        Block start = event.getBlock();
        Material log = start.getType();
        if (!isLog(log)) return;

        // Breadth-first over the 17 neighbours at the same height or one above; the broken log
        // itself is left to the normal break.
        Set<Block> visited = new HashSet<>();
        Deque<Block> queue = new ArrayDeque<>();
        visited.add(start);
        queue.add(start);
        while (!queue.isEmpty()) {
            Block current = queue.poll();
            for (int x = -1; x <= 1; x++) {
                for (int y = 0; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        Block next = current.getRelative(x, y, z);
                        if (next.getY() < start.getY() || next.getType() != log || !visited.add(next)) continue;
                        queue.add(next);
                    }
                }
            }
            if (current != start) current.breakNaturally();
        }
    }

    private boolean isLog(Material material) {
        return material.name().endsWith("_LOG") || material == Material.CRIMSON_STEM || material == Material.WARPED_STEM;
    }
}
