/*
 * Ends the challenge as lost once entity kills pass a configurable limit, counted per player or
 * combined depending on the count property. A death is credited to a non-ignored player in the
 * same world within 5 blocks of the dying entity, chosen by position rather than by the event's
 * killer. Ender dragon deaths are never counted. onTicks refreshes each online player's boss bar
 * from the counters. The load, save and reset methods keep the counters in the challenge config
 * under values.entitiesKilled and values.playerKilled.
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
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class MaxEntityKillsChallenge extends BasicChallenge {

	/**
	 * Shared kill counter, used whenever the count type is not Each Player.
	 */
	private int entitiesKilled;

	private final HashMap<String, BossBar> playerBars = new HashMap<>();

	/**
	 * Per-player kill counts keyed by UUID string and stored under values.playerKilled.
	 */
	private final HashMap<String, Integer> playerKilled = new HashMap<>();

	protected IntProperty maxkills;
	protected TypeProperty count;

	public MaxEntityKillsChallenge() {
		super("Max Kills", "max-entity-kills", false);
		this.materialDisabled = Material.SKELETON_SPAWN_EGG;
		this.materialEnabled = Material.BLAZE_SPAWN_EGG;
		this.maxkills = (IntProperty) this.addProperty(new IntProperty(this, Material.REDSTONE, "value", 13, 2, 100, 0, 1, 10));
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
			// have no kills yet.
			if (!this.playerKilled.containsKey(p.getUniqueId().toString()))
				this.playerKilled.put(p.getUniqueId().toString(), 0);
			this.updateBossbar(p);
		}
	}

	protected void updateBossbar(Player p) {

		BossBar bar = this.getBar(p);
		int killed;
		if (this.count.getCurrentType().getName().equals("Each Player"))
			killed = this.playerKilled.getOrDefault(p.getUniqueId().toString(), 0);
		else
			killed = this.entitiesKilled;

		if (Challenge.isTimerPaused()) {
			bar.setColor(BarColor.RED);
			bar.setProgress(1);
			bar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
			return;
		}

		// Progress is the share of the limit still left. With a limit of 10 and 4 kills it is 1 -
		// 0.4 = 0.6, which shows yellow. It floors at 0 once the limit is passed, keeping it in
		// the 0 to 1 range BossBar requires.
		double progress = Math.max(0, 1 - ((double) killed / this.maxkills.getValue()));
		bar.setProgress(progress);
		if (progress > 0.66)
			bar.setColor(BarColor.RED);
		else if (progress > 0.33)
			bar.setColor(BarColor.YELLOW);
		else
			bar.setColor(BarColor.GREEN);

		bar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", "" + killed).replace("{1}", "" + this.maxkills.getValue()).toString());
	}

	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onKill(EntityDeathEvent event) {

		if (!this.canBeExecuted())
			return;

		if (!(event.getEntity() instanceof LivingEntity))
			return;

		// Every non-ignored player in the same world within 5 blocks qualifies. The loop keeps
		// overwriting p, so when several qualify, the last one in online-player order gets the
		// kill.
		Player p = null;
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (Challenge.ignorePlayer(player))
				continue;
			// The world check has to come first, because Location.distance throws when the two
			// locations are in different worlds.
			if (!player.getWorld().equals(event.getEntity().getWorld()))
				continue;
			if (player.getLocation().distance(event.getEntity().getLocation()) <= 5)
				p = player;
		}

		// A death with no eligible player nearby is not counted at all.
		if (p == null)
			return;

		// Ender dragon deaths are skipped even when a player is close by.
		if (event.getEntity().getType() == EntityType.ENDER_DRAGON)
			return;

		if (this.count.getCurrentType().getName().equals("Each Player")) {
			this.playerKilled.put(p.getUniqueId().toString(), this.playerKilled.getOrDefault(p.getUniqueId().toString(), 0) + 1);
			int kills = this.playerKilled.get(p.getUniqueId().toString());
			// Fails on the first kill past the limit: with a limit of 2, the third kill ends the
			// challenge.
			if (kills > this.maxkills.getValue())
				this.fail(p, kills);
		} else {
			this.entitiesKilled++;
			if (this.entitiesKilled > this.maxkills.getValue())
				this.fail(p, this.entitiesKilled);
		}
	}

	protected void fail(Player p, int kills) {

		// kills - 1 reports the last allowed total, for example 2 when the third kill caused the
		// fail.
		Messenger message = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).replace("{1}", "" + (kills - 1)).withPrefix(this);
		Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, message.toString());
	}

	@Override
	public void loadValues() {
		this.entitiesKilled = this.config.getInt("values.entitiesKilled");
		// Entries are rebuilt from the keys under values.playerKilled, including the placeholder
		// key 0 that registerDefaultValues and resetValues write there.
		if (this.config.isSet("values.playerKilled"))
			for (String uuid : this.getConfig().getConfigurationSection("values.playerKilled").getKeys(false))
				this.playerKilled.put(uuid, this.config.getInt("values.playerKilled." + uuid));
	}

	@Override
	public void saveValues() {
		this.config.set("values.entitiesKilled", this.entitiesKilled);
		for (String uuid : this.playerKilled.keySet())
			this.config.set("values.playerKilled." + uuid, this.playerKilled.get(uuid));
		this.saveConfig();
		this.reloadConfig();
	}

	@Override
	public void resetValues() {
		this.config.set("values.entitiesKilled", 0);
		this.entitiesKilled = 0;
		this.playerKilled.clear();
		// The section is removed and then recreated with the placeholder key 0, so isSet stays
		// true for loadValues.
		this.config.set("values.playerKilled", null);
		this.config.set("values.playerKilled.0", 0);
	}

	@Override
	public void registerDefaultValues() {
		if (!this.config.isSet("values.entitiesKilled"))
			this.config.set("values.entitiesKilled", 0);
		if (!this.config.isSet("values.playerKilled"))
			this.config.set("values.playerKilled.0", 0);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// A joining player gets a bar while the challenge is enabled; its contents are filled in
		// on the next onTicks.
		if (this.isEnabled())
			this.getBar(event.getPlayer()).addPlayer(event.getPlayer());
	}
}
