package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * The block a player steps onto turns into magma after delay seconds, into lava after twice the
 * delay and back into stone after four times the delay. With delay 10 that is 200, 400 and 800
 * ticks.
 */
public class TheFloorIsLavaChallenge extends BasicChallenge {

    protected IntProperty delay;

    /**
     * Blocks whose change is scheduled, so walking over one again does not schedule it twice.
     */
    private final Set<Block> pending = new HashSet<>();

    public TheFloorIsLavaChallenge() {
        super("The Floor is Lava", "the-floor-is-lava", false);
        this.materialDisabled = Material.MAGMA_BLOCK;
        this.materialEnabled = Material.LAVA_BUCKET;

        this.delay = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "delay", 13, 10, 100, 1, 1, 10));
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        pending.clear();
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        if (event.getTo() == null) return;

        // Only stepping into another block counts; turning or moving within one block does not.
        if (event.getFrom().getBlock().equals(event.getTo().getBlock())) return;

        // Just below the feet, so a slab or other half block being stood in counts as the floor.
        Block block = event.getTo().clone().subtract(0, 0.15, 0).getBlock();
        Material type = block.getType();

        // Non-solid blocks, portals and obsidian are left alone so portals keep working.
        if (!type.isSolid() || type == Material.MAGMA_BLOCK || type == Material.OBSIDIAN || type == Material.END_PORTAL_FRAME) return;

        if (!pending.add(block)) return;

        long ticks = delay.getValue() * 20L;
        // Each step checks the block still holds what the previous step left, so a block mined or
        // replaced in the meantime is not changed.
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> {
            if (block.getType() == type) block.setType(Material.MAGMA_BLOCK);
            else pending.remove(block);
        }, ticks);
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> {
            if (block.getType() == Material.MAGMA_BLOCK) block.setType(Material.LAVA);
        }, ticks * 2);
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> {
            if (block.getType() == Material.LAVA) block.setType(Material.STONE);
            pending.remove(block);
        }, ticks * 4);
    }
}
