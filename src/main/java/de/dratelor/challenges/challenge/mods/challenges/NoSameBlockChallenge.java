/*
 * Checks whether players stand on the same kind of block. Whenever a non-ignored player moves, the
 * block under them is compared with the block under every other non-ignored online player. Each
 * other player with the same block type triggers handleFail from the punishable base class with a
 * message naming both players and the block.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoSameBlockChallenge extends SimplePunishableChallenge {

    public NoSameBlockChallenge() {
        super("No same Block", "no-same-block", false);
        this.materialDisabled = Material.SPONGE;
        this.materialEnabled = Material.WET_SPONGE;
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
            if (Challenge.ignorePlayer(event.getPlayer())) return;
            // This is the block one unit below the feet position, which is the block the player
            // stands on.
            Block block1 = event.getPlayer().getLocation().subtract(0, 1, 0).getBlock();
            // While the player is in the air or over air there is nothing to compare, so jumping
            // alone never fails.
            if (block1.getType().isAir()) return;

            for (Player o : Bukkit.getOnlinePlayers()) {
                if (o.getUniqueId() == event.getPlayer().getUniqueId()) continue;
                if (Challenge.ignorePlayer(o)) continue;
                Block block2 = o.getLocation().subtract(0, 1, 0).getBlock();

                // Because block1 is not air, a match also means the other player is not over air.
                // The loop does not stop after a match, so one move can call handleFail once for
                // every matching player.
                if (block1.getType() == block2.getType()) {
                    Messenger s = Message.getModAttribute(this, "failed-message")
                            .replace("{0}", event.getPlayer().getName())
                            .replace("{1}", o.getName())
                            .replace("{2}", Utils.getName(block1.getType().name()))
                            .withPrefix(this);

                    handleFail(s);
                }
            }
        }
    }
}
