/*
 * Fails a player who lands on a block higher than the lowest height recorded for them, so players
 * may only stay level or go down. Move events drive everything: each player's block Y is kept in
 * lastHeight and lowered whenever they descend. The whole map is cleared on a failure or on
 * disable.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class WalkDownChallenge extends PunishableChallenge {

    public WalkDownChallenge() {
        super("Walk down", "walk-down", false);
        this.materialDisabled = Material.LEATHER_BOOTS;
        this.materialEnabled = Material.CHAINMAIL_BOOTS;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {
        lastHeight.clear();
    }

    /**
     * Lowest block Y seen per player since the last failure; an entry is created on that player's
     * first handled move.
     */
    private final HashMap<Player, Integer> lastHeight = new HashMap<>();


    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p)) return;

        if (!this.lastHeight.containsKey(p)) {
            this.lastHeight.put(p, event.getTo().getBlockY());
        }

        if (event.getTo() == null) return;

        int to = event.getTo().getBlockY();

        if (to == this.lastHeight.get(p)) return;

        // Example: stored 64, a move to 63 stores 63; a later on-ground move to 64 then fails.
        if (to < this.lastHeight.get(p)) {
            this.lastHeight.put(p, to);
            return;
        }

        // Rising while airborne, as in a jump, is not punished; only a higher height reached on
        // the ground counts.
        if (!p.isOnGround() || to <= this.lastHeight.get(p)) return;

        // Clearing every entry lets all players start again from wherever they stand after a
        // failure.
        this.lastHeight.clear();

        Messenger s = Message.getModAttribute(this, "failed-message")
                .replace("{0}", p.getName())
                .withPrefix(this);
        handleFail(p, s);
    }
}
