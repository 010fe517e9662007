/*
 * Exercises the Timer through /timer and directly, including its own counting thread. Because
 * counting runs outside the server's ticks, tests that wait for it poll: actionBarShows and the
 * countdown loop sleep in real time and tick the server between looks, and the players' message
 * lists are read while holding each list's lock, since the timer thread adds to them. pauseAgain
 * puts the timer back to paused and counting up, Alex back to survival, and ticks 21 times so a
 * refusal's hold on the action bar has run out before the next test.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.timer.Timer;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * /timer and what the timer does: it counts once a second on its own thread (not on server ticks),
 * shows the time in the action bar, and while paused stops building and attacking.
 */
class TimerTest extends ModHarness {

    /**
     * Shared by all tests; the Timer is the plugin's single instance, read once in startServer.
     */
    static StandInPlayer alex, bob;
    static Timer timer;

    @BeforeAll
    static void startServer() {
        start();
        alex = host.join("Alex");
        alex.setOp(true);
        bob = host.join("Bob");
        timer = Challenge.getTimer();
    }

    @AfterEach
    void pauseAgain() {
        // Pauses without an announcement, and only when running.
        if (!timer.isPaused()) timer.pause(false);
        if (timer.isReversed()) timer.setReversed(false);
        alex.setGameMode(GameMode.SURVIVAL);
        // a refusal holds the timer's own action bar back for 20 ticks
        host.tick(21);
    }

    /** Waits up to five seconds of real time for an action bar with this text, ticking the server meanwhile. */
    static boolean actionBarShows(String text) throws InterruptedException {
        // 50 rounds of 100 ms give up to five seconds, one server tick per round.
        for (int i = 0; i < 50; i++) {
            List<String> bars;
            // A snapshot is taken while holding the list's lock and searched after it, so the lock
            // is held only briefly.
            synchronized (alex.actionBars()) {
                bars = List.copyOf(alex.actionBars());
            }
            if (bars.stream().map(ChatColor::stripColor).anyMatch(text::equals)) return true;
            Thread.sleep(100);
            host.tick(1);
        }
        return false;
    }

    @Test
    void resumeAndPause() {
        assertTrue(timer.isPaused());
        assertTrue(run(alex, "timer resume").contains("The timer has been started."));
        assertFalse(timer.isPaused());
        // Other players get a title whose subtitle tells that the timer started; the last title
        // received is checked.
        assertTrue(ChatColor.stripColor(bob.titles().get(bob.titles().size() - 1).subtitle()).contains("Timer started"));
        // start acts as resume and stop as pause, each refusing when nothing would change.
        assertTrue(run(alex, "timer start").contains("The timer is already running."));

        assertTrue(run(alex, "timer pause").contains("The timer has been paused."));
        assertTrue(timer.isPaused());
        assertTrue(run(alex, "timer stop").contains("The timer is already paused."));
    }

    @Test
    void setTakesDaysHoursMinutesSeconds() {
        // 1:2:3:4 is 1 day, 2 hours, 3 minutes, 4 seconds: 86400 + 7200 + 180 + 4 = 93784 seconds.
        assertTrue(run(alex, "timer set 1:2:3:4").contains("The timer has been set to 1d 02:03:04."));
        assertEquals(93784, timer.getSeconds());
        // Two fields are refused with the usage line and the time stays unchanged.
        assertTrue(run(alex, "timer set 2:30").contains("Use /timer set [d:h:m:s]"));
        assertEquals(93784, timer.getSeconds());
    }

    @Test
    void reverseSwitchesTheDirection() {
        assertTrue(run(alex, "timer reverse").contains("The timer now counts down."));
        assertTrue(timer.isReversed());
        assertTrue(run(alex, "timer reverse").contains("The timer now counts up."));
        assertFalse(timer.isReversed());
    }

    @Test
    void resetPutsTheTimeToZeroAndPauses() {
        // Five minutes and a running timer show that reset both zeroes the time and pauses.
        run(alex, "timer set 0:0:5:0");
        run(alex, "timer resume");
        assertTrue(run(alex, "timer reset").contains("The timer has been reset."));
        assertEquals(0, timer.getSeconds());
        assertTrue(timer.isPaused());
    }

