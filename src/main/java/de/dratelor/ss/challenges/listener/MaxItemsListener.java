/*
 * Counts distinct item types that survival players gain by crafting, clicking an item in a
 * non-menu inventory, or picking one up. Each new type goes into itemlist, raises items, is
 * broadcast and plays a sound for everyone. checkItem ends the challenge once items exceeds
 * maxitems. All state is static and shared by the handlers. A boss bar shows the count and is
 * redrawn by each handler and by a repeating once-a-second task. updateMaxItems pauses that task's
 * redraws for three seconds through canUpdate.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class MaxItemsListener implements Listener {

	/**
	 * Holds every registered type. onEnable seeds it with AIR, so empty slots never count as a new
	 * item.
	 */
	private static ArrayList<Material> itemlist = new ArrayList<>();
	private static BossBar bossBar;
	/**
	 * Number of distinct types registered so far, excluding the seeded AIR.
	 */
	private static int items;
	/**
	 * Limit from config. The challenge ends only when items goes above it, so reaching exactly
	 * maxitems is allowed.
	 */
	private static int maxitems;
	/**
	 * Gate for the repeating redraw task. updateMaxItems clears it, and onUpdate sets it again
	 * later.
	 */
	private static boolean canUpdate;
	private static int maxitemstask;
	
	public static void onEnable() {
		
		items = 0;
		canUpdate = true;
		maxitems = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items");
		itemlist.clear();
		itemlist.add(Material.AIR);
		// Every other method but updateMaxItems uses bossBar, so onEnable must run before them.
		bossBar = Bukkit.createBossBar("§7Items §a" + items + " §8| §7Max. Items: §c" + maxitems, BarColor.WHITE, BarStyle.SOLID);
		addAllPlayersToBossBar();
		start();
	}
	
	public static void onDisable() {
		
		items = 0;
		maxitems = 0;
		canUpdate = false;
		itemlist.clear();
		bossBar.removeAll();
		stop();
	}
	
	public static void onUpdate() {
		
		// 3 * 20 = 60 ticks, about three seconds, before the repeating task may redraw the bar
		// again.
		Bukkit.getScheduler().runTaskLater(Main.getPlugin(), new Runnable() {
			
			public void run() {
				
				canUpdate = true;
			}
		}, 3 * 20);
	}
	
	public static void updateMaxItems() {
		// The count can be set before the challenge is switched on; onEnable reads it then.
		if(bossBar == null) return;
		canUpdate = false;
		onUpdate();
		maxitems = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items");
		bossBar.setTitle("§7Items §a" + items + " §8| §7Max. Items: §c" + maxitems);
		// Adding 1 keeps the divisor at 1 when maxitems is 0. For example, with maxitems 10 and
		// items 7, the ratio is 7/11 ≈ 0.64, giving YELLOW, while items 8 gives 0.73 and RED.
		// Math.min caps progress at 1.0.
		double divisor = maxitems + 1;
		bossBar.setProgress(Math.min(1.0, (double) items / divisor));
		
		if (((double) items / divisor) > 0.66) {
			bossBar.setColor(BarColor.RED);
		} else if (((double) items / divisor) > 0.33) {
			bossBar.setColor(BarColor.YELLOW);	
		} else {
			bossBar.setColor(BarColor.GREEN);
		}
	}
	
	/**
	 * Shows the item count only when the challenge is enabled, started and the MaxItems flag is
	 * on. Otherwise it shows one of three red, full-bar status titles.
	 */
	public static void updateBossBar() {
		
		if(Challenge.isEneabled()){
			if(Challenge.isStarted()) {
				if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled") == true) {
					
					bossBar.setTitle("§7Items §a" + items + " §8| §7Max. Items: §c" + maxitems);	
					double divisor = maxitems + 1;
					bossBar.setProgress(Math.min(1.0, (double) items / divisor));
					
					if (((double) items / divisor) > 0.66) {
						bossBar.setColor(BarColor.RED);
					} else if (((double) items / divisor) > 0.33) {
						bossBar.setColor(BarColor.YELLOW);	
					} else {
						bossBar.setColor(BarColor.GREEN);
					}
				} else {
					bossBar.setColor(BarColor.RED);
					bossBar.setTitle("§cChallenge §7not activated!");
					bossBar.setProgress(1);
				}
			} else {
				bossBar.setColor(BarColor.RED);
				bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
				bossBar.setProgress(1);
			}
		} else {
			bossBar.setColor(BarColor.RED);
			bossBar.setTitle(lang.FORCEbossbarOnEnable);
			bossBar.setProgress(1);
		}
	}
	
	@EventHandler
	public void onCraft(CraftItemEvent event) {
		
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled") == true) {
				
				updateBossBar();
				
				if (event.getWhoClicked() instanceof Player) {
					
					Player p = (Player) event.getWhoClicked();
					
					if (event.getWhoClicked().getGameMode() == GameMode.SURVIVAL) {
					
						// The current item of a craft event is the result being taken, so crafting
						// registers the result's type.
						if (itemlist.contains(event.getCurrentItem().getType())) {
						
							updateBossBar();
						} else {
					
							items++;
							Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_MAXITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7wurde §aregistriert! §7(§a" + items + "§7/§c" + maxitems + "§7)" : " The item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7was registered! §7(§a" + items + "§7/§c" + maxitems + "§7)"));
							
							for (Player all : Bukkit.getOnlinePlayers()) {
								
								all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
							}
							
							// The type is added after the broadcast. The contains check above
							// keeps each type from being counted twice.
							itemlist.add(event.getCurrentItem().getType());
							updateBossBar();
						}
						
						// Runs after every craft, including known types, so the limit is rechecked
						// each time.
						checkItem(p);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		
		// menu inventories of the plugin are titled with §8
		if (event.getView().getTitle().contains("§8")){
			
			 return;
		}
		
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled") == true) {
				
				updateBossBar();
				
				if (event.getWhoClicked() instanceof Player) {
					
					Player p = (Player) event.getWhoClicked();
					
					if (event.getWhoClicked().getGameMode() == GameMode.SURVIVAL) {
					
						// A null current item, such as a click outside any slot, is treated like a
						// known type and counts nothing.
						if (event.getCurrentItem() == null || itemlist.contains(event.getCurrentItem().getType())) {
						
							updateBossBar();
						} else {
					
							items++;
							Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_MAXITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7wurde §aregistriert! §7(§a" + items + "§7/§c" + maxitems + "§7)" : " The item §c§l" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7was registered! §7(§a" + items + "§7/§c" + maxitems + "§7)"));
							
							for (Player all : Bukkit.getOnlinePlayers()) {
								
								all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
							}
							
							itemlist.add(event.getCurrentItem().getType());
							updateBossBar();
						}
						
						checkItem(p);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPickUp(PlayerPickupItemEvent event) {
		
		if(Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled") == true) {
				
				updateBossBar();
				
				if (event.getPlayer() instanceof Player) {
					
					Player p = event.getPlayer();
					ItemStack item = event.getItem().getItemStack();
					
					if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					
						// Compares by type only, so stacks of one type picked up repeatedly count
						// once.
						if (itemlist.contains(item.getType())) {
						
							updateBossBar();
						} else {
					
							items++;
							Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_MAXITEMS + (Utils.getLanguage().equals("DE_de") ? " Das Item §c§l" + Utils.getEnumName(event.getItem().getName()) + " §7wurde §aregistriert! §7(§a" + items + "§7/§c" + maxitems + "§7)" : " The item §c§l" + Utils.getEnumName(event.getItem().getName()) + " §7was registered! §7(§a" + items + "§7/§c" + maxitems + "§7)"));
							
							for (Player all : Bukkit.getOnlinePlayers()) {
								
								all.playSound(all.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
							}
							
							itemlist.add(item.getType());
							updateBossBar();
						}
						
						checkItem(p);
					}
				}
			}
		}
	}
	
	/**
	 * Ends the challenge when the count passes the limit. For example, with maxitems 5, the sixth
	 * new type makes items 6 > 5 and ends it. The list is then emptied, so later pickups would be
	 * counted again from scratch.
	 */
	public static void checkItem(Player p){
		
		if (items > maxitems) {
			
			Challenge.endChallenge();
			Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l" + p.getName() + " §7hat ein Item zu viel aufgesammelt!" : " The player §c§l" + p.getName() + " §7picked up too many items!"));
			Challenge.EndMessage();
			itemlist.clear();
			updateBossBar();
		} else {
			
			updateBossBar();
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled") == true) {
			// Joining players see the bar only while the flag is on. bossBar must already exist
			// from onEnable.
			bossBar.addPlayer(event.getPlayer());
		}
	}
	
	private static void addAllPlayersToBossBar() {
		
	    for (Player player : Bukkit.getOnlinePlayers()) {
	    	
	        bossBar.addPlayer(player);
	    }
	}
	
	private static void start() {
		
		maxitemstask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			
			public void run() {
				
				// Both the flag and canUpdate must be true, so redraws stop during the
				// three-second pause after updateMaxItems.
				if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled") == true) {
					if (canUpdate == true) {
						updateBossBar();	
					}
				}
			}
		}, 0, 20);
	}
	
	private static void stop() {
		
		Bukkit.getScheduler().cancelTask(maxitemstask);
	}
}
