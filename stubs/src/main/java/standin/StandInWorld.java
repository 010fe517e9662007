// Stand-in for the Minecraft server: a world of flat terrain with the blocks changed on top of it kept sparsely.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.WorldServer;
import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Effect;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.StructureType;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Terrain: bedrock at the minimum height, then dirt up to a grass surface (y=63, or three blocks
 * above the bottom for the FLAT type); netherrack in the nether, end stone in the end; air above.
 * Spawn is on top of the surface at x=0, z=0. The chunks around spawn and players are loaded.
 */
public class StandInWorld implements World {
    /**
     * There is no mobGriefing entry, so for that rule getGameRuleValue gives null and the string
     * setter refuses it, where a server knows the rule and defaults it to true.
     */
    private static final String GAME_RULE_DEFAULTS = "announceAdvancements=true,commandBlockOutput=true,"
            + "disableElytraMovementCheck=false,doDaylightCycle=true,doEntityDrops=true,doFireTick=true,"
            + "doLimitedCrafting=false,doMobLoot=true,doMobSpawning=true,doTileDrops=true,doWeatherCycle=true,"
            + "keepInventory=false,logAdminCommands=true,naturalRegeneration=true,reducedDebugInfo=false,"
            + "sendCommandFeedback=true,showDeathMessages=true,spectatorsGenerateChunks=true,disableRaids=false,"
            + "doInsomnia=true,doImmediateRespawn=false,drowningDamage=true,fallDamage=true,fireDamage=true,"
            + "freezeDamage=true,doPatrolSpawning=true,doTraderSpawning=true,forgiveDeadPlayers=true,"
            + "universalAnger=false,randomTickSpeed=3,spawnRadius=10,maxEntityCramming=24,"
            + "maxCommandChainLength=65536,playersSleepingPercentage=100";

    private final StandInServer server;
    private final String name;
    private final Environment environment;
    private final File folder;
    private final int minHeight;
    private final int maxHeight;
    private final int surface;
    private final Material bottom;
    private final Material fill;
    private final Material top;
    private final Biome defaultBiome;
    private final Map<Long, Material> blocks = new HashMap<>();
    private final Map<Long, Biome> biomes = new HashMap<>();
    private final Map<Long, StandInChunk> chunks = new LinkedHashMap<>();
    private final List<StandInEntity> entities = new ArrayList<>();
    private final Map<String, String> gameRules = new LinkedHashMap<>();
    private final Map<StructureType, List<Location>> structures = new HashMap<>();
    private final WorldServer handle = new WorldServer(this);
    private Location spawn;
    private long fullTime;
    private Difficulty difficulty = Difficulty.EASY;

