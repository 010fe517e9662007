/*
 * Freezes the world while a challenge is enabled but not yet started. Each handler first checks
 * Challenge.isEneabled() and !Challenge.isStarted(), and does nothing outside that window. Inside
 * it, the handlers cancel damage, mob targeting, block changes, item pickup and drop, eating,
 * hunger and, when the config flag Timer.noMove is set, movement; they also strip death drops and
 * experience. Most player cancels apply only in survival mode, and several send an action-bar hint
 * and then call Timer.actionbarInUse with the same player.
 */
package de.Dratelor.ss.Timer;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Actionbar;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class TimerListener implements Listener {

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			// Players take no damage from any cause. Other entities are protected only from melee
			// attacks, so fall or fire damage to mobs still goes through.
			if(event.getEntity() instanceof Player) {
				event.setCancelled(true);
				event.getEntity().getBoundingBox();
			} else {
				if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
					event.setCancelled(true);
					event.getEntity().getBoundingBox();
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			// A survival player who hits something is blocked and told why. A player in any other
			// mode has the event explicitly marked not cancelled.
			if(event.getDamager() instanceof Player) {
				Player p = (Player) event.getDamager();
				if(p.getGameMode() == GameMode.SURVIVAL) {
					event.setCancelled(true);
					Actionbar.send(p, lang.TIMERnodamage);
					Timer.actionbarInUse(p);
				} else {
					event.setCancelled(false);	
				}
			} else {
				// Any non-player damager, such as a mob, is blocked whatever the victim is.
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onTarget(EntityTargetEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			event.setCancelled(true);// will stop mobs from targeting
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			// Players in other modes, such as creative, may still break blocks before the start.
			if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
				event.setCancelled(true);
				Actionbar.send(event.getPlayer(), lang.TIMERnobreak);
				Timer.actionbarInUse(event.getPlayer());
			}
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
				event.setCancelled(true);
				Actionbar.send(event.getPlayer(), lang.TIMERnoplace);
				Timer.actionbarInUse(event.getPlayer());
			}
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			// Applies to every dying entity, players included; clearing the drop list means the
			// items never spawn.
			event.getDrops().clear();
			event.setDroppedExp(0);
		}
	}

	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
				// Cancelled silently, without the action-bar hint that break, place and eat give.
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onDropItem(PlayerDropItemEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onItemConsume(PlayerItemConsumeEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
				event.setCancelled(true);
				Actionbar.send(event.getPlayer(), lang.TIMERnoeat);
				Timer.actionbarInUse(event.getPlayer());
			}
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			// Hunger is frozen for everyone, regardless of game mode.
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		if(Challenge.isEneabled() && (!Challenge.isStarted())) {
			// The flag is read from the loaded config on every move event.
			if(Main.getPlugin().getConfig().getBoolean("Timer.noMove")) {
				if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
					// Only position is compared, not yaw or pitch, so turning the head leaves X, Y
					// and Z equal and the event passes.
					if((event.getTo().getX() != event.getFrom().getX()) || (event.getTo().getY() != event.getFrom().getY()) || (event.getTo().getZ() != event.getFrom().getZ())) {
						event.setCancelled(true);
						Actionbar.send(event.getPlayer(), lang.TIMERnomove);
						Timer.actionbarInUse(event.getPlayer());
					}
				}
			}
		}
	}
}
