package de.Dratelor.ss.challenges.randomizer;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.RandomizerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Crafting randomizer: every crafting result becomes one fixed other item, chosen at random once
 * per server run. The result slot already shows the swapped item.
 */
public class CraftingRandomizer implements Listener {

	private static final Random random = new Random();
	/**
	 * Recipe result to crafted item. Filled on first use and kept until the server stops.
	 */
	private static Map<Material, Material> results;
	private static List<Material> items;

	@EventHandler
	public void onPrepareCraft(PrepareItemCraftEvent e) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CraftingRandomizer")) return;
		if(e.getView().getPlayer().getGameMode() != GameMode.SURVIVAL) return;
		ItemStack result = e.getInventory().getResult();
		// No valid recipe in the grid: nothing to swap.
		if(result == null || result.getType().isAir()) return;
		Material crafted = getResult(result.getType());
		if(crafted == null) return;
		// The recipe's amount is kept, but never above a full stack of the new item.
		e.getInventory().setResult(new ItemStack(crafted, Math.min(result.getAmount(), crafted.getMaxStackSize())));
	}

	/**
	 * The items are shuffled once and each one maps to the next in the shuffled list, so no result
	 * maps to itself.
	 */
	private static Material getResult(Material result) {
		if(results == null) {
			items = new ArrayList<>(new LinkedHashSet<>(RandomizerUtil.getAllItemsItems()));
			items.removeIf(Material::isAir);
			Collections.shuffle(items, random);
			results = new HashMap<>();
			for(int i = 0; i < items.size(); i++) {
				results.put(items.get(i), items.get((i + 1) % items.size()));
			}
		}
		if(items.size() < 2) return null;
		if(!results.containsKey(result)) {
			Material crafted;
			do {
				crafted = items.get(random.nextInt(items.size()));
			} while(crafted == result);
			results.put(result, crafted);
		}
		return results.get(result);
	}

}
