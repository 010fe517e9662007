/*
 * Runs a timed challenge that repeatedly orders every survival player into a randomly chosen biome
 * and tracks it on one shared boss bar. onEnable reads the configured minute ranges, creates the
 * random sources and the bar, and must run before onSecond or onJoin touch the bar. onSecond,
 * called once per second, alternates between a waiting phase, where timeUntilNew counts down, and
 * a task phase marked by timeUntilNew == -1, where count rises toward time. At the end of a task,
 * any survival player outside the biome pauses the timer and turns everyone into a spectator;
 * otherwise a fresh wait is rolled. All state is static and shared.
 */
package de.Dratelor.ss.challenges.force;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.RandomizerUtil;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class ForceBiomeListener implements Listener {

	private static BossBar bossBar;
	/**
	 * Seconds elapsed in the current task; it is compared against time and drives the bar's
	 * progress and colour.
	 */
	private static int count;
	/**
	 * Seconds left before the next task is announced; -1 means a task is running.
	 */
	private static int timeUntilNew;


	/**
	 * Length of the current task in seconds, rolled from the mintimeE..maxtimeE range.
	 */
	private static int time;
	private static Biome biome;
	private static Random maxRandom;
	private static Random biomeRandom;
	private static Random newRandom;
	private static int maxtime;
	private static int mintime;
	private static int maxtimeE;
	private static int mintimeE;
	/**
	 * Loaded once when the class initialises; a biome is drawn from it uniformly, so it must not
	 * be empty.
	 */
	private static List<Biome> biomes = RandomizerUtil.getForceBiomBiomes();
	
	public static void onEnable() {
		// Config values are minutes and are stored as seconds, e.g. 5 becomes 300.
		maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MaxMinutes") * 60;
		mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MinMinutes") * 60;
		maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MaxMinutesE") * 60;
		mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MinMinutesE") * 60;
		
		maxRandom = new Random();
		biomeRandom = new Random();
		newRandom = new Random();
		
		// nextInt's bound is exclusive, so with min 300 and max 600 the wait is 300..599; the
		// equal case is handled separately because a bound of zero is not accepted.
		if(maxtime != mintime) {
			timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
		}else {
			timeUntilNew = maxtime;
		}
		// The bar is created here, and addAllPlayersToBossBar, onSecond and onJoin all dereference
		// it.
		bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable,BarColor.WHITE, BarStyle.SOLID);
		addAllPlayersToBossBar();
	}
	
	public static void onDisable() {
		maxRandom = null;
		biomeRandom = null;
		newRandom = null;
		timeUntilNew = 0;
		// Only detaches players; the bar object stays and is replaced on the next onEnable.
		bossBar.removeAll();
	}
	
	public static void onTimeUpdate() {
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {
			maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MaxMinutes") * 60;
			mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MinMinutes") * 60;
			maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MaxMinutesE") * 60;
			mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBiome.MinMinutesE") * 60;
			
			if(timeUntilNew == -1) {
				// A running task keeps its countdown; the wait is rerolled when it ends.
			}else if(maxtime != mintime) {
				timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
			}else {
				timeUntilNew = maxtime;
			}
		}
	}
	
	public static void onSecond() {
		if (Challenge.isEneabled()) {
			if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {	
				// While the challenge is paused nothing counts down, and the bar shows a full red
				// pause notice.
				if (!Challenge.isStarted()) {
					bossBar.setColor(BarColor.RED);
					bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
					bossBar.setProgress(1.0);
					return;
				}else if(Challenge.isStarted()) {
					// Waiting phase: one second is used up per call.
					if(timeUntilNew != -1) {
						timeUntilNew--;
						
						if(timeUntilNew <= 0) {
							// Switching to -1 starts the task phase on the next call, and count is
							// reset so the task is timed from zero.
							timeUntilNew = -1;
							
							if(maxtimeE != mintimeE) {
								time = newRandom.nextInt(maxtimeE - mintimeE) + mintimeE;
							}else {
								time = maxtimeE;
							}
									
							biome = biomes.get(biomeRandom.nextInt(biomes.size()));
							count = 0;
							
							Bukkit.broadcastMessage(" ");
							Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE
									+ (Utils.getLanguage().equals("DE_de") ? (" §a§lNeue Anweisung! §7Sei in §9§l" + Timer.getTimeDisplay(time) + " §7im Biom §c§l" + Utils.getEnumName(biome.name()) + "§7!") : " §a§lNew instruction! §7You have §9§l" + Timer.getTimeDisplay(time) + " §7 to be in the biome §c§l" + Utils.getEnumName(biome.name()) + "§7!"));
						}
						// The bar still shows the waiting title on the second the task is
						// announced; the biome display begins the next second.
						bossBar.setColor(BarColor.WHITE);
						bossBar.setProgress(1.0);
						bossBar.setTitle(lang.FORCEbossbarWaitingForBiome);
						return;
					}
					
					++count;
					if(count >= time) {
						// Evaluated once count reaches time; the returned list holds the survival
						// players who are outside the biome.
						List<Player> players = checkPlayersBiome(biome);
						
						if(!(players.isEmpty())) {
							Timer.pause(false);
							for(Player p : Bukkit.getOnlinePlayers()) {
								Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);
							}
							Bukkit.broadcastMessage(" ");
							Bukkit.broadcastMessage(" ");
							// Only the first player in the list is named, even if several missed
							// the biome.
							Bukkit.broadcastMessage(lang.FORCE_BIOME_messageOnFail.replace("%player%", players.get(0).getPlayer().getName()).replace("%biome%", Utils.getEnumName(biome.name())));
							Challenge.EndMessage();
							
							try {
								for(Player p : Bukkit.getOnlinePlayers()) {
									p.setGameMode(GameMode.SPECTATOR);
								}
							} catch (Exception e) {
							}
							players.clear();
						}else {
							Bukkit.broadcastMessage(" ");
							Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de") ? "Alle waren im Biom §c§l" + Utils.getEnumName(biome.name()) + "§7." : "All players were in the biome §c§l" + Utils.getEnumName(biome.name()) + "§7."));
							// The earliest next task is shown as the current timer value plus
							// mintime, since a wait is never shorter than that.
							Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE
									+ (Utils.getLanguage().equals("DE_de") ? " §aNächste Anweisung in frühestens §2" : " §aNext instruction in the earliest §2") + Timer.getTimeDisplay(Timer.getCurrentSeconds() + mintime));
							
							for(Player p : Bukkit.getOnlinePlayers()) {
								p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.0f);
							}
						}
						// Rerolling also clears the -1 marker, so the next call is back in the
						// waiting phase.
						if(maxtime != mintime) {
							timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
						}else {
							timeUntilNew = maxtime;
						}
					}
					
					// With time 300, count 150 gives 0.5 and a yellow bar, while count 210 gives
					// 0.7 and a red one; on the second a task ends, count equals time, so the bar
					// is full and red.
					if((double) count / (double) time > 0.66) {
						bossBar.setColor(BarColor.RED);
					}else if((double) count / (double) time > 0.33) {
						bossBar.setColor(BarColor.YELLOW);
					}else {
						bossBar.setColor(BarColor.GREEN);
					}
					
					bossBar.setTitle("§7Biome: §e" + Utils.getEnumName(biome.name()) + " §8§l" + lang.line + " §7" + lang.TRANSLATION_word_time + ": §a" + Timer.getTimeDisplay(time - count));
					bossBar.setProgress((double) count / (double) time);	
				}
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {
			bossBar.addPlayer(event.getPlayer());
		}
	}
	
	@SuppressWarnings("deprecation")
	private static List<Player> checkPlayersBiome(Biome biome){
		List<Player> list = new ArrayList<>();
		
		for(Player currentPlayer : Bukkit.getOnlinePlayers()) {
			if(currentPlayer.getGameMode() == GameMode.SURVIVAL) {
				Location location = currentPlayer.getLocation();
				
				if(location.getBlock().getBiome() != biome) {
					list.add(currentPlayer);
				}
			}
		}
		return list;
	}
	
	/**
	 * Covers only players who are online when the bar is created; later arrivals are added by
	 * onJoin.
	 */
	private static void addAllPlayersToBossBar() {
		for(Player player : Bukkit.getOnlinePlayers()) {
			bossBar.addPlayer(player);
		}
	}
}
