// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.block.Biome;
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
    UUID getUID();
    Environment getEnvironment();
    WorldType getWorldType();
    long getSeed();
    File getWorldFolder();
    int getMinHeight();
    int getMaxHeight();
    int getSeaLevel();

    Location getSpawnLocation();
    boolean setSpawnLocation(Location location);
    boolean setSpawnLocation(int x, int y, int z);

    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getHighestBlockYAt(int x, int z);
    Block getHighestBlockAt(int x, int z);
    Block getHighestBlockAt(Location location);
    Biome getBiome(int x, int y, int z);
    void setBiome(int x, int y, int z, Biome biome);

    Chunk getChunkAt(int x, int z);
    Chunk getChunkAt(Location location);
    Chunk getChunkAt(Block block);
    boolean isChunkLoaded(int x, int z);
    void loadChunk(int x, int z);
    boolean loadChunk(int x, int z, boolean generate);
    boolean unloadChunk(int x, int z);
    Chunk[] getLoadedChunks();

    List<Entity> getEntities();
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

    boolean createExplosion(Location loc, float power);
    boolean createExplosion(Location loc, float power, boolean setFire);
    boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks);
    void playEffect(Location location, Effect effect, int data);
    void playSound(Location location, Sound sound, float volume, float pitch);
    RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance);
    Location locateNearestStructure(Location origin, StructureType structureType, int radius, boolean findUnexplored);

    long getTime();
    void setTime(long time);
    long getFullTime();
    void setFullTime(long time);
    Difficulty getDifficulty();
    void setDifficulty(Difficulty difficulty);
    boolean getPVP();
    void setPVP(boolean pvp);
    boolean hasStorm();
    void setStorm(boolean hasStorm);
    boolean isThundering();
    void setThundering(boolean thundering);

    String[] getGameRules();
    boolean isGameRule(String rule);
    /** @deprecated use {@link #getGameRuleValue(GameRule)} */
    @Deprecated
    String getGameRuleValue(String rule);
    /** @deprecated use {@link #setGameRule(GameRule, Object)} */
    @Deprecated
    boolean setGameRuleValue(String rule, String value);
    <T> T getGameRuleValue(GameRule<T> rule);
    <T> boolean setGameRule(GameRule<T> rule, T newValue);

    void save();

    enum Environment {
        NORMAL(0),
        NETHER(-1),
        THE_END(1),
        CUSTOM(-999);

        private final int id;

        Environment(int id) {
            this.id = id;
        }

        /** @deprecated magic value */
        @Deprecated
        public int getId() {
            return id;
        }

        /** @deprecated magic value */
        @Deprecated
        public static Environment getEnvironment(int id) {
            for (Environment e : values()) {
                if (e.id == id) return e;
            }
            return null;
        }
    }
}
