/*
 * Ends the challenge as lost when a player places the last block they carry of some type, or when
 * one of their items breaks. onBlockUse waits five ticks after a placement, then checks whether
 * the inventory still holds that material. onPlayerItemBreak fails at once. Both go through fail,
 * which ends the challenge with EndCause.LOST through the challenge manager and sends the
 * formatted fail message.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;

public class CarefulItemsChallenges extends BasicChallenge implements Listener {

    public CarefulItemsChallenges() {
        super("Careful Items", "careful-items", false);

        this.materialDisabled = Material.WOODEN_PICKAXE;
        this.materialEnabled = Material.WOODEN_SWORD;

    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockUse(BlockPlaceEvent event) {
        if (!canBeExecuted()) return;

        Material used = event.getBlock().getType();
        // Skips placed types that are not blocks, are air or legacy materials, or are farmland,
        // end portal parts or fire.
        if (!used.isBlock() || used == Material.FARMLAND || used == Material.END_PORTAL_FRAME || used == Material.END_PORTAL || used == Material.FIRE || used.isAir() || used.isLegacy()) return;
        // The check runs 5 ticks later, after the placed item has left the inventory. Placing the
        // only dirt held leaves no dirt and fails, while placing one of ten does not.
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
            @Override
            public void run() {
                if (!event.getPlayer().getInventory().contains(used)) {
                    fail(event.getPlayer(), Utils.getName(used.name()));
                }
            }
        }, 5);

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerItemBreak(PlayerItemBreakEvent event) {
        if (!isEnabled() || Challenge.isTimerPaused()) return;

        Material used = event.getBrokenItem().getType();
        // Any broken item fails immediately, except the listed special types.
        if (used == Material.END_PORTAL_FRAME || used == Material.END_PORTAL || used == Material.FIRE || used.isAir() || used.isLegacy()) return;
        fail(event.getPlayer(), Utils.getName(used.name()));
    }

    public void fail(Player p, String name) {
        // The fail message gets the player name as {0} and the readable item name as {1}.
        Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,
                Message.getModAttribute(this, "fail-message")
                        .replace("{0}", p.getName())
                        .replace("{1}", name).withPrefix(this).toString());
    }
}