    public StandInWorld(StandInServer server, WorldCreator creator, File container) {
        this.server = server;
        this.name = creator.name();
        this.environment = creator.environment();
        this.folder = new File(container, name);
        folder.mkdirs();
        boolean overworld = environment == Environment.NORMAL || environment == Environment.CUSTOM;
        this.minHeight = overworld ? -64 : 0;
        this.maxHeight = overworld ? 320 : 256;
        this.surface = creator.type() == WorldType.FLAT ? minHeight + 3 : 63;
        if (environment == Environment.NETHER) {
            bottom = Material.BEDROCK;
            fill = Material.NETHERRACK;
            top = Material.NETHERRACK;
            defaultBiome = Biome.NETHER_WASTES;
        } else if (environment == Environment.THE_END) {
            bottom = Material.END_STONE;
            fill = Material.END_STONE;
            top = Material.END_STONE;
            defaultBiome = Biome.THE_END;
        } else {
            bottom = Material.BEDROCK;
            fill = Material.DIRT;
            top = Material.GRASS_BLOCK;
            defaultBiome = Biome.PLAINS;
        }
        for (String rule : GAME_RULE_DEFAULTS.split(",")) {
            String[] kv = rule.split("=");
            gameRules.put(kv[0], kv[1]);
        }
        this.spawn = new Location(this, 0, surface + 1, 0);
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 1; cz++) loadChunk(cx, cz);
        }
    }

    /** The server-side level, as CraftWorld#getHandle gives it. */
    public WorldServer getHandle() {
        return handle;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    private static long chunkKey(int cx, int cz) {
        return ((long) cx << 32) | (cz & 0xFFFFFFFFL);
    }

    private Material generated(int y) {
        if (y < minHeight || y >= maxHeight || y > surface) return Material.AIR;
        if (y == minHeight) return bottom;
        return y == surface ? top : fill;
    }

    /** Type of the block at a position. */
    public Material getType(int x, int y, int z) {
        Material changed = blocks.get(key(x, y, z));
        return changed != null ? changed : generated(y);
    }

    /** Sets the block at a position; outside the height range nothing happens. */
    public void setType(int x, int y, int z, Material type) {
        if (y < minHeight || y >= maxHeight) return;
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        if (type == generated(y)) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), type);
        }
    }

    /** Adds an entity that is already placed in this world (players are kept by the server). */
    public void addEntity(StandInEntity entity) {
        if (!(entity instanceof Player) && !entities.contains(entity)) entities.add(entity);
    }

    public void removeEntity(StandInEntity entity) {
        entities.remove(entity);
    }

    /** One server tick: daylight cycle and every entity's counters. */
    public void tick() {
        if (Boolean.parseBoolean(gameRules.get("doDaylightCycle"))) fullTime++;
        for (StandInEntity e : new ArrayList<>(entities)) e.tick();
    }

    /** Loads the 3x3 chunks around a location. */
    public void loadAround(Location location) {
        int cx = location.getBlockX() >> 4;
        int cz = location.getBlockZ() >> 4;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) loadChunk(cx + dx, cz + dz);
        }
    }

    @Override public String getName() { return name; }
    @Override public Environment getEnvironment() { return environment; }
    @Override public File getWorldFolder() { return folder; }
    @Override public int getMinHeight() { return minHeight; }
    @Override public int getMaxHeight() { return maxHeight; }
    @Override public Location getSpawnLocation() { return spawn.clone(); }

    @Override public Block getBlockAt(int x, int y, int z) { return new StandInBlock(this, x, y, z); }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public int getHighestBlockYAt(int x, int z) {
        // Any non-air block counts, where a server's default heightmap (MOTION_BLOCKING) passes
        // over blocks that don't stop movement, such as flowers and torches, and reports the
        // ground beneath them.
        for (int y = maxHeight - 1; y >= minHeight; y--) {
            if (!getType(x, y, z).isAir()) return y;
        }
        return minHeight;
    }

    @Override public int getHighestBlockYAt(Location location) { return getHighestBlockYAt(location.getBlockX(), location.getBlockZ()); }

    @Override
    public Block getHighestBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), getHighestBlockYAt(location), location.getBlockZ());
    }

    /** Biome at a position: the world's own (plains, nether wastes, the end) unless the host set another. */
    public Biome getBiome(int x, int y, int z) {
        return biomes.getOrDefault(key(x, y, z), defaultBiome);
    }

    /** Host setter for the biome at a position. */
    public void setBiome(int x, int y, int z, Biome biome) {
        // Kept per single block; a server stores biomes per 4x4x4 cell, so there setting one
        // block's biome also changes the other blocks in its cell.
        biomes.put(key(x, y, z), biome);
    }

    private StandInChunk chunk(int cx, int cz) {
        return chunks.computeIfAbsent(chunkKey(cx, cz), k -> new StandInChunk(this, cx, cz));
    }

    /** The chunk, loaded (and ChunkLoadEvent fired) if it was not. */
    @Override
    public Chunk getChunkAt(int x, int z) {
        loadChunk(x, z);
        return chunk(x, z);
    }

    @Override public Chunk getChunkAt(Location location) { return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4); }

    /** Loads a chunk, firing ChunkLoadEvent (newChunk on its first load) if it was not loaded. */
    public void loadChunk(int x, int z) {
        boolean isNew = !chunks.containsKey(chunkKey(x, z));
        StandInChunk c = chunk(x, z);
        if (!c.loaded) {
            c.loaded = true;
            if (server.getPluginManager() != null) server.getPluginManager().callEvent(new ChunkLoadEvent(c, isNew));
        }
    }

    @Override
    public Chunk[] getLoadedChunks() {
        List<Chunk> loaded = new ArrayList<>();
        for (StandInChunk c : chunks.values()) {
            if (c.loaded) loaded.add(c);
        }
        return loaded.toArray(new Chunk[0]);
    }

    /** Entities in this world, players included. */
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>(entities);
        list.addAll(getPlayers());
        return list;
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> list = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (e instanceof LivingEntity) list.add((LivingEntity) e);
        }
        return list;
    }

    @Override
    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (cls.isInstance(e)) list.add(cls.cast(e));
        }
        return list;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player p : server.getOnlinePlayers()) {
            if (p.getWorld() == this) list.add(p);
        }
        return list;
    }

    /** Entities whose bounding box overlaps the box of half-sizes x, y, z around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        BoundingBox box = new BoundingBox(location.getX() - x, location.getY() - y, location.getZ() - z,
                location.getX() + x, location.getY() + y, location.getZ() + z);
        List<Entity> list = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (e.getBoundingBox().overlaps(box)) list.add(e);
        }
        return list;
    }

    /** Places a new entity, fires EntitySpawnEvent, and drops it again if that was cancelled. */
    private <T extends StandInEntity> T spawn(T entity, boolean item) {
        addEntity(entity);
        EntitySpawnEvent event = item ? new ItemSpawnEvent((Item) entity) : new EntitySpawnEvent(entity);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) entity.remove();
        return entity;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == null || !type.isSpawnable() || type == EntityType.PLAYER) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        }
        Location at = location.clone();
        at.setWorld(this);
        StandInEntity entity;
        if (type == EntityType.WOLF) {
            entity = new StandInWolf(server, at);
        } else if (type == EntityType.SKELETON) {
            entity = new StandInSkeleton(server, at);
        } else if (StandInProjectile.TYPES.contains(type.name())) {
            entity = new StandInProjectile(server, type, at);
        } else if (type.isAlive()) {
            entity = new StandInLivingEntity(server, type, at, null);
        } else {
            entity = new StandInEntity(server, type, at, null);
        }
        return spawn(entity, false);
    }

    @Override
    @Deprecated
    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        if (!material.isBlock()) throw new IllegalArgumentException("Material must be a block");
        Location at = location.clone();
        at.setWorld(this);
        return spawn(new StandInFallingBlock(server, at, material), false);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        if (item == null || item.getType().isAir()) throw new IllegalArgumentException("Cannot drop air");
        Location at = location.clone();
        at.setWorld(this);
        return spawn(new StandInItem(server, at, item), true);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // Drops at the exact location given, where a server first shifts the item by a small
        // random offset inside the block.
        return dropItem(location, item);
    }

    /**
     * Clears the blocks within {@code power} blocks (bedrock stays) and hurts living entities
     * within twice that, by the vanilla formula with full exposure. Sets no fire.
     */
    @Override
    public boolean createExplosion(Location loc, float power, boolean setFire) {
        if (power <= 0) return false;
        int r = (int) Math.ceil(power);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > power * power) continue;
                    int x = loc.getBlockX() + dx, y = loc.getBlockY() + dy, z = loc.getBlockZ() + dz;
                    Material type = getType(x, y, z);
                    // Every non-air block but bedrock inside the sphere is cleared and none drops
                    // an item, where a server's explosion spares blast-resistant blocks such as
                    // obsidian and drops some of what it breaks.
                    if (!type.isAir() && type != Material.BEDROCK) setType(x, y, z, Material.AIR);
                }
            }
        }
        double reach = power * 2.0;
        for (LivingEntity e : getLivingEntities()) {
            double dist = e.getLocation().distance(loc) / reach;
            if (dist > 1.0) continue;
            // Entities only take damage; a server's explosion also pushes them away from the
            // centre.
            double impact = 1.0 - dist;
            ((StandInLivingEntity) e).hurt(DamageCause.BLOCK_EXPLOSION, (int) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        return true;
    }

    /** Effects and sounds are only seen by clients; the stand-in has none. */
    @Override public void playEffect(Location location, Effect effect, int data) { }
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { }

    /** First non-air, non-liquid block along the ray, with the face the ray enters through. */
    @Override
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
        if (start.getWorld() != this) throw new IllegalArgumentException("Start location is from different world!");
        if (direction.lengthSquared() <= 0) throw new IllegalArgumentException("Direction's magnitude is 0!");
        if (maxDistance < 0) return null;
        Vector dir = direction.clone().normalize();
        double px = start.getX(), py = start.getY(), pz = start.getZ();
        int bx = start.getBlockX(), by = start.getBlockY(), bz = start.getBlockZ();
        int stepX = (int) Math.signum(dir.getX()), stepY = (int) Math.signum(dir.getY()), stepZ = (int) Math.signum(dir.getZ());
        double tMaxX = stepX == 0 ? Double.POSITIVE_INFINITY : (stepX > 0 ? bx + 1 - px : px - bx) / Math.abs(dir.getX());
        double tMaxY = stepY == 0 ? Double.POSITIVE_INFINITY : (stepY > 0 ? by + 1 - py : py - by) / Math.abs(dir.getY());
        double tMaxZ = stepZ == 0 ? Double.POSITIVE_INFINITY : (stepZ > 0 ? bz + 1 - pz : pz - bz) / Math.abs(dir.getZ());
        double tDeltaX = stepX == 0 ? 0 : 1 / Math.abs(dir.getX());
        double tDeltaY = stepY == 0 ? 0 : 1 / Math.abs(dir.getY());
        double tDeltaZ = stepZ == 0 ? 0 : 1 / Math.abs(dir.getZ());
        // Each pass steps into the next block before testing it, so the block holding the start
        // point is never checked; a server's ray trace also tests the block the ray starts in.
        while (true) {
            double t;
            BlockFace face;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                t = tMaxX;
                bx += stepX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? BlockFace.WEST : BlockFace.EAST;
            } else if (tMaxY <= tMaxZ) {
                t = tMaxY;
                by += stepY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? BlockFace.DOWN : BlockFace.UP;
            } else {
                t = tMaxZ;
                bz += stepZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? BlockFace.NORTH : BlockFace.SOUTH;
            }
            if (t > maxDistance) return null;
            Material type = getType(bx, by, bz);
            // Every block that is not air, water or lava is treated as a full cube, so the hit
            // point can lie in the empty part of a slab or flower, where a server tests each
            // block's own outline shape.
            if (!type.isAir() && type != Material.WATER && type != Material.LAVA) {
                Vector hit = start.toVector().add(dir.clone().multiply(t));
                return new RayTraceResult(hit, getBlockAt(bx, by, bz), face);
            }
        }
    }

    /** Host setter: a structure of this type at this location (the flat terrain generates none). */
    public void addStructure(StructureType type, Location at) {
        structures.computeIfAbsent(type, t -> new ArrayList<>()).add(at.clone());
    }

    /** The nearest structure of the type that the host placed, within radius chunks of origin, else null. */
    @Override
    public Location locateNearestStructure(Location origin, StructureType structureType, int radius, boolean findUnexplored) {
        Location nearest = null;
        for (Location at : structures.getOrDefault(structureType, List.of())) {
            double dx = at.getX() - origin.getX(), dz = at.getZ() - origin.getZ();
            if (Math.sqrt(dx * dx + dz * dz) > radius * 16.0) continue;
            if (nearest == null || at.distance(origin) < nearest.distance(origin)) nearest = at.clone();
        }
        return nearest;
    }

    @Override public long getTime() { return fullTime % 24000; }

    @Override
    public void setTime(long time) {
        long margin = (time - fullTime) % 24000;
        if (margin < 0) margin += 24000;
        // No TimeSkipEvent is fired and nothing can cancel the change, unlike a server, which
        // fires one with reason CUSTOM before moving the time.
        fullTime += margin;
    }

    @Override public Difficulty getDifficulty() { return difficulty; }
    @Override public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    /** A game rule's value by its name, as the vanilla command reads it. */
    public String getGameRuleValue(String rule) { return rule == null ? null : gameRules.get(rule); }

    /** Sets a game rule by name and text value, as the vanilla command does; false for an unknown rule or a bad number. */
    public boolean setGameRuleValue(String rule, String value) {
        if (rule == null || value == null || !gameRules.containsKey(rule)) return false;
        GameRule<?> gameRule = GameRule.getByName(rule);
        if (gameRule != null && gameRule.getType() == Integer.class) {
            try {
                Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        gameRules.put(rule, gameRule != null && gameRule.getType() == Boolean.class ? String.valueOf(Boolean.parseBoolean(value)) : value);
        return true;
    }

    @Override
    public <T> T getGameRuleValue(GameRule<T> rule) {
        String value = gameRules.get(rule.getName());
        if (value == null) return null;
        Object parsed = rule.getType() == Boolean.class ? (Object) Boolean.valueOf(value) : (Object) Integer.valueOf(value);
        return rule.getType().cast(parsed);
    }

    @Override
    public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
        if (rule == null || newValue == null) throw new IllegalArgumentException("GameRule and value cannot be null");
        gameRules.put(rule.getName(), String.valueOf(newValue));
        return true;
    }

    @Override
    public String toString() {
        return "StandInWorld{name=" + name + "}";
    }
}
