/*
 * Checks what all challenges share, using the sneak and sprint lose rules and the diamond ore goal
 * as examples. A rule only counts while the system switch is on and the timer runs. A loss reaches
 * every player and pauses the timer. A win pauses the timer as well, and a paused timer cancels
 * player and mob events. Each test switches its own rule off again at the end.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** What every challenge shares: when it counts as started, how it is won and lost, and play frozen while paused. */
class SharedRulesTest extends Menus {

	@Test
	void rulesCountOnlyWithTheSystemOnAndTheTimerRunning() {
		toggle("lost", 1, Material.LEATHER_BOOTS);
		StandInPlayer p = join("Sneaky", 6.5, 0.5);
		// The same sneak is tried three times: with the timer paused, then with the system
		// switched off, and only the third, with both on, may lose.
		host.command(admin, "timer pause");
		host.sneak(p);
		assertEquals(GameMode.SURVIVAL, p.getGameMode(), "lost while paused");

		host.command(admin, "timer resume");
		// The iron pickaxe in the main menu is the system switch; the second click below turns it
		// back on.
		toggle("menu", 1, Material.IRON_PICKAXE);
		host.sneak(p);
		assertEquals(GameMode.SURVIVAL, p.getGameMode(), "lost with the system off");

		toggle("menu", 1, Material.IRON_PICKAXE);
		host.sneak(p);
		assertEquals(GameMode.SPECTATOR, p.getGameMode());
		toggle("lost", 1, Material.LEATHER_BOOTS);
	}

	@Test
	void aLossSendsEveryoneToTheSpectatorsAndTellsThePlayedTime() {
		toggle("lost", 1, Material.DIAMOND_BOOTS);
		// Builder is in creative and Admin takes no part in the sprint, so the loss must reach
		// players who did not lose as well.
		StandInPlayer loser = join("Loser", 6.5, 3.5);
		StandInPlayer builder = join("Builder", 6.5, 6.5);
		builder.setGameMode(GameMode.CREATIVE);
		// The check below expects at least 65 seconds after this time is set.
		host.command(admin, "timer set 0:0:1:5");
		host.fire(new PlayerToggleSprintEvent(loser, true));

		assertTrue(Timer.isPaused());
		for (StandInPlayer p : List.of(loser, builder, admin)) {
			assertEquals(GameMode.SPECTATOR, p.getGameMode(), p.getName());
			assertTrue(p.titles().stream().anyMatch(t -> t.title().equals(lang.CHALLENGE_LOST_Title1)), p.getName());
			// The expected text is built from the timer after the loss; it matches because the
			// paused timer no longer moves.
			assertGot(p, lang.CHALLENGE_LOST_time.replace("%time%", Timer.getTimeDisplay(Timer.getCurrentSeconds())));
		}
		assertTrue(Timer.getCurrentSeconds() >= 65);
		toggle("lost", 1, Material.DIAMOND_BOOTS);
	}

	@Test
	void aWinPausesTheTimerSoPlayStops() {
		toggle("success", 1, Material.DIAMOND_ORE);
		Block first = world().getBlockAt(6, 63, 9);
		Block second = world().getBlockAt(7, 63, 9);
		first.setType(Material.DIAMOND_ORE);
		second.setType(Material.DIAMOND_ORE);

		// The first ore wins and pauses the timer, so breaking the second is refused: the ore
		// stays and the diamond message is sent just once.
		host.breakBlock(admin, first);
		assertWon(admin, lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
		host.breakBlock(admin, second);
		assertEquals(Material.DIAMOND_ORE, second.getType());
		assertEquals(1, new ArrayList<>(admin.messages()).stream().filter(m -> m.equals(lang.CHALLENGE_WON_DIAMONDS)).count());
		toggle("success", 1, Material.DIAMOND_ORE);
	}

	@Test
	void whilePausedNothingIsGainedOrLostAndMobsLeavePlayersAlone() {
		// With the timer paused, every event fired below must come back cancelled, and refused
		// eating also puts the no-eat text on Admin's action bar.
		host.command(admin, "timer pause");
		Location at = admin.getLocation();
		LivingEntity zombie = (LivingEntity) world().spawnEntity(at.clone().add(2, 0, 0), EntityType.ZOMBIE);
		ItemStack bread = new ItemStack(Material.BREAD);

		assertTrue(host.fire(new PlayerPickupItemEvent(admin, world().dropItem(at, bread), 0)).isCancelled());
		assertTrue(host.fire(new PlayerDropItemEvent(admin, world().dropItem(at, bread))).isCancelled());
		assertTrue(host.fire(new PlayerItemConsumeEvent(admin, bread)).isCancelled());
		assertTrue(new ArrayList<>(admin.actionBars()).stream().anyMatch(b -> plain(b).equals(plain(lang.TIMERnoeat))));
		assertTrue(host.fire(new FoodLevelChangeEvent(admin, 5)).isCancelled());
		assertTrue(host.fire(new EntityDamageByEntityEvent(zombie, admin, DamageCause.ENTITY_ATTACK, 3)).isCancelled());
		assertTrue(host.fire(new EntityTargetEvent(zombie, admin, EntityTargetEvent.TargetReason.CLOSEST_PLAYER)).isCancelled());
		List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.ROTTEN_FLESH)));
		// A mob dying while paused has to lose its listed drops and its 5 experience.
		EntityDeathEvent death = host.fire(new EntityDeathEvent(zombie, drops, 5));
		assertTrue(death.getDrops().isEmpty());
		assertEquals(0, death.getDroppedExp());
		zombie.remove();
	}
}