    @Test
    void actionBarCountsWhileRunning() throws InterruptedException {
        // At zero and paused, the action bar must show the paused text once the old bars are
        // cleared.
        run(alex, "timer set 0:0:0:0");
        alex.actionBars().clear();
        assertTrue(actionBarShows("The timer is paused"));
        run(alex, "timer resume");
        // Two counts after resuming the bar reads 00:00:02, within the five-second wait.
        assertTrue(actionBarShows("00:00:02"));
        run(alex, "timer pause");
        // a run of the timer's thread that began before the pause counts before it shows "paused"
        alex.actionBars().clear();
        assertTrue(actionBarShows("The timer is paused"));
        // Once "paused" is shown, the seconds must not move over 1.5 s, longer than one counting
        // step.
        long stopped = timer.getSeconds();
        Thread.sleep(1500);
        assertEquals(stopped, timer.getSeconds());
    }

    @Test
    void countdownEndsTheChallengeAsLost() throws InterruptedException {
        // A three-second countdown; the loop waits up to 100 rounds of 100 ms, about ten seconds.
        run(alex, "timer set 0:0:0:3");
        run(alex, "timer reverse");
        run(alex, "timer resume");
        // the timer's thread pauses, then hands the end (its events) to the server's thread, which puts bob in spectator
        for (int i = 0; i < 100 && bob.getGameMode() != GameMode.SPECTATOR; i++) {
            Thread.sleep(100);
            host.tick(1);
        }
        assertTrue(timer.isPaused());
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
        String told;
        // Read under the list's lock because the end messages may still be arriving from another
        // thread.
        synchronized (alex.messages()) {
            told = ChatColor.stripColor(String.join("\n", alex.messages()));
        }
        assertTrue(told.contains("The time is up!"));
        assertTrue(told.contains("The challenge has been lost!"));
        // Bob goes back to survival for later tests.
        bob.setGameMode(GameMode.SURVIVAL);
    }

    @Test
    void aServerRefusesTheTimersEventsFromAnotherThread() throws Exception {
        ExecutorService other = Executors.newSingleThreadExecutor();
        // Calling resume off the server's thread fires TimerResumeEvent asynchronously, which the
        // server refuses; the exception arrives wrapped in an ExecutionException and its cause
        // carries the server's message.
        ExecutionException refused = assertThrows(ExecutionException.class, () -> other.submit(() -> timer.resume(false)).get());
        other.shutdown();
        assertEquals("TimerResumeEvent may only be triggered synchronously.", refused.getCause().getMessage());
    }

    @Test
    void pausedTimerBlocksBuildingAndAttacking() {
        // The block under Alex's feet.
        Block ground = alex.getLocation().getBlock().getRelative(0, -1, 0);
        Material before = ground.getType();
        // A paused timer cancels breaking, keeps the block and tells Alex in the action bar.
        assertTrue(host.breakBlock(alex, ground).isCancelled());
        assertEquals(before, ground.getType());
        assertEquals("You can't build while the timer is paused", ChatColor.stripColor(last(alex.actionBars())));

        Entity zombie = alex.getWorld().spawnEntity(alex.getLocation().add(2, 0, 0), EntityType.ZOMBIE);
        // Alex hitting a zombie is cancelled the same way.
        assertTrue(host.fire(new EntityDamageByEntityEvent(alex, zombie, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        assertEquals("You can't attack while the timer is paused", ChatColor.stripColor(last(alex.actionBars())));

        // players outside survival are left alone, and a running timer lets everyone build
        alex.setGameMode(GameMode.CREATIVE);
        // In creative the same attack is allowed.
        assertFalse(host.fire(new EntityDamageByEntityEvent(alex, zombie, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
        alex.setGameMode(GameMode.SURVIVAL);
        run(alex, "timer resume");
        // Once the timer runs, breaking goes through and the block becomes air.
        assertFalse(host.breakBlock(alex, ground).isCancelled());
        assertEquals(Material.AIR, ground.getType());
    }

    /**
     * Reads the last entry under the list's lock, because other threads append to these lists.
     */
    static String last(List<String> list) {
        synchronized (list) {
            return list.get(list.size() - 1);
        }
    }
}
