/*
 * Runs the item-removal challenge. While the challenge is enabled, started and switched on in the
 * config, each jump and each timer interval takes one random item from a player's slots 0 to 35. A
 * player whose slots 0 to 35 are all empty takes the configured damage instead. onEnable starts
 * the repeating timer and keeps its task id in startsched so onDisable can cancel it. Jumps pass
 * through onJump into clearRamdomItemByJump, which uses the shared sched task id and running flag
 * so only one jump removal runs at a time across all players.
 */
package de.Dratelor.ss.challenges.util;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.events.PlayerJumpEvent;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ItemClearOnJump implements Listener{

	//Random slot
	private static int slot;

	//Variable because of the runnable
	private static int sched;

	//Interval of the timed check in minutes
	private static int value = 10;

	//Task id of the timed check
	private static int startsched;

	//No collisions possible
	private static boolean running = false;



	/**
	 * Each call schedules a new repeating task and overwrites startsched, so onDisable can only
	 * cancel the most recent one.
	 */
	public static void onEnable(){
		startSched();
	}

	public static void onDisable(){
		stopSched();
	}

	public static void startSched(){
		//Sched is running every "value" minutes
		startsched = org.bukkit.Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				// The task stays scheduled while the challenge is off. These checks run on every
				// firing and simply skip the removal.
				if(Challenge.isEneabled()){
					if(Challenge.isStarted()){
						if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")){
							//Activate itemremoveonjump
							onActivateClear();
						}
					}
				}
			}
		}, 1200 * value, 1200 * value);
	}

	public static void stopSched(){
		org.bukkit.Bukkit.getScheduler().cancelTask(startsched);
	}

	public static void onActivateClear() {
		if(Challenge.isEneabled()){
			if(Challenge.isStarted()){
				if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")){
					// Each online player is handled on their own: a player with any item in slots
					// 0 to 35 gets a timed removal task, and a player with none takes the
					// configured damage.
					for(Player p : Bukkit.getOnlinePlayers()){
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// The list is only tested for emptiness, so it just records whether any of
						// slots 0 to 35 holds an item.
						for(int i = 0; i <= 35; i++){
							if(p.getInventory().getItem(i) != null){
								items.add(p.getInventory().getItem(i));
							}
						}

						if(!items.isEmpty()){
							ItemClearOnJump.clearRamdomItemByTime(p);
						}else{
							// Damage is read as a double here, as in onJump.
							p.damage(Main.getPlugin().getConfig().getDouble("Challenges.Herausforderungen.ItemRemOnJump.damage"));
							p.sendMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Du hast §c§lSchaden §7bekommen, da du keine Items im Inventar hast und 10 Minuten vergangen sind!" : " You received §c§ldamage§7, because you didnt had any items in your inventory and 10 minutes are over!"));
						}
					}
				}

			}
		}
	}

	/**
	 * Each call starts a new BukkitRunnable without the shared sched id or running flag, so timed
	 * removals for different players run side by side.
	 */
	public static void clearRamdomItemByTime(final Player p){
		//Runs every tick until an occupied random slot was cleared or the player is not in survival mode anymore.
		if(Challenge.isEneabled()){
			if(Challenge.isStarted()){
				if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")){
					new BukkitRunnable() {
						@Override
						public void run() {
							if(p.getGameMode() == GameMode.SURVIVAL){
								// randomInt(0, 35) can land on an empty slot, and the task then
								// tries again on the next tick. With one filled slot among 36,
								// that takes 36 ticks on average.
								slot = randomInt(0, 35);
								if(p.getInventory().getItem(slot) != null){
									Material item = p.getInventory().getItem(slot).getType();
									p.getInventory().setItem(slot, null);
									p.sendMessage("§7" + (Utils.getLanguage().equals("DE_de") ? " Du hast das Item §c§l" + Utils.getEnumName(item.name()) + " §7da 10 Minuten vergangen sind!" : " You lost the item §c§l" + Utils.getEnumName(item.name()) + "§7, because 10 minutes are over!"));
									cancel();
								}
							}else{
								cancel();
							}
						}
					}.runTaskTimer(Main.getInstance(), 0L, 1L);
				}
			}
		}
	}

	public static void clearRamdomItemByJump(final Player p){
		//Runs every tick until an occupied random slot was cleared or the player is not in survival mode anymore.
		if(Challenge.isEneabled()){
			if(Challenge.isStarted()){
				if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")){
					// sched is shared across all players, so a pending removal task from any
					// player is cancelled before the new one takes its id.
					if(org.bukkit.Bukkit.getScheduler().isQueued(sched)){
						org.bukkit.Bukkit.getScheduler().cancelTask(sched);
					}
					sched = org.bukkit.Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
						@Override
						public void run() {
							if(p.getGameMode() == GameMode.SURVIVAL){
								// This is set on each tick the task runs in survival mode and
								// cleared only when the task ends. Until then onJump ignores every
								// jump, from any player.
								running = true;
								slot = randomInt(0, 35);
								if(p.getInventory().getItem(slot) != null){
									Material item = p.getInventory().getItem(slot).getType();
									p.getInventory().setItem(slot, null);
									Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + p.getName() + " §7hat das Item §c§l" + Utils.getEnumName(item.name()) + " §7verloren, da er gesprungen ist." : " The player §c§l" + p.getName() + " §7lost the item §c§l" + Utils.getEnumName(item.name()) + "§7, because he jumped!"));
									org.bukkit.Bukkit.getScheduler().cancelTask(sched);
									running = false;
								}
							}else{
								org.bukkit.Bukkit.getScheduler().cancelTask(sched);
								running = false;
							}
						}
					}, 0, 1L);
				}
			}
		}
	}

	@EventHandler
	public void onJump(PlayerJumpEvent event){
		if(Challenge.isEneabled()){
			if(Challenge.isStarted()){
				if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")){
					// Jumps are dropped while a removal task is still searching, so a jump never
					// queues a second removal.
					if(running){
						return;
					}
					Player p = event.getPlayer();

					ArrayList<ItemStack> items = new ArrayList<ItemStack>();
					for(int i = 0; i <= 35; i++){
						if(p.getInventory().getItem(i) != null){
							items.add(p.getInventory().getItem(i));
						}
					}

					if(!items.isEmpty()){
						ItemClearOnJump.clearRamdomItemByJump(event.getPlayer());
					}else{
						p.damage(Main.getPlugin().getConfig().getDouble("Challenges.Herausforderungen.ItemRemOnJump.damage"));
						p.sendMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Du hast §c§lSchaden §7bekommen, da du keine Items im Inventar hast und gesprungen bist!" : " You received §c§ldamage§7, you didnt had any items in your inventory and you jumped!"));
					}
				}
			}
		}
	}

	/**
	 * Returns a value from min to max inclusive. For (0, 35) the bound is 36, so nextInt yields 0
	 * to 35, and adding 0 keeps that range.
	 */
	public static int randomInt(int min, int max) {
		return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
	}



}
