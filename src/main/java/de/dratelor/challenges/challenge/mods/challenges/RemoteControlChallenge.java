/*
 * When the challenge is enabled, each playing player is paired with a randomly drawn playing
 * player as their target, and that target can be the player themselves. When a paired player
 * moves, their own move is cancelled and their current velocity is copied onto the target. The
 * pairings are kept in memory only and are rebuilt every time the challenge is enabled.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.events.PlayerJumpEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class RemoteControlChallenge extends BasicChallenge {

    /**
     * Key: the player doing the steering. Value: the player whose velocity they set.
     */
    private final HashMap<Player, Player> controlled;
    private final Random random;

    public RemoteControlChallenge() {
        super("Remote Control", "remote-control", false);
        this.materialDisabled = Material.ENDER_PEARL;
        this.materialEnabled = Material.ENDER_EYE;
        this.controlled = new HashMap<>();
        this.random = new Random();
    }

    @Override
    public void onEnable() {
        setControlledPlayers();
    }

    @Override
    public void onDisable() {
    }

    private void setControlledPlayers() {
        if (!controlled.isEmpty())
            controlled.clear();

        // Drawn targets are removed from playing, so each player is given as a target at most once
        // per rebuild.
        List<Player> playing = Challenge.getPlayingPlayers();

        for (Player p : Challenge.getPlayingPlayers()) {
            // The draw covers all remaining players, including p, so a player can end up
            // controlling themselves.
            int index = random.nextInt(playing.size());
            Player target = playing.remove(index);
            controlled.put(p, target);
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (!canBeExecuted())
            return;

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p))
            return;

        Player target = controlled.get(p);
        if (target == null)
            return;

        // The velocity is read before the move is cancelled and applied to the target unchanged.
        Vector v = p.getVelocity();
        target.setVelocity(v);
        // Cancelling the move keeps the steering player in place while the target moves.
        event.setCancelled(true);
    }

    public void onJump (PlayerJumpEvent event) {
        if (!canBeExecuted()) {
            return;
        }

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p))
            return;

        Player target = null;

        Vector v = target.getPlayer().getVelocity().add(new Vector(0, 0, 0));
        event.getPlayer().setVelocity(v);
    }
}
