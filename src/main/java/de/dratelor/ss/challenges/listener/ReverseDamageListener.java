/*
 * With a configured chance, turns an attack back on the attacking player. For each
 * damage-by-entity event it rolls 1 to 100. On a hit, it deals the event's damage to the attacking
 * player, or to the player who shot the projectile, and cancels the original hit with zero damage.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import java.util.Random;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ReverseDamageListener implements Listener {

    /**
     * Instance field overwritten on every event; it only holds the latest roll.
     */
    int roll;

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ReverseDamage.Enabled")) {
                    Random rand = new Random();
                    roll = rand.nextInt(100) + 1;
                    System.out.println(roll);
                    // The roll is 1 to 100, so Percent 30 reverses the hit on rolls 1 to 30, 0
                    // never reverses it and 100 or more always does.
                    if(roll <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")) {
                            try {
                                Player damager = null;
                                if (event.getDamager().getType() == EntityType.PLAYER) {
                                    damager = (Player) event.getDamager();
                                    // When the attacker still has no-damage ticks, the original
                                    // hit goes through unchanged.
                                    if (damager.getNoDamageTicks() > 0) return;
                                    damager.damage(event.getDamage());
                                } else {
                                    // Mobs and other non-projectile damagers return before the
                                    // cancel, so their hits are never reversed.
                                    if (!(event.getDamager() instanceof Projectile))
                                        return;
                                    final Projectile damagerProjectile = (Projectile) event.getDamager();
                                    if (!(damagerProjectile.getShooter() instanceof Player))
                                        return;
                                    damager = (Player) damagerProjectile.getShooter();
                                    if (damager.getNoDamageTicks() > 0) return;
                                    damager.damage(event.getDamage());
                                }
                            } catch (NullPointerException ignore) {}
                            event.setDamage(0);
                            event.setCancelled(true);
                        }
                }
            }
        }
    }
}
