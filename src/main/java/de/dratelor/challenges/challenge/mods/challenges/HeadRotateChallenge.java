/*
 * Whenever a player takes damage, teleports them on the spot with a random yaw and pitch, turning
 * their view in a new direction.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class HeadRotateChallenge extends BasicChallenge {

    private Random random;

    public HeadRotateChallenge() {
        super("Head Rotate", "head-rotate", false);

        this.materialDisabled = Material.PLAYER_HEAD;
        this.materialEnabled = Material.CREEPER_HEAD;

        this.random = new Random();
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    // ============================= Listeners =============================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!canBeExecuted()) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player p = (Player) event.getEntity();
        if (Challenge.ignorePlayer(p)) return;

        Location loc = event.getEntity().getLocation();
        // nextInt(360) + 1 gives a yaw of 1 to 360, and nextInt(180) - 90 a pitch of -90 to 89,
        // covering straight up to straight down.
        loc.setYaw(random.nextInt(360) + 1);
        loc.setPitch(random.nextInt(180) - 90);

        // The location is a copy of the player's own, so only the rotation changes; the damage
        // event itself is left as it is.
        event.getEntity().teleport(loc);
    }
}
