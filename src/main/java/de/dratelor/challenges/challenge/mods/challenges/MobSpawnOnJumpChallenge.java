/*
 * Spawns one random living entity at the player's position each time a non-ignored player jumps
 * while the challenge can run.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.events.PlayerJumpEvent;
import de.dratelor.challenges.utils.RandomizerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class MobSpawnOnJumpChallenge extends BasicChallenge {

    private final List<EntityType> entities = new ArrayList<>(RandomizerUtils.getRandomizerEntities());
    private final Random random;

    public MobSpawnOnJumpChallenge() {
        super("Mob spawn on jump", "mob-spawn-on-jump", false);
        this.materialDisabled = Material.ZOMBIE_SPAWN_EGG;
        this.materialEnabled  = Material.SPIDER_SPAWN_EGG;
        // Types that are not alive are removed from this private copy, so only living mobs are
        // spawned. If the list ends up empty, nextInt throws on the first jump.
        this.entities.removeIf(entityType -> !entityType.isAlive());

        this.random = new Random();
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * ignoreCancelled means a jump that is cancelled by an earlier listener spawns nothing.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onJump(PlayerJumpEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;
            // The entity type is chosen uniformly and spawns exactly at the jumper's location.
            event.getPlayer().getLocation().getWorld().spawnEntity(event.getPlayer().getLocation(), entities.get(random.nextInt(entities.size())));
        }
    }
}
