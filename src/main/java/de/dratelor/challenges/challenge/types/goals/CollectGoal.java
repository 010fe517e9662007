/*
 * Abstract goal that counts progress in collected and wins once the count reaches the IntProperty
 * toCollect. Each second the TimedGoal task calls onSecond, which runs the subclass check for
 * every online player while canBeExecuted holds and then refreshes every player's boss bar.
 * Joining players are added to bossBar while the goal is enabled. The count persists under
 * values.collected through the load, save, default and reset hooks.
 */
package de.dratelor.challenges.challenge.types.goals;

import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;

public abstract class CollectGoal extends TimedGoal {

	protected BossBar bossBar;
	
	protected int collected;
	protected IntProperty toCollect;

	public CollectGoal(String name, String configName, int defaultValue) {
		super(name, configName);

		// Slot 13, range 1 to 200, step 1, shift-step 10.
		toCollect = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE,"items", 13, defaultValue, 200, 1, 1, 10));

	}

	@Override
	public void onSecond() {

		if (canBeExecuted()) {

			for (Player p : Bukkit.getOnlinePlayers()) {
				check(p);
			}

			// This test runs after all players are checked, so won() is called again every second
			// while the count stays at or above the target.
			if (collected >= toCollect.getValue()) {
				won();
			}
		}

		for (Player p : Bukkit.getOnlinePlayers()) {
			updateBossbar(p);
		}
	}

	public abstract void updateBossbar(Player p);
	public abstract void check(Player p);
	public abstract void won();

	@Override
	public void loadValues() {
		collected = config.getInt("values.collected");
	}

	@Override
	public void saveValues() {
		config.set("values.collected", collected);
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
