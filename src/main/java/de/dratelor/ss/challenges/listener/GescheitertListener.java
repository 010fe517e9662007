/*
 * Ends the running challenge as soon as a survival player breaks one of several configurable
 * rules: dying, sneaking, sprinting, taking fall damage, taking any damage, standing on a solid
 * block that is not dirt, jumping, or gaining experience. Every handler first requires
 * Challenge.isEneabled() and Challenge.isStarted(), then reads its own boolean under
 * Challenges.Gescheitert from the plugin config on each event, so a changed setting applies to the
 * next event. A failing handler calls Challenge.endChallenge(), broadcasts who failed in German or
 * English, and then calls Challenge.EndMessage(), in that order.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.events.PlayerJumpEvent;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;

public class GescheitertListener implements Listener {

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Tod")) {
				if(e.getEntity().getGameMode() == GameMode.SURVIVAL) {
					// Deaths in WaterMlgListener.flatWorld are ignored, so dying there never fails
					// the challenge; the two damage handlers below use the same exclusion.
					if(e.getEntity().getLocation().getWorld() != WaterMlgListener.flatWorld) {
						// Clearing the vanilla death message leaves the localized broadcast below
						// as the only announcement of the death.
						e.setDeathMessage(null);
						Challenge.endChallenge();
						// The German text is used only when Utils.getLanguage() equals exactly
						// "DE_de"; any other value gives the English text, and both are prefixed
						// with lang.beforechallenge.
						Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + e.getEntity().getName() + " §7ist gestorben!" : " The player §c§l" + e.getEntity().getName() + " §7has died!"));
						Challenge.EndMessage();				
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerToggleSneak(PlayerToggleSneakEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Sneaken")) {
				// Only survival players count, so players in any other game mode can sneak freely.
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					Challenge.endChallenge();
					Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + e.getPlayer().getName() + " §7hat gesneaked!" : " The player §c§l" + e.getPlayer().getName() + " §7sneaked!"));
					Challenge.EndMessage();				
				}
			}
		}
	}
	@EventHandler
	public void onPlayerToggleSprint(PlayerToggleSprintEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Sprinten")) {
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					Challenge.endChallenge();
					Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + e.getPlayer().getName() + " §7ist gesprintet!" : " The player §c§l" + e.getPlayer().getName() + " §7sprinted!"));
					Challenge.EndMessage();				
				}
			}
		}
	}
	
	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Falldamage")) {
				if(e.getEntity() instanceof Player) {
					Player pl = (Player) e.getEntity();
					if(pl.getGameMode() == GameMode.SURVIVAL) {
						// Only FALL damage ends the challenge here; every other cause is handled
						// by onDamage under its NoDamage setting.
						if (e.getCause() == EntityDamageEvent.DamageCause.FALL && e.getEntity().getLocation().getWorld() != WaterMlgListener.flatWorld) {
							Challenge.endChallenge();
							Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + pl.getName() + " §7hat Fallschaden genommen!" : " The player §c§l" + pl.getName() + " §7took falldamage!"));
							Challenge.EndMessage();	
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			// NoDamage reacts to every damage cause, falls included.
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.NoDamage")) {
				if(e.getEntity() instanceof Player) {
					Player pl = (Player) e.getEntity();
					if(pl.getGameMode() == GameMode.SURVIVAL) {
						if(e.getEntity().getLocation().getWorld() != WaterMlgListener.flatWorld) {
							Challenge.endChallenge();
							Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + pl.getName() + " §7hat Schaden genommen!" : " The player §c§l" + pl.getName() + " §7took damage!"));
							Challenge.EndMessage();				
						}
					}
				}
			}
		}
	}

	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.OnlyDirt")) {
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					// The destination is cloned before subtracting because Location.subtract
					// changes the instance it is called on; without the clone the event's own
					// destination would move one block down.
					Material material = e.getTo().clone().subtract(0, 1, 0).getBlock().getType();
					// Blocks that are not solid, such as water or air, pass, so swimming or being
					// in mid-air does not fail; standing on stone ends the challenge while
					// standing on dirt does not.
					if(material.isSolid() && material != Material.DIRT && material != Material.AIR) {
						Challenge.endChallenge();
						Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + e.getPlayer().getName() + " §7war nicht auf Dirt!" : " The player §c§l" + e.getPlayer().getName() + " §7wasn't on dirt!"));
						Challenge.EndMessage();				
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onJump(PlayerJumpEvent e) {
		// Unlike the other handlers there is no game-mode check, so a jump in any game mode ends
		// the challenge when Springen is enabled.
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.Springen")) {
				Challenge.endChallenge();
				Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + e.getPlayer().getName() + " §7ist gesprungen!" : " The player §c§l" + e.getPlayer().getName() + " §7jumped!"));
				Challenge.EndMessage();				
			}
		}
	}

	@EventHandler
	public void onExp(PlayerExpChangeEvent e) {
		if (Challenge.isEneabled() && Challenge.isStarted()) {
			if (Main.getPlugin().getConfig().getBoolean("Challenges.Gescheitert.NoExp")) {
				if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					// Only a positive amount counts; an event carrying 0 or less experience leaves
					// the challenge running.
					if(e.getAmount() > 0) {
						Challenge.endChallenge();
						Bukkit.broadcastMessage(lang.beforechallenge + ((Utils.getLanguage().equals("DE_de")) ? " Der Spieler §c§l" + e.getPlayer().getName() + " §7hat Exp aufgesammelt!" : " The player §c§l" + e.getPlayer().getName() + " §7picked up Exp!"));
						Challenge.EndMessage();				
					}
				}
			}
		}
	}

}
