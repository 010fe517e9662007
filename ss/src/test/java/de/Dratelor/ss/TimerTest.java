/*
 * Exercises /timer with one operator shared by every test. It covers chat replies for resume,
 * pause, set, reset and reverse, tab completion, the action bar, a reversed timer reaching zero,
 * and the freeze while paused. Timer state is static and the switches live in the plugin config,
 * so back() restores a paused, forward, disabled timer after each test. Tests that need the
 * display or the challenge system switch Timer.Eneabled or ChallengeSettings.ChallengeSystem on
 * themselves. Waiting tests tick once and sleep 100 ms per round, for at most 50 rounds.
 */
package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** /timer and its completion, the action bar the 1 s timer sends on the server thread, and play frozen while paused. */
class TimerTest extends PluginOnStand {

	/**
	 * Created once for the class and reused, so its messages and action bars pile up across tests
	 * unless back() or a test clears them.
	 */
	static StandInPlayer alex;

	@BeforeAll
	static void player() {
		alex = op("Alex");
	}

	/**
	 * Sends a command only when the state differs, because reverse flips the direction on every
	 * call, as reverseFlipsTheDirectionInTheConfig shows.
	 */
	@AfterEach
	void back() {
		if (!Timer.isPaused())
			host.command(alex, "timer pause");
		if (Timer.isReversed())
			host.command(alex, "timer reverse");
		config().set("Timer.Eneabled", false);
		config().set("ChallengeSettings.ChallengeSystem", false);
		config().set("Timer.noMove", false);
		alex.messages().clear();
	}

	/** Ticks the server for up to 5 s of real time until an action bar the predicate accepts comes. */
	static boolean actionBar(Predicate<String> wanted) throws InterruptedException {
		// 50 rounds of one tick plus a 100 ms sleep bound the wait at about 5 s of real time. The
		// bars are scanned from a copy of the list.
		for (int i = 0; i < 50; i++) {
			for (String bar : new ArrayList<>(alex.actionBars())) {
				if (wanted.test(plain(bar)))
					return true;
			}
			host.tick(1);
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	void resumeAndPauseAnnounceAndRefuseTwice() {
		host.command(alex, "timer resume");
		assertFalse(Timer.isPaused());
		assertGot(alex, lang.TIMER_CHAT_resume);
		host.command(alex, "timer start");
		assertGot(alex, lang.TIMER_CHAT_ERROR_isrunning);

		host.command(alex, "timer pause");
		assertTrue(Timer.isPaused());
		assertGot(alex, lang.TIMER_CHAT_pause);
		host.command(alex, "timer stop");
		assertGot(alex, lang.TIMER_CHAT_ERROR_isstopped);
	}

	@Test
	void setStoresDaysHoursMinutesSecondsAndRejectsOtherShapes() {
		// 1 day, 2 hours, 3 minutes and 4 seconds is 86400 + 7200 + 180 + 4 = 93784 seconds. The
		// reply shows the days word and then the zero-padded 02:03:04.
		host.command(alex, "timer set 1:2:3:4");
		assertEquals(93784, config().getInt("Timer.Time"));
		assertGot(alex, lang.TIMER_SET.replace("%time%", "1 " + lang.TRANSLATION__word_tage + ", 02:03:04"));

		// Two fields is not an accepted shape: the stored time stays at 93784 and only the usage
		// line is sent.
		host.command(alex, "timer set 5:00");
		assertEquals(93784, Timer.getCurrentSeconds());
		assertGot(alex, lang.touse + " §c/timer set");

		host.command(alex, "timer reset");
		assertEquals(0, config().getInt("Timer.Time"));
		assertGot(alex, lang.TIMER_CHAT_reset);
	}

	@Test
	void reverseFlipsTheDirectionInTheConfig() {
		host.command(alex, "timer reverse");
		assertTrue(config().getBoolean("Timer.reversed"));
		assertGot(alex, lang.TIMER_REVERSED_DOWN);
		host.command(alex, "timer reverse");
		assertFalse(config().getBoolean("Timer.reversed"));
	}

	@Test
	void tabCompletionOffersTheMatchingSubcommands() {
		List<String> offered = host.server().getCommandMap().complete(alex, "timer re");
		// Only subcommands starting with "re" are offered, and in this order.
		assertEquals(List.of("resume", "reverse", "reset"), offered);
	}

	@Test
	void theRunningTimerCountsInTheActionBarAndShowsPausedOtherwise() throws InterruptedException {
		config().set("Timer.Eneabled", true);
		// Reset and then resume start the count at zero, so a bar reading 00:02 shows two counted
		// seconds. Clearing first drops bars left over from earlier tests.
		host.command(alex, "timer reset");
		host.command(alex, "timer resume");
		alex.actionBars().clear();
		assertTrue(actionBar(bar -> bar.equals("00:02")), "no 00:02 in " + alex.actionBars());

		host.command(alex, "timer pause");
		alex.actionBars().clear();
		assertTrue(actionBar(bar -> bar.equals(lang.TIMER_PAUSED)));
	}

	@Test
	void aReversedTimerReachingZeroLosesTheChallenge() throws InterruptedException {
		config().set("Timer.Eneabled", true);
		config().set("ChallengeSettings.ChallengeSystem", true);
		// Reversed with one second left, the timer should reach zero inside the 5 s loop below.
		// The test then expects the lost message and a paused timer.
		host.command(alex, "timer reverse");
		host.command(alex, "timer set 0:0:0:1");
		host.command(alex, "timer resume");
		for (int i = 0; i < 50 && !got(alex, lang.CHALLENGE_LOST_TIMER_OVER); i++) {
			host.tick(1);
			Thread.sleep(100);
		}
		assertGot(alex, lang.CHALLENGE_LOST_TIMER_OVER);
		assertTrue(Timer.isPaused());
	}

	@Test
	void playIsFrozenWhileTheTimerIsPaused() {
		config().set("Timer.Eneabled", true);
		config().set("ChallengeSettings.ChallengeSystem", true);
		// The timer is still paused here, since back() leaves it so. With Timer.noMove set, the
		// fall damage, the block break and the move must all be undone, and the action bar must
		// carry the no-move text.
		config().set("Timer.noMove", true);
		Location at = alex.getLocation();
		Block below = at.clone().add(0, -1, 0).getBlock();

		host.damage(alex, DamageCause.FALL, 4);
		assertEquals(alex.getMaxHealth(), alex.getHealth());
		host.breakBlock(alex, below);
		assertEquals(Material.GRASS_BLOCK, below.getType());
		host.move(alex, at.clone().add(1, 0, 0));
		assertEquals(at, alex.getLocation());
		assertTrue(new ArrayList<>(alex.actionBars()).stream().anyMatch(bar -> bar.contains(plain(lang.TIMERnomove))));

		// After resuming, the same 4 fall damage lands. Health is then refilled so the shared
		// player starts the next test full.
		host.command(alex, "timer resume");
		host.damage(alex, DamageCause.FALL, 4);
		assertEquals(alex.getMaxHealth() - 4, alex.getHealth());
		alex.setHealth(alex.getMaxHealth());
	}
}
