/*
 * Ends the challenge as lost once the number of block steps passes a configurable limit, counted
 * per player or for everyone combined depending on the count property. onMove raises the counters
 * when a player enters a new block column, and onTicks refreshes each online player's boss bar
 * from them. The load, save and reset methods keep the counters in the challenge config so
 * progress survives restarts. Boss bars are created on demand, one per player, and all of them are
 * dropped on disable.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.challenge.types.property.TypeProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MaxBlocksChallenge extends BasicChallenge {

	/**
	 * Shared step counter, used whenever the count type is not Each Player.
	 */
	private int blocksMoved;

	/**
	 * Per-player step counts keyed by UUID string, written to values.playerBlocks by saveValues.
	 */
	private final HashMap<String, Integer> playerMoved = new HashMap<>();
	private final HashMap<String, BossBar> playerBars = new HashMap<>();

	protected IntProperty maxBlocks;
	protected TypeProperty count;

	public MaxBlocksChallenge() {
		super("Max Blocks", "max-blocks", false);
		this.materialDisabled = Material.COAL_BLOCK;
		this.materialEnabled = Material.IRON_BLOCK;
		this.maxBlocks = (IntProperty) this.addProperty(new IntProperty(this, Material.REDSTONE, "value", 13, 5000, 10000, 0, 100, 1000));
		this.count = (TypeProperty) this.addProperty(new TypeProperty(this, Material.PLAYER_HEAD, "count", 16).addValue("Each Player", Material.PLAYER_HEAD, true).addValue("Combined", Material.GOLDEN_APPLE));
	}

	@Override
	public void onEnable() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			this.getBar(p).addPlayer(p);
			this.updateBossbar(p);
		}
	}

	@Override
	public void onDisable() {
		for (BossBar bar : this.playerBars.values())
			bar.removeAll();
		this.playerBars.clear();
	}

	private BossBar getBar(Player p) {
		// A bar is created on a player's first request and reused afterwards, so the same call
		// both creates and returns it.
		return this.playerBars.computeIfAbsent(p.getUniqueId().toString(), k -> Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID));
	}

	@Schedule
	public void onTicks() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			// Seeds a zero entry for each online player, so saveValues also stores players who
			// have not moved yet.
			if (!this.playerMoved.containsKey(p.getUniqueId().toString()))
				this.playerMoved.put(p.getUniqueId().toString(), 0);
			this.updateBossbar(p);
		}
	}

	protected void updateBossbar(Player p) {

		BossBar bar = this.getBar(p);
		int moved;
		if (this.count.getCurrentType().getName().equals("Each Player"))
			moved = this.playerMoved.getOrDefault(p.getUniqueId().toString(), 0);
		else
			moved = this.blocksMoved;

		if (Challenge.isTimerPaused()) {
			bar.setColor(BarColor.RED);
			bar.setProgress(1);
			bar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
			return;
		}

		// Progress is the share of the limit still left. With a limit of 5000 and 1250 steps it is
		// 1 - 0.25 = 0.75, which shows red. It floors at 0 once the limit is passed, because
		// BossBar progress must lie between 0 and 1.
		double progress = Math.max(0, 1 - ((double) moved / this.maxBlocks.getValue()));
		bar.setProgress(progress);
		if (progress > 0.66)
			bar.setColor(BarColor.RED);
		else if (progress > 0.33)
			bar.setColor(BarColor.YELLOW);
		else
			bar.setColor(BarColor.GREEN);

		bar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", "" + moved).replace("{1}", "" + this.maxBlocks.getValue()).toString());
	}

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onMove(PlayerMoveEvent event) {

		if (!this.canBeExecuted())
			return;

		if (Challenge.ignorePlayer(event.getPlayer()))
			return;

		Location to = event.getTo();
		Location from = event.getFrom();
		Player p = event.getPlayer();

		// Only a change of block X or Z counts, so jumping, falling or turning in place adds
		// nothing, and each crossing adds exactly one step.
		if (to.getBlockX() != from.getBlockX() || to.getBlockZ() != from.getBlockZ()) {
			if (this.count.getCurrentType().getName().equals("Each Player")) {
				this.playerMoved.put(p.getUniqueId().toString(), this.playerMoved.getOrDefault(p.getUniqueId().toString(), 0) + 1);
				int blocks = this.playerMoved.get(p.getUniqueId().toString());
				// Fails on the first step past the limit: with a limit of 5000, the 5001st step
				// ends the challenge.
				if (blocks > this.maxBlocks.getValue())
					this.fail(p, blocks);
			} else {
				this.blocksMoved++;
				if (this.blocksMoved > this.maxBlocks.getValue())
					this.fail(p, this.blocksMoved);
			}
		}
	}

	private void fail(Player p, int blocks) {

		// blocks - 1 reports the last allowed total, for example 5000 when the 5001st step caused
		// the fail.
		Messenger message = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).replace("{1}", "" + (blocks - 1)).withPrefix(this);
		Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, message.toString());
	}

	@Override
	public void loadValues() {
		this.blocksMoved = this.config.getInt("values.blocksMoved");
		// Entries are rebuilt from the keys under values.playerBlocks, including the placeholder
		// key 0 that registerDefaultValues and resetValues write there.
		if (this.config.isSet("values.playerBlocks"))
			for (String uuid : this.getConfig().getConfigurationSection("values.playerBlocks").getKeys(false))
				this.playerMoved.put(uuid, this.config.getInt("values.playerBlocks." + uuid));
	}

	@Override
	public void saveValues() {
		this.config.set("values.blocksMoved", this.blocksMoved);
		for (String uuid : this.playerMoved.keySet())
			this.config.set("values.playerBlocks." + uuid, this.playerMoved.get(uuid));
		this.saveConfig();
		this.reloadConfig();
	}

	@Override
	public void resetValues() {
		this.config.set("values.blocksMoved", 0);
		this.blocksMoved = 0;
		this.playerMoved.clear();
		// The section is removed and then recreated with the placeholder key 0, so isSet stays
		// true for loadValues.
		this.config.set("values.playerBlocks", null);
		this.config.set("values.playerBlocks.0", 0);
	}

	@Override
	public void registerDefaultValues() {
		if (!this.config.isSet("values.blocksMoved"))
			this.config.set("values.blocksMoved", 0);
		if (!this.config.isSet("values.playerBlocks"))
			this.config.set("values.playerBlocks.0", 0);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// A joining player gets a bar while the challenge is enabled; its title and progress are
		// filled in on the next onTicks.
		if (this.isEnabled())
			this.getBar(event.getPlayer()).addPlayer(event.getPlayer());
	}
}
