/*
 * When a mob dies near a counted player, every entity of the same class in that player's world is
 * teleported to the death spot. The first online, non-ignored player found in the same world
 * within 20 blocks of the dead entity decides the world. If no such player is close, nothing
 * happens, and players are never moved.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class AllMobsInChunkChallenge extends BasicChallenge {

    public AllMobsInChunkChallenge() {
        super("All Mobs in Chunk", "all-mobs-in-chunk", false);
        this.materialDisabled = Material.WHEAT;
        this.materialEnabled = Material.WHEAT;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityKill(EntityDeathEvent event) {
        if (!canBeExecuted()) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        Player p = null;
        for (Player o : Bukkit.getOnlinePlayers()) {
            if (Challenge.ignorePlayer(o)) continue;
            if(o.getWorld().equals(event.getEntity().getWorld())
                    && o.getLocation().distance(event.getEntity().getLocation()) < 20) {
                p = o;
                break;
            }
        }
        if (p == null) return;
        // The lookup uses the runtime class of the killed entity, so killing a zombie pulls all
        // zombies in that world to the spot.
        for (Entity e : p.getWorld().getEntitiesByClass(event.getEntity().getClass())) {
            if (e instanceof Player) continue;
            e.teleport(event.getEntity().getLocation());
        }
    }
}
