/*
 * Abstract goal that advances on crafting rather than on the timer. onCraft passes the crafted
 * item's material to the subclass check, which updates collected, and won() fires once collected
 * reaches toCollect. The TimedGoal tick here only refreshes boss bars for online players. Joining
 * players are added to bossBar while the goal is enabled. Progress persists under
 * values.collected.
 */
package de.dratelor.challenges.challenge.types.goals;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public abstract class CraftGoal extends TimedGoal {

	protected BossBar bossBar;
	
	protected int collected;
	protected IntProperty toCollect;

	public CraftGoal(String name, String configName, int defaultValue) {
		super(name, configName);
		// Slot 13, range 1 to 200, step 1, shift-step 10, the same as CollectGoal.
		toCollect = (IntProperty) addProperty(new IntProperty(this,Material.REDSTONE, "items", 13, defaultValue, 200, 1, 1, 10));

	}

	@Override
	public void onSecond() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			updateBossbar(p);
		}
	}

	/**
	 * MONITOR runs after other listeners, so crafts cancelled by any of them are
	 * skipped.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onCraft(CraftItemEvent event) {
		// A craft counts only while the goal is enabled, the challenge timer is running, the
		// clicking player is not ignored and the result slot holds an item.
		if (isEnabled()) {
			if (!Challenge.isTimerPaused()) {
				if (!Challenge.ignorePlayer((Player) event.getWhoClicked())) {
					if (event.getCurrentItem() != null) {
						check((Player) event.getWhoClicked(), event.getCurrentItem().getType());

						if (collected >= toCollect.getValue()) {
							won();
						}
					}

				}
			}
		}
	}

	public abstract void updateBossbar(Player p);	
	public abstract void check(Player p, Material material);
	public abstract void won();

	@Override
	public void loadValues() {
		collected = config.getInt("values.collected");
	}

	@Override
	public void saveValues() {
		config.set("values.collected", collected);
		// Unlike the other hooks, this one also writes the config to storage and reloads it.
		saveConfig();
		reloadConfig();
	}

	@Override
	public void resetValues() {
		config.set("values.collected", 0);
	}

	@Override
	public void registerDefaultValues() {
		if (!config.isSet("values.collected")) {
			config.set("values.collected", 0);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent event) {
		if (isEnabled())
			bossBar.addPlayer(event.getPlayer());
	}
}
