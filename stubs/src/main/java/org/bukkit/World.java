// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public interface World {
    String getName();
    Environment getEnvironment();
    File getWorldFolder();
    int getMinHeight();
    int getMaxHeight();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getHighestBlockYAt(int x, int z);
    int getHighestBlockYAt(Location location);
    Block getHighestBlockAt(Location location);

    Chunk getChunkAt(int x, int z);
    Chunk getChunkAt(Location location);
    Chunk[] getLoadedChunks();

    List<LivingEntity> getLivingEntities();
    <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls);
    List<Player> getPlayers();
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    Entity spawnEntity(Location location, EntityType type);
    /** @deprecated magic value */
    @Deprecated
    FallingBlock spawnFallingBlock(Location location, Material material, byte data);
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);

    boolean createExplosion(Location loc, float power, boolean setFire);
    void playEffect(Location location, Effect effect, int data);
    void playSound(Location location, Sound sound, float volume, float pitch);
    RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance);
    Location locateNearestStructure(Location origin, StructureType structureType, int radius, boolean findUnexplored);

    long getTime();
    void setTime(long time);
    Difficulty getDifficulty();
    void setDifficulty(Difficulty difficulty);

    <T> T getGameRuleValue(GameRule<T> rule);
    <T> boolean setGameRule(GameRule<T> rule, T newValue);

    /**
     * These constants carry no numeric id, unlike Bukkit's Environment, which has getId and a
     * lookup by id.
     */
    enum Environment {
        NORMAL,
        NETHER,
        THE_END,
        CUSTOM
    }
}
