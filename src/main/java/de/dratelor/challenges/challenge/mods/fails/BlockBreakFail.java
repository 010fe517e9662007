/*
 * Ends the running challenge as lost when a player breaks a block, with a fail message naming the
 * player and the block. The constructor hands BasicFail a display name and a key and sets two
 * inherited material fields. The enable and disable hooks are empty, so all behaviour sits in the
 * event handler.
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
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakFail extends BasicFail {

    public BlockBreakFail() {
        super("No Break", "block-break");

        materialDisabled = Material.STONE;
        materialEnabled = Material.COBBLESTONE;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // {0} becomes the player's name and {1} the block type's enum name passed through
            // Utils.getName, so a stone block hands "STONE" to that call. Breaks cancelled by
            // earlier listeners never get here because ignoreCancelled is set.
            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,
                    Message.getModAttribute(this, "fail-message")
                            .replace("{0}", event.getPlayer().getName())
                            .replace("{1}", Utils.getName(event.getBlock().getType().name()))
                            .withPrefix(this).toString());
        }
    }

}
