/*
 * Fails a player who moves to a lower block height. Jump events record the block Y each jump
 * started from in jumping. While a record exists, a move fails only if the player is already below
 * that start height, and the record is dropped once the player is on the ground. Without a record,
 * any move that ends lower than it started fails.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.events.PlayerJumpEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class WalkUpChallenge extends PunishableChallenge{

    public WalkUpChallenge() {
        super("Walk up", "walk-up", false);
        this.materialDisabled = Material.IRON_BOOTS;
        this.materialEnabled = Material.DIAMOND_BOOTS;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {
        jumping.clear();
    }

    @EventHandler
    public void onJump(PlayerJumpEvent event) {
        if(!canBeExecuted()) return;

        jumping.put(event.getPlayer(), event.getFrom().getBlockY());
    }

    /**
     * Block Y of the jump start per player; cleared for everyone on a failure or on disable.
     */
    private final HashMap<Player, Integer> jumping = new HashMap<>();

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p)) return;

        if (event.getTo() == null) return;

        int from = event.getFrom().getBlockY();
        int to = event.getTo().getBlockY();


        if (jumping.containsKey(p)) {

            // Example: a jump starts at Y 70; a move starting at Y 69 fails, while landing back at
            // 70 on the ground removes the record.
            if (jumping.get(p) > from) {
                fail(p);
            } else if (p.isOnGround()) {
                jumping.remove(p);
            }
            return;
        }

        // Staying level or rising is allowed.
        if (to >= from) return;

        fail(p);
    }

    private void fail(Player p) {
        jumping.clear();
        Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName())
                .withPrefix(this);
        handleFail(p, s);
    }
}
