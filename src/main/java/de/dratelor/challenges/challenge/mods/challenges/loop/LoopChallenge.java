/*
 * Turns each block placement, block break and player hit into a repeating loop while the challenge
 * is enabled and running, with the shared Loop map holding all active loops. A tick schedule
 * drives Loop.count, so each registered loop runs once every 20 ticks. A player starting to sneak
 * clears every loop and announces how many ended, and disabling the challenge clears them as well.
 */
package de.dratelor.challenges.challenge.mods.challenges.loop;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.timer.schedule.Schedule;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.util.RayTraceResult;

public class LoopChallenge extends BasicChallenge {

    public LoopChallenge() {
        super("Loops", "loop", false);
        materialEnabled = Material.YELLOW_WOOL;
        materialDisabled = Material.ORANGE_WOOL;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
        // Clearing here keeps old loops from resuming when ticks are counted again after a
        // re-enable.
        Loop.quitAll();
    }

    /**
     * Each call takes one from every loop's counter; at 20 ticks per second a loop created with 20
     * runs about once a second.
     */
    @Schedule(ticks = 1)
    public void onTicks() {
        if (!isEnabled() || !isRunning())
            return;

        Loop.count();
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSneak(PlayerToggleSneakEvent event) {
        if (!isEnabled() || !isRunning())
            return;

        Player player = event.getPlayer();

        if (Challenge.ignorePlayer(player))
            return;

        // Only the press counts; releasing sneak also fires this event but is ignored.
        if (!event.isSneaking())
            return;

        int quitLoops = Loop.quitAll();

        // The {0} placeholder receives the number of loops just removed.
        Message.getModAttribute(this, "loops-cancelled").replace("{0}", quitLoops + "").withPrefix(this).broadcast();

        for (Player current : Bukkit.getOnlinePlayers())
            current.playSound(current.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!isEnabled() || !isRunning())
            return;

        Player player = event.getPlayer();

        if (Challenge.ignorePlayer(player))
            return;

        Block block = event.getBlock();

        // getFace gives the direction from the clicked block to the new one, so placing on top of
        // a block yields UP and the loop builds upward.
        BlockPlaceLoop.create(player, block.getType(), event.getBlockAgainst().getFace(block), block);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!isEnabled() || !isRunning())
            return;

        Player player = event.getPlayer();

        if (Challenge.ignorePlayer(player))
            return;

        // Traced up to 10 blocks from the eyes; the broken block is still in the world during this
        // event, so the trace can hit it.
        RayTraceResult hit = player.getWorld().rayTraceBlocks(player.getEyeLocation(), player.getLocation().getDirection(), 10);

        if (hit == null || hit.getHitBlockFace() == null)
            return;

        // The hit face points back at the player; its opposite points away, so the loop digs on
        // into the far side.
        BlockFace face = hit.getHitBlockFace().getOppositeFace();

        BlockBreakLoop.create(player, player.getInventory().getItemInMainHand(), face, event.getBlock());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!isEnabled() || !isRunning())
            return;

        if (!(event.getEntity() instanceof LivingEntity))
            return;

        LivingEntity entity = (LivingEntity) event.getEntity();

        Entity dm = event.getDamager();

        if (!(dm instanceof Player))
            return;

        if (Challenge.ignorePlayer((Player) dm))
            return;

        // This value is captured once and repeated by the loop on every cycle.
        double damage = event.getDamage();

        DamageLoop.create(entity, damage);
    }
}
