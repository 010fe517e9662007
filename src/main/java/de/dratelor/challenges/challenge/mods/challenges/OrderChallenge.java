/*
 * Players must deal damage in a shuffled turn order. newOrder shuffles and broadcasts the playing
 * players when the challenge is enabled while it can run, and again on every timer resume. A hit
 * by the expected player advances nextPlayer cyclically, and a hit by anyone else calls handleFail
 * for that player. order and nextPlayer are shared between these methods, and onAttack depends on
 * newOrder having set nextPlayer.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.events.TimerResumeEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class OrderChallenge extends PunishableChallenge {

    private final List<Player> order = new ArrayList<>();
    /**
     * Set only by newOrder and nextPlayer. It stays null until newOrder has run once.
     */
    private Player nextPlayer;

    public OrderChallenge() {
        super("Order", "order", false);
        this.materialDisabled = Material.PLAYER_HEAD;
        this.materialEnabled = Material.SKELETON_SKULL;
    }

    @Override
    public void onEnable() {
        if (canBeExecuted()) {
            newOrder();
        }

    }

    @Override
    public void onDisable() {

    }

    private void newOrder() {
        // With no playing players, the previous order and turn are kept.
        if (Challenge.getPlayingPlayers().size() <= 0) return;
        this.order.clear();
        this.order.addAll(Challenge.getPlayingPlayers());

        Collections.shuffle(order);

        this.nextPlayer = order.get(0);

        final StringBuilder s = new StringBuilder();
        for (Player player : order) {
            // Names are joined with a trailing separator, for example "A, B, ".
            s.append(player.getName()).append(", ");
        }

        Message.getModAttribute(this, "order-message")
                .replace("{0}", s.toString())
                .withPrefix(this).broadcast();
    }

    private void nextPlayer() {
        if (Challenge.getPlayingPlayers().size() <= 0) return;
        // An index of -1, when nextPlayer is no longer in the list, gives index + 1 = 0, so the
        // turn restarts at the first player.
        final int index = order.indexOf(nextPlayer);

        // With three players, index 2 gives 3 >= 3, so the turn wraps back to order.get(0).
        if ((index + 1) >= order.size()) {
            this.nextPlayer = order.get(0);
            return;
        }
        this.nextPlayer = order.get(index + 1);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onTimerResume(TimerResumeEvent event) {
        if (isEnabled()) {
            newOrder();
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onAttack(EntityDamageByEntityEvent event) {
        if (canBeExecuted()) {
            // Only direct hits by a player count. Projectile damage has the projectile as damager,
            // so it neither advances the turn nor fails.
            if (!(event.getDamager() instanceof Player)) return;
            Player p = (Player) event.getDamager();

            if (Challenge.ignorePlayer(p)) return;

            // Players are matched by UUID, so a different Player object for the same player is
            // still accepted.
            if (nextPlayer.getUniqueId().equals(p.getUniqueId())) {
                // Right player
                nextPlayer();
            } else {
                // Wrong Player
                Messenger s = Message.getModAttribute(this, "failed-message")
                        .replace("{0}", p.getName())
                        .withPrefix(this);
                handleFail(p, s);
            }
        }
    }

}
