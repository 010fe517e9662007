/*
 * Deals the same damage to one living entity on each loop cycle until it dies, pausing while the
 * entity is a player the challenge ignores.
 */
package de.dratelor.challenges.challenge.mods.challenges.loop;

import de.dratelor.challenges.challenge.manager.Challenge;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class DamageLoop implements Loop {

    private final LivingEntity entity;
    private final double damage;

    public DamageLoop(@Nonnull LivingEntity entity, @Nonnegative double damage) {
        this.entity = entity;
        this.damage = damage;
    }

    @Override
    public void run() {
        if (entity == null || entity.isDead()) {
            // Quitting removes the loop from the map, so Loop.count does not re-arm it.
            quit();
        } else {

            if (entity instanceof Player && Challenge.ignorePlayer((Player) entity))
                return;

            // The amount is the one captured when the loop was created, not recomputed.
            entity.damage(damage);
        }
    }

    public static void create(LivingEntity entity, double damage) {
        loops.put(new DamageLoop(entity, damage), 20L);
    }
}
