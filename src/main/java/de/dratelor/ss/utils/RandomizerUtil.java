package de.Dratelor.ss.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;

/**
 * The pools the random challenges draw from. Every call returns a new list that the caller may
 * change.
 */
public class RandomizerUtil {

	/**
	 * Every item a player can hold: no air and no legacy names.
	 */
	public static List<Material> getForceItemItems() {
		List<Material> items = new ArrayList<>();
		for (Material material : Material.values()) {
			if (!material.name().startsWith("LEGACY_") && material.isItem() && !material.isAir())
				items.add(material);
		}
		return items;
	}

	/**
	 * Every biome a player can stand in, so without CUSTOM and THE_VOID.
	 */
	public static List<Biome> getForceBiomBiomes() {
		List<Biome> biomes = new ArrayList<>();
		for (Biome biome : Biome.values()) {
			if (!biome.name().equals("CUSTOM") && !biome.name().equals("THE_VOID"))
				biomes.add(biome);
		}
		return biomes;
	}

	/**
	 * Every living entity type that can be spawned, so it can be found and killed.
	 */
	public static List<EntityType> getForceEntityEntities() {
		List<EntityType> entities = new ArrayList<>();
		for (EntityType type : EntityType.values()) {
			if (type.isSpawnable() && type.isAlive())
				entities.add(type);
		}
		return entities;
	}

	public static List<Material> getAllItemsItems() {
		return getForceItemItems();
	}

}
