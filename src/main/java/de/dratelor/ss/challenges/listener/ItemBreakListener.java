/*
 * Makes newly spawned item entities vanish with a configurable percent chance, except stacks
 * already recorded in a static list shared by all instances. Picking up an item or clicking one in
 * an inventory records its stack, onEnable empties the list, and every spawn checks the list
 * before rolling.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ItemBreakListener implements Listener {

	/**
	 * Filled by onPickUpItem and onClickItem, read by onDrop, and emptied only by onEnable.
	 */
	private static ArrayList<ItemStack> items = new ArrayList<ItemStack>();
	/**
	 * Written by onUpdate but never read: onDrop reads ItemBreak.Percent from the config itself.
	 */
	private static int percent;
	
	public static void onEnable() {
		items.clear();
	}
	
	public static void onDisable() {

	}
	
	public static void onUpdate() {
		percent = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemBreak.Percent");
	}
	
	@EventHandler
	public void onDrop(ItemSpawnEvent event) {
		if (!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemBreak.Enabled"))) return;
		// contains compares with ItemStack.equals, so a spawned stack equal to a recorded one,
		// with matching type, amount and meta, skips the roll.
		if (items.contains(event.getEntity().getItemStack())) return;
		Random rand = new Random();
		// count lies from 1 to 100; with Percent 25 the values 1 to 25 cancel the spawn, a 25
		// percent chance, Percent 0 never cancels and 100 or more always does.
		int count = rand.nextInt(100) + 1;
		if (count <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemBreak.Percent")) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPickUpItem(PlayerPickupItemEvent event) {
		if (!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemBreak.Enabled"))) return;
		// The check keeps equal stacks from being recorded twice.
		if (!items.contains(event.getItem().getItemStack())) {
			items.add(event.getItem().getItemStack());
		}
	}
	
	@EventHandler
	public void onClickItem(InventoryClickEvent event) {
		if (!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemBreak.Enabled"))) return;
		if (!items.contains(event.getCurrentItem())) {
			items.add(event.getCurrentItem());
		}
	}
	
}
