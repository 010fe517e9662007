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
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Runs the force block challenge. After a random wait, every survival player must stand on a
 * random block when a random countdown ends. All state is static, so only one run exists at a
 * time. onEnable must run before onSecond, onJoin or onDisable use bossBar.
 */
public class ForceBlockListener implements Listener {

	private static BossBar bossBar;
	private static int count;
	private static int timeUntilNew;
	private static int time;
	private static Material material;
	private static Random materialRandom;
	private static Random newRandom;
	private static int maxtime;
	private static int mintime;
	private static int maxtimeE;
	private static int mintimeE;
	/**
	 * Solid blocks from the force item list, since only those can be stood on. Loaded once with
	 * the class.
	 */
	private static List<Material> materials = loadMaterials();

	/**
	 * Config values are minutes. Multiplying by 60 gives seconds, because onSecond counts one step
	 * per call.
	 */
	public static void onEnable() {
		maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MaxMinutes") * 60;
		mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MinMinutes") * 60;
		maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MaxMinutesE") * 60;
		mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MinMinutesE") * 60;
		materialRandom = new Random();
		newRandom = new Random();
		// The wait is drawn from [mintime, maxtime). MaxMinutes below MinMinutes makes the bound
		// negative, and nextInt throws.
		if (maxtime != mintime) {
			timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
		} else {
			timeUntilNew = maxtime;
		}
		material = materials.get(materialRandom.nextInt(materials.size()));
		if (bossBar != null) {
			bossBar.removeAll();
		}
		bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
		addAllPlayersToBossBar();
	}

	public static void onDisable() {
		materialRandom = null;
		newRandom = null;
		timeUntilNew = 0;
		if (bossBar != null) {
			bossBar.removeAll();
		}
	}

