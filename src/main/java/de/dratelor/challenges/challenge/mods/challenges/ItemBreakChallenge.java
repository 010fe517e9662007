package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.ItemSpawnEvent;

public class ItemBreakChallenge extends SimplePropertyChallenge {
	
	public ItemBreakChallenge() {
		super("Item Break", "item-break", 95, false);
		
		this.materialDisabled = Material.WOODEN_AXE;
		this.materialEnabled = Material.WOODEN_SHOVEL;
		
	}
	
	@Override
	public void onEnable() {

	}
	
	@Override
	public void onDisable() {

	}
	
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onDrop(ItemSpawnEvent event) {
		if (canBeExecuted()) {
			// count is uniform in 1..100, so an item survives with probability value/100. With a
			// value of 95, about 5% of spawned items are removed.
			int count = new Random().nextInt(100) + 1;
			if (count > this.value.getValue()) {
				event.getEntity().remove();
			}
		}
	}
}
