/*
 * Keeps living entities invisible while enabled. onEnable gives every living entity in all worlds
 * a long invisibility effect, and onDisable removes it from all of them. The spawn, join, game
 * mode and respawn handlers reapply or remove it for entities that appear or change state later.
 * Ignored players are skipped by addEffect, so they stay visible.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class InvisibleChallenge extends BasicChallenge {
	
	public InvisibleChallenge() {
		super("Invisible", "invisible", false);
		
		this.materialDisabled = Material.POTION;
		this.materialEnabled = Material.POTION;
	}
	
	@Override
	public void onEnable() {
		for (World worlds : Bukkit.getWorlds()) {
			for (LivingEntity e : worlds.getLivingEntities()) {
				this.addEffect(e);
			}
		}
	}
	
	@Override
	public void onDisable() {
		for (World worlds : Bukkit.getWorlds()) {
			for (LivingEntity e : worlds.getLivingEntities()) {
				this.clearEffect(e);
			}
		}
	}
	
	private void addEffect(LivingEntity e) {
		if (e instanceof Player) {
			if (Challenge.ignorePlayer((Player) e))
				return;
			e.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1000000, 0));
		} else {
			e.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1000000, 0));
		}
	}
	
	/**
	 * Removes invisibility whatever gave it, so an effect from a potion is lost too when the
	 * challenge turns off.
	 */
	private void clearEffect(LivingEntity e) {
		if (e.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
			e.removePotionEffect(PotionEffectType.INVISIBILITY);
		}
	}
	
	/**
	 * Covers mobs spawning after onEnable; entities that are not living, such as dropped items,
	 * are passed over.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onSpawn(EntitySpawnEvent event) {
		if (!(this.isEnabled()))
			return;
		if (!(event.getEntity() instanceof LivingEntity))
			return;
		LivingEntity en = (LivingEntity) event.getEntity();
		this.addEffect(en);
	}
	
	/**
	 * Players who were offline when onEnable ran get the effect here when they join.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent event) {
		if (!(this.isEnabled()))
			return;
		if (Challenge.ignorePlayer(event.getPlayer()))
			return;
		this.addEffect(event.getPlayer());
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onGamemodeChange(PlayerGameModeChangeEvent event) {
		if (!(this.isEnabled()))
			return;
		// Switching into survival re-applies invisibility one tick later, once the player is in
		// survival (addEffect skips ignored players). Any other game mode removes it.
		if (event.getNewGameMode() == GameMode.SURVIVAL) {
			Bukkit.getScheduler().runTask(Challenge.getMain(), () -> this.addEffect(event.getPlayer()));
		} else {
			this.clearEffect(event.getPlayer());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onRespawn(PlayerRespawnEvent event) {
		if (!(this.isEnabled()))
			return;
		if (!Challenge.ignorePlayer(event.getPlayer())) {
			// Effects do not survive death, so non-ignored players get invisibility again one tick
			// later, once they have respawned. Ignored players have it removed.
			Bukkit.getScheduler().runTask(Challenge.getMain(), () -> this.addEffect(event.getPlayer()));
		} else {
			this.clearEffect(event.getPlayer());
		}
	}
	
}
