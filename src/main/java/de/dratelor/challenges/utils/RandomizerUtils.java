/*
 * Holds the pools that random mods draw from, each built once from the server's enum values when
 * the class loads. Items are every non-air item, blocks every solid block, mobs every living
 * spawnable entity type, and biomes every biome.
 */
package de.dratelor.challenges.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;

/**
 * The pools the random mods draw from. The get...Items/Mobs lists are new on every call, the
 * others are shared and read-only.
 */
public class RandomizerUtils {

    private static final List<Material> items = Collections.unmodifiableList(Arrays.stream(Material.values())
            .filter(m -> m.isItem() && !m.isAir()).collect(Collectors.toList()));

    private static final List<Material> blocks = Collections.unmodifiableList(Arrays.stream(Material.values())
            .filter(m -> m.isBlock() && m.isSolid()).collect(Collectors.toList()));

    private static final List<EntityType> mobs = Collections.unmodifiableList(Arrays.stream(EntityType.values())
            .filter(e -> e.isAlive() && e.isSpawnable()).collect(Collectors.toList()));

    private static final List<Biome> biomes = Collections.unmodifiableList(Arrays.asList(Biome.values()));

    /**
     * Returns a fresh mutable copy on each call, so callers may shuffle or remove entries without
     * touching the shared pool.
     */
    public static List<Material> getAllItemsItems() {
        return new ArrayList<>(items);
    }

    public static List<EntityType> getAllMobsMobs() {
        return new ArrayList<>(mobs);
    }

    /**
     * Returns the shared unmodifiable list itself, as the getters below do too; changing it throws
     * UnsupportedOperationException, so callers must copy it first.
     */
    public static List<Material> getAllBlocks() {
        return blocks;
    }

    public static List<Material> getForceBlockBlocks() {
        return blocks;
    }

    public static List<Material> getForceItemItems() {
        return items;
    }

    public static List<Material> getRandomizerDrops() {
        return items;
    }

    public static List<EntityType> getForceEntityEntities() {
        return mobs;
    }

    public static List<EntityType> getRandomizerEntities() {
        return mobs;
    }

    public static List<Biome> getForceBiomBiomes() {
        return biomes;
    }

}
