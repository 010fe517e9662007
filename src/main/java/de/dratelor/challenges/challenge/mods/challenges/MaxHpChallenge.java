/*
 * Passes any player whose health reaches 20 or more to handleFail, but only after a grace
 * countdown shown on one shared boss bar. onTicks drives checkGracePeriod. While isGraceTime is
 * set, each call lowers graceTime by one and updates the bar. Once the countdown is over, each
 * call checks every online player instead. graceTime and isGraceTime are kept in the config, and
 * onDisable rearms a full grace period for the next enable.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.timer.schedule.Schedule;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

public class MaxHpChallenge extends PunishableChallenge {

	/**
	 * One bar shared by all players, created once in the constructor and shown only during grace
	 * time.
	 */
	protected BossBar bossBar;

	/**
	 * True while the countdown runs; no health checks happen until it turns false.
	 */
	protected boolean isGraceTime;
	protected int graceTime;

	protected IntProperty graceTimeValue;

	public MaxHpChallenge() {
		super("Max HP", "max-hp", false);
		this.materialDisabled = Material.REDSTONE_BLOCK;
		this.materialEnabled = Material.GLOWSTONE;
		this.graceTimeValue = (IntProperty) this.addProperty(new IntProperty(this, Material.REDSTONE, "grace-time", 13, 1 * 60, 10 * 60, 1, 1, 10));
		this.bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);
	}

	@Override
	public void onPropertyChange(IProperty property, Player p) {
		// Changing grace-time restarts the countdown from the new value, stored for the next enable.
		if (property.getConfigString().equals("grace-time")) {
			this.graceTime = this.graceTimeValue.getValue();
			this.config.set("values.graceTime", this.graceTime);
			this.saveConfig();
		}
	}

	@Override
	public void onEnable() {
		// The bar is shown only while a grace period is pending; otherwise checks start on the
		// next tick.
		if (this.isGraceTime)
			for (Player p : Bukkit.getOnlinePlayers())
				this.bossBar.addPlayer(p);
	}

	@Override
	public void onDisable() {
		if (this.isGraceTime)
			this.bossBar.removeAll();
		// Disabling resets the countdown to the property value and sets grace time again, so every
		// enable starts with a full grace period.
		this.graceTime = this.graceTimeValue.getValue();
		this.isGraceTime = true;
	}

	@SuppressWarnings("unused")
	private void newGracePeriod() {
		this.graceTime = this.graceTimeValue.getValue();
		this.isGraceTime = true;
		for (Player p : Bukkit.getOnlinePlayers())
			this.bossBar.addPlayer(p);
	}

	private void checkGracePeriod() {
		if (!this.isEnabled())
			return;

		if (this.isGraceTime) {
			// While the timer is paused, the bar shows the pause notice and graceTime is not
			// decremented, so the countdown holds.
			if (Challenge.isTimerPaused()) {
				this.bossBar.setColor(BarColor.RED);
				this.bossBar.setProgress(1);
				this.bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
				return;
			}
			this.graceTime--;
			this.bossBar.setColor(BarColor.RED);
			// Progress is the remaining time over the total: with a property value of 60 and 45
			// left, it shows 0.75.
			this.bossBar.setProgress((double) this.graceTime / this.graceTimeValue.getValue());
			this.bossBar.setTitle(Utils.colorByte + "Grace Time: " + Utils.getTimeDisplay(this.graceTime));
			// Reaching 0 hides the bar and ends grace; health checks begin on the following call,
			// since this branch does not run them.
			if (this.graceTime <= 0) {
				this.bossBar.removeAll();
				this.isGraceTime = false;
			}
		} else {
			for (Player p : Bukkit.getOnlinePlayers())
				this.check(p);
		}
	}

	private void check(Player p) {

		if (!this.canBeExecuted())
			return;

		if (Challenge.ignorePlayer(p))
			return;

		// 20 health points is ten full hearts, so any player at full default health or above
		// fails.
		if (p.getHealth() >= 20) {
			Messenger message = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).withPrefix(this);
			this.handleFail(p, message);
		}
	}

	@Schedule
	public void onTicks() {
		this.checkGracePeriod();
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (this.isEnabled())
			if (this.isGraceTime)
				this.bossBar.addPlayer(event.getPlayer());
	}

	@Override
	public void loadValues() {
		// With no stored values, getInt gives 0 and getBoolean gives false, which means no grace
		// period.
		this.graceTime = this.config.getInt("values.graceTime");
		this.isGraceTime = this.config.getBoolean("values.isGraceTime");
	}

	@Override
	public void saveValues() {
		this.config.set("values.graceTime", this.graceTime);
		this.config.set("values.isGraceTime", this.isGraceTime);
		this.saveConfig();
		this.reloadConfig();
	}

	@Override
	public void resetValues() {
		// Resets to the property's value, as onDisable and onPropertyChange do.
		this.config.set("values.graceTime", this.graceTimeValue.getValue());
		// Only the config is reset here; the fields keep their values until loadValues reads them
		// back.
		this.config.set("values.isGraceTime", true);
	}

	@Override
	public void registerDefaultValues() {
		if (!this.config.isSet("values.graceTime"))
			this.config.set("values.graceTime", this.graceTimeValue.getValue());
		if (!this.config.isSet("values.isGraceTime"))
			this.config.set("values.isGraceTime", true);
	}
}
