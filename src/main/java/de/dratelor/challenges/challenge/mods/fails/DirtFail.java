/*
 * Ends the running challenge as lost when a player moves onto a solid block other than dirt, and
 * stops grass from spreading while the mod is enabled. The move handler inspects the block under
 * the destination. The spread handler cancels any spread that would produce grass, so dirt in the
 * world stays dirt.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class DirtFail extends BasicFail {

    public DirtFail() {
        super("Only Dirt", "only-dirt");

        materialEnabled = Material.DIRT;
        materialDisabled = Material.GRASS_BLOCK;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (canBeExecuted()) {
            if (event.getTo() == null || event.getFrom() == null) return;
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // clone() keeps subtract from shifting the event's own destination. The block one
            // below the feet is read, so a destination at y=64 checks the block at y=63.
            Material material = event.getTo().clone().subtract(0, 1, 0).getBlock().getType();

            // Non-solid blocks such as water or flowers never end the challenge, and neither does
            // dirt.
            if (material.isSolid() && material != Material.DIRT && material != Material.AIR) {
                Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,
                        Message.getModAttribute(this, "fail-message")
                                .replace("{0}", event.getPlayer().getName())
                                .replace("{1}", Utils.getName(material.name()))
                                .withPrefix(this).toString());
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSpread(BlockSpreadEvent event) {
        // This handler is gated on isEnabled instead of canBeExecuted, so blocking the spread
        // depends only on the enabled state.
        if (!isEnabled()) return;

        if (event.getNewState().getType() == Material.GRASS_BLOCK) {
            event.setCancelled(true);
        }
    }

}
