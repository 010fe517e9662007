/*
 * Swaps block drops for mobs. When a non-ignored player breaks a block, a random entity from the
 * randomizer list spawns at the player and the block's normal drops are suppressed. The drops are
 * remembered under the spawned entity and dropped where that entity dies. The drops map is the
 * only link between the two handlers, and resetValues clears it.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.utils.RandomizerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class MobBlocksChallenge extends BasicChallenge {

    /**
     * Maps each spawned entity to the block drops captured at the moment of breaking.
     */
    private final HashMap<Entity, ItemStack[]> drops;
    /**
     * This is a private copy, so the list returned by RandomizerUtils is not modified.
     */
    private final List<EntityType> entities = new ArrayList<>(RandomizerUtils.getRandomizerEntities());
    private final Random random;

    public MobBlocksChallenge() {
        super("Mob Blocks", "mob-blocks", false);
        this.materialDisabled = Material.PRISMARINE_BRICKS;
        this.materialEnabled = Material.PRISMARINE_CRYSTALS;
        this.random = new Random();
        this.drops = new HashMap<>();
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!canBeExecuted()) return;
        Player p = event.getPlayer();
        if (Challenge.ignorePlayer(p)) return;
        // The type is picked uniformly from the list. An empty list makes nextInt throw.
        EntityType e = entities.get(random.nextInt(entities.size()));
        Entity spawned = p.getLocation().getWorld().spawnEntity(p.getLocation(), e);
        // Entries of mobs that despawned instead of dying are dropped here.
        this.drops.keySet().removeIf(Entity::isDead);
        // The drops are captured before setDropItems(false) suppresses the normal drop of the
        // block.
        this.drops.put(spawned, event.getBlock().getDrops().toArray(new ItemStack[0]));
        event.setDropItems(false);
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        if (!canBeExecuted()) return;
        LivingEntity entity = event.getEntity();
        // Removing the entry both fetches the drops and forgets the entity. Deaths of entities
        // that were never spawned here find null and are ignored.
        ItemStack[] stored = drops.remove(entity);
        if (stored == null) return;
        for (ItemStack drop : stored) {
            entity.getLocation().getWorld().dropItemNaturally(entity.getLocation(), drop);
        }
    }

    @Override
    public void resetValues() {
        this.drops.clear();
    }
}
