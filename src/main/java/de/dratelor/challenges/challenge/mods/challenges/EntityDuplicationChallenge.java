/*
 * When a player kills an entity, spawns copies of it where it died, and each copy remembers how
 * many were spawned with it, so killing a copy spawns twice as many. The shared map carries that
 * count from one death to the next and is pruned on every death.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDuplicationChallenge extends BasicChallenge {

    /**
     * Cap on doubling: once a count reaches 512 it is no longer doubled, so later kills keep
     * spawning that many.
     */
    int max = 512;
    // spawned duplicates and the amount they were spawned with
    private final HashMap<Entity, Integer> duplication;

    public EntityDuplicationChallenge() {
        super("Entity Duplication", "entity-duplication", false);

        this.materialDisabled = Material.VILLAGER_SPAWN_EGG;
        this.materialEnabled = Material.ZOMBIE_SPAWN_EGG;

        duplication = new HashMap<>();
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
    public void onDeath(EntityDeathEvent event) {
        if (!canBeExecuted()) return;

        LivingEntity entity = event.getEntity();
        // A tracked entity's count is taken and its entry dropped, as are the entries of duplicates
        // that died or despawned meanwhile, so dead duplicates do not stay in the map.
        Integer tracked = duplication.remove(entity);
        duplication.keySet().removeIf(Entity::isDead);
        // Deaths without a killing player spawn nothing, but the map cleanup above has already
        // run.
        if (event.getEntity().getKiller() == null) return;
        Player p = entity.getKiller();
        if (Challenge.ignorePlayer(p)) return;

        int toDupe = 1;
        if (tracked != null) {
            toDupe = tracked;
        }
        // Trace: an untracked kill gives 1, doubled to 2; killing one of those gives 4, then 8, up
        // to 512, which stays 512 because 512 < 512 is false.
        if (toDupe < max)
            toDupe *= 2;
        for (int i = 0; i < toDupe; i++) {
            Entity spawned = entity.getLocation().getWorld().spawnEntity(entity.getLocation(), entity.getType());
            duplication.put(spawned, toDupe);
        }
    }

    // ============================= Methods =============================

    @Override
    public void resetValues() {
        duplication.clear();
    }
}
