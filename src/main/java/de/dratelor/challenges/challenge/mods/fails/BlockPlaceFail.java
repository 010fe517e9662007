/*
 * Ends the running challenge as lost when a player places a block, with a fail message naming the
 * player and the placed block. It follows the same shape as the block-break fail: the constructor
 * passes a name and key to BasicFail and sets the inherited materials, and the empty hooks leave
 * all behaviour to the handler.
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
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceFail extends BasicFail {

    public BlockPlaceFail() {
        super("No Place", "block-place");

        materialDisabled = Material.DIRT;
        materialEnabled = Material.GRASS_BLOCK;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // The event's block is the one just placed, so {1} is that block's type name run
            // through Utils.getName. Placements cancelled earlier are skipped because
            // ignoreCancelled is set.
            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,
                    Message.getModAttribute(this, "fail-message")
                            .replace("{0}", event.getPlayer().getName())
                            .replace("{1}", Utils.getName(event.getBlock().getType().name()))
                            .withPrefix(this).toString());
        }
    }

}