	/**
	 * Re-reads the limits and restarts the wait. Only timeUntilNew == -1 marks a running
	 * instruction, so this also ends a running one without judging it.
	 */
	public static void onTimeUpdate() {
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled") && newRandom != null) {
			maxtime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MaxMinutes") * 60;
			mintime = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MinMinutes") * 60;
			maxtimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MaxMinutesE") * 60;
			mintimeE = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ForceBlock.MinMinutesE") * 60;
			if (maxtime != mintime) {
				timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
			} else {
				timeUntilNew = maxtime;
			}
		}
	}

	/**
	 * Called once per second by util/ForceBlock. timeUntilNew counts down the wait. A value of -1
	 * means an instruction is running and count rises toward time.
	 */
	public static void onSecond() {
		if (Challenge.isEneabled()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled")) {
				if (bossBar == null || newRandom == null) return;
				if (!Challenge.isStarted()) {
					bossBar.setColor(BarColor.RED);
					bossBar.setProgress(1);
					bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
					return;
				}
				// While waiting, the bar stays white and the call returns. The tick that starts an
				// instruction also returns here, so count begins rising on the next call.
				if (timeUntilNew != -1) {
					timeUntilNew--;
					if (timeUntilNew <= 0) {
						timeUntilNew = -1;
						// time must be at least one second, or the count/time ratio below divides
						// by zero.
						if (maxtimeE != mintimeE) {
							time = newRandom.nextInt(maxtimeE - mintimeE) + mintimeE;
						} else {
							time = maxtimeE;
						}
						time = Math.max(1, time);
						material = materials.get(materialRandom.nextInt(materials.size()));
						count = 0;
						Bukkit.broadcastMessage(" ");
						Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
								? " §a§lNeue Anweisung! §7Stehe in §9§l" + Timer.getTimeDisplay(time) + " §7auf dem Block §c§l" + Utils.getEnumName(material.name()) + "§7!"
								: " §a§lNew instruction! §7You have §9§l" + Timer.getTimeDisplay(time) + " §7to stand on the block §c§l" + Utils.getEnumName(material.name()) + "§7!"));
					}
					bossBar.setColor(BarColor.WHITE);
					bossBar.setTitle(Utils.getLanguage().equals("DE_de") ? "§7Warte auf den nächsten Block..." : "§7Waiting for the next block...");
					bossBar.setProgress(1);
					return;
				}
				count++;
				// Positions are judged only once, when the countdown ends. An empty list means
				// every survival player stands on the block.
				if (count >= time) {
					List<Player> players = checkPlayersBlock(material);
					if (!players.isEmpty()) {
						Timer.pause(false);
						for (Player p : Bukkit.getOnlinePlayers()) {
							Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);
						}
						Bukkit.broadcastMessage(" ");
						Bukkit.broadcastMessage(" ");
						// Only the first player found off the block is named.
						Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
								? " Der Spieler §c§l" + players.get(0).getName() + " §7stand nicht auf dem Block §9§l" + Utils.getEnumName(material.name()) + "§7!"
								: " The player §c§l" + players.get(0).getName() + " §7did not stand on the block §9§l" + Utils.getEnumName(material.name()) + "§7!"));
						Challenge.EndMessage();
						try {
							for (Player p : Bukkit.getOnlinePlayers()) {
								p.setGameMode(GameMode.SPECTATOR);
							}
						} catch (Exception exception) {
						}
						players.clear();
					} else {
						Bukkit.broadcastMessage(" ");
						Bukkit.broadcastMessage(lang.FORCEmessageOnSuccess1 + (Utils.getLanguage().equals("DE_de")
								? "Alle standen auf dem Block §c§l" + Utils.getEnumName(material.name()) + "§7."
								: "All players stood on the block §c§l" + Utils.getEnumName(material.name()) + "§7."));
						Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_FORCE + (Utils.getLanguage().equals("DE_de")
								? " §aNächste Anweisung in frühestens §2" : " §aNext instruction in the earliest §2") + Timer
								.getTimeDisplay(Timer.getCurrentSeconds() + mintime));
						for (Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
						}
					}
					// Starts the next wait, so the following calls show the waiting bar again.
					if (maxtime != mintime) {
						timeUntilNew = newRandom.nextInt(maxtime - mintime) + mintime;
					} else {
						timeUntilNew = maxtime;
					}
				}
				// The colour follows the share of time used: green up to one third, yellow up to
				// two thirds, red after that.
				if ((double) count / (double) time > 0.66) {
					bossBar.setColor(BarColor.RED);
				} else if ((double) count / (double) time > 0.33) {
					bossBar.setColor(BarColor.YELLOW);
				} else {
					bossBar.setColor(BarColor.GREEN);
				}
				bossBar.setTitle("§7Block: §e" + Utils.getEnumName(material.name()) + " §8§l" + lang.line + " §7" + lang.TRANSLATION_word_time + ": §a" + Timer.getTimeDisplay(Math.max(0, time - count)));
				bossBar.setProgress(Math.min(1, (double) count / time));
			}
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled") && bossBar != null) {
			bossBar.addPlayer(event.getPlayer());
		}
	}

	/**
	 * Returns the survival players who stand neither on nor in a block of this type. "In" covers
	 * thin blocks such as carpets and slabs, whose block is the player's own.
	 */
	private static List<Player> checkPlayersBlock(Material material) {
		List<Player> list = new ArrayList<>();
		for (Player currentPlayer : Bukkit.getOnlinePlayers()) {
			if (currentPlayer.getGameMode() == GameMode.SURVIVAL) {
				Block feet = currentPlayer.getLocation().getBlock();
				if (feet.getType() != material && feet.getRelative(BlockFace.DOWN).getType() != material) {
					list.add(currentPlayer);
				}
			}
		}
		return list;
	}

	private static List<Material> loadMaterials() {
		List<Material> list = new ArrayList<>();
		for (Material m : RandomizerUtil.getForceItemItems()) {
			if (m.isBlock() && m.isSolid() && !list.contains(m)) {
				list.add(m);
			}
		}
		// Without any solid block in the item list, plain blocks found everywhere are used.
		if (list.isEmpty()) {
			list.add(Material.STONE);
			list.add(Material.DIRT);
			list.add(Material.GRASS_BLOCK);
			list.add(Material.SAND);
			list.add(Material.OAK_LOG);
		}
		return list;
	}

	private static void addAllPlayersToBossBar() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			bossBar.addPlayer(player);
		}
	}

}
