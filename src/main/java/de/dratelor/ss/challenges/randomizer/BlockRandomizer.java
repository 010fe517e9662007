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
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Drop randomizer: every block type drops one fixed other item, chosen at random once per server
 * run. With RandomAmount on, the stack size is random as well.
 */
public class BlockRandomizer implements Listener {

	private static final Random random = new Random();
	/**
	 * Block type to dropped item. Filled on first use and kept until the server stops, so the same
	 * block always drops the same item.
	 */
	private static Map<Material, Material> drops;
	private static List<Material> items;

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DropRandomizer")) return;
		if(e.getPlayer().getGameMode() != GameMode.SURVIVAL) return;
		Material drop = getDrop(e.getBlock().getType());
		if(drop == null) return;
		int amount = 1;
		// RandomAmount: 1 up to a full stack of the dropped item.
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomAmount")) {
			amount = random.nextInt(drop.getMaxStackSize()) + 1;
		}
		e.setDropItems(false);
		e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), new ItemStack(drop, amount));
	}

	/**
	 * The items are shuffled once and each one maps to the next in the shuffled list, so no item
	 * maps to itself and every item can be got from exactly one block. Block types that are not
	 * items themselves get a random item of their own.
	 */
	private static Material getDrop(Material block) {
		if(drops == null) {
			items = new ArrayList<>(new LinkedHashSet<>(RandomizerUtil.getAllItemsItems()));
			items.removeIf(Material::isAir);
			Collections.shuffle(items, random);
			drops = new HashMap<>();
			for(int i = 0; i < items.size(); i++) {
				drops.put(items.get(i), items.get((i + 1) % items.size()));
			}
		}
		if(items.size() < 2) return null;
		if(!drops.containsKey(block)) {
			Material drop;
			do {
				drop = items.get(random.nextInt(items.size()));
			} while(drop == block);
			drops.put(block, drop);
		}
		return drops.get(block);
	}

}
