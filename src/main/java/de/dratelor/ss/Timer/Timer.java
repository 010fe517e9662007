/*
 * Keeps one server-wide counter of seconds in static state and advances it once a second. setup
 * restores the saved seconds, starts paused without announcing, and reads the direction. It then
 * schedules a repeating task whose body runs on the server thread, stepping the count, checking
 * for the end of a countdown and repainting every action bar. pause, resume, reset, load and
 * toggleReverse change the same shared fields; with isPlayerExecuter true they also show titles
 * and chat broadcasts. Time and direction are stored under Timer.Time and Timer.reversed, and
 * pause and resume fire a TimerPauseEvent or TimerStartEvent.
 */
package de.Dratelor.ss.Timer;

import de.Dratelor.ss.challenges.bingo.Bingo;
import de.Dratelor.ss.challenges.bingo.BingoManager;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.events.timer.TimerPauseEvent;
import de.Dratelor.ss.challenges.events.timer.TimerStartEvent;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Actionbar;
import de.Dratelor.ss.utils.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.entity.Player;

public class Timer {

	private static boolean paused;
	/**
	 * Counts up from the loaded value, or down when reversed; a countdown stops at zero once
	 * onTimeChange sees it.
	 */
	private static int TimeSeconds;
	private static final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(0);
	/**
	 * Players whose action bar was just given another message; the next sendActionBar skips each
	 * of them once and removes them, so that message stays visible for about a tick.
	 */
	private static List<Player> notReady = new ArrayList<>();
	private static boolean reversed;
	/**
	 * These two event objects are built once when the class loads and reused for every pause and
	 * resume.
	 */
	private static TimerStartEvent timerStartEvent = new TimerStartEvent(TimeSeconds);
	private static TimerPauseEvent timerPauseEvent = new TimerPauseEvent(TimeSeconds);

	public static void sendActionBar() {

		for (Player p : Bukkit.getOnlinePlayers()) {

			if (notReady.contains(p)) {

				notReady.remove(p);

			} else {

				if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo") == true) {

					if (isPaused() == false) {

						// Bingo mode shows the team and its found-item count, then the time in red
						// when counting down and green when counting up.
						Actionbar.send(p, lang.TIMER_BINGO_START.replace("%team%", BingoManager.getTeam(p) + "")
								.replace("%items%", Bingo.getItemsFound(BingoManager.getTeam(p)) + "") +
								(reversed ? "§c§l" + getTimeDisplay(TimeSeconds) : "§a§l" + getTimeDisplay(TimeSeconds)));

					} else {

						Actionbar.send(p, lang.TIMER_BINGO_PAUSED.replace("%team%", BingoManager.getTeam(p) + "") + "§cWaiting...");

					}

				} else {

					if (isPaused() == false) {

						Actionbar.send(p, reversed ? "§c§l" + Timer.getTimeDisplay(TimeSeconds) : "§a§l" + Timer.getTimeDisplay(TimeSeconds));

					} else {

						Actionbar.send(p, "§6§o" + lang.TIMER_PAUSED);

					}

				}

			}

		}

	}

	public static void setup() {

		// Restores the saved seconds and starts paused with no titles or broadcasts, though pause
		// still fires its event.
		load(false);
		pause(false);

		reversed = Main.getPlugin().getConfig().getBoolean("Timer.reversed");

		// The executor thread only schedules; runTask moves the body onto the Bukkit main thread,
		// where player and world calls belong. It starts at once and repeats every second.
		executorService.scheduleAtFixedRate(() -> Bukkit.getScheduler().runTask(Main.getPlugin(), () -> {

			if (isEnabled()) {

				if (isPaused() == false) {

					if (reversed == false) {

						TimeSeconds++;

					}

					if (reversed == true) {

						TimeSeconds--;

					}

					// Runs right after the step, so a countdown that reaches zero is caught in the
					// same tick.
					onTimeChange();

				} else spawnParticles();

				sendActionBar();

			} else {

				if (isEnabled() == false) {

					// With the timer disabled, bingo rounds still show the team line, without a
					// time.
					for (Player p : Bukkit.getOnlinePlayers()) {

						if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo") == true) {

							Actionbar.send(p, lang.TIMER_BINGO_START.replace("%team%", BingoManager.getTeam(p) + ""));

						}

					}

				}

			}

		}), 0L, 1L, TimeUnit.SECONDS);

	}

	public static void pause(boolean isPlayerExecuter) {

		paused = true;

		// Repaints at once instead of waiting up to a second for the next tick.
		sendActionBar();

		if (isPlayerExecuter == true) {

			for (Player all : Bukkit.getOnlinePlayers()) {

				Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_pause, 1, 1, 1);
				Actionbar.send(all, lang.TIMER_ACTION_pause);

			}

			Bukkit.broadcastMessage(lang.TIMER_CHAT_pause);

			for (Player p : Bukkit.getOnlinePlayers()) {

				// The pause text was just put on each action bar; marking players keeps the next
				// tick from overwriting it.
				actionbarInUse(p);

			}

		}

		// Fired whether or not a player triggered the pause, including the silent pause during
		// setup.
		Bukkit.getPluginManager().callEvent(timerPauseEvent);

	}

	public static void resume(boolean isPlayerExecuter) {

		paused = false;

		sendActionBar();

		if (isPlayerExecuter == true) {

			for (Player all : Bukkit.getOnlinePlayers()) {

				Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_resume, 1, 1, 1);
				Actionbar.send(all, lang.TIMER_ACTION_resume);

			}

			Bukkit.broadcastMessage(lang.TIMER_CHAT_resume);

			for (Player p : Bukkit.getOnlinePlayers()) {

				actionbarInUse(p);

			}

		}

		Bukkit.getPluginManager().callEvent(timerStartEvent);

	}

	public static void reset(boolean isPlayerExecuter) {

		// Leaves paused and reversed unchanged; only the count and its saved value go to zero.
		TimeSeconds = 0;

		sendActionBar();

		Main.getPlugin().getConfig().set("Timer.Time", 0);
		// Saving and then reloading keeps the config file and the in-memory copy in step.
		Main.getPlugin().saveConfig();
		Main.getPlugin().reloadConfig();

		if (isPlayerExecuter == true) {

			for (Player all : Bukkit.getOnlinePlayers()) {

				Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_RESET, 1, 1, 1);

			}

			Bukkit.broadcastMessage(lang.TIMER_CHAT_reset);

		}

	}

	public static void load(boolean isPlayerExecuter) {

		// getInt returns 0 when Timer.Time is absent, so a fresh config starts at zero.
		TimeSeconds = Main.getPlugin().getConfig().getInt("Timer.Time");

		sendActionBar();

		if (isPlayerExecuter == true) {

			for (Player all : Bukkit.getOnlinePlayers()) {

				Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_LOAD, 1, 1, 1);

			}

		}

	}

	public static void toggleReverse(boolean isPlayerExecuter) {

		if (reversed == true) {

			reversed = false;
			Main.getPlugin().getConfig().set("Timer.reversed", false);
			Main.getPlugin().saveConfig();
			Main.getPlugin().reloadConfig();

			if (isPlayerExecuter == true) {

				Bukkit.broadcastMessage(lang.TIMER_REVERSED_UP);

			}

		} else {

			reversed = true;
			Main.getPlugin().getConfig().set("Timer.reversed", true);
			Main.getPlugin().saveConfig();
			Main.getPlugin().reloadConfig();

			if (isPlayerExecuter == true) {

				Bukkit.broadcastMessage(lang.TIMER_REVERSED_DOWN);

			}

		}

		sendActionBar();

	}

	public static void setTime(int days, int hours, int minutes, int seconds) {

		int time = 0;

		// Example: 1 day, 2 hours, 3 minutes, 4 seconds gives 86400 + 7200 + 180 + 4 = 93784.
		// Negative parts are accepted and subtract.
		time += (days * 60 * 60 * 24);

		time += (hours * 60 * 60);

		time += (minutes * 60);

		time += seconds;

		TimeSeconds = time;

		saveTime();

	}

	public static void setTimeWithSeconds(int seconds) {

		TimeSeconds = seconds;

		saveTime();

	}

	public static void saveTime() {

		Main.getPlugin().getConfig().set("Timer.Time", TimeSeconds);
		Main.getPlugin().saveConfig();
		Main.getPlugin().reloadConfig();

	}

	public static void shutdown() {

		// Direction is put into the config before saveTime, whose saveConfig writes both values;
		// shutdownNow then stops the repeating task.
		Main.getPlugin().getConfig().set("Timer.reversed", reversed);
		saveTime();

		executorService.shutdownNow();

		for (Player p : Bukkit.getOnlinePlayers()) {

			Actionbar.send(p, "§7§oRestarting Service...");

		}

	}

	public static boolean isPaused() {

		return paused;

	}

	public static boolean isReversed() {

		return reversed;

	}

	public static boolean isEnabled() {

		// Read from the config on every call, so a changed Timer.Eneabled value takes effect on
		// the next tick.
		return Main.getPlugin().getConfig().getBoolean("Timer.Eneabled");

	}

	public static int getCurrentSeconds() {

		return TimeSeconds;

	}

	public static String getTimeDisplay(int seconds) {

		// Zero and negative counts both show as 00:00.
		if (seconds <= 0) {

			return "00:00";

		}

		// Example: 93784 gives minutes 1563, hours 26, days 1, then seconds 4, minutes 3, hours 2,
		// shown as "1 <days word>, 02:03:04". Hours appear only when hours or days are nonzero, so
		// 125 shows as 02:05.
		int minutes = seconds / 60;
		int hours = minutes / 60;
		int days = hours / 24;

		seconds = (seconds % 60);
		minutes = minutes % 60;
		hours = hours % 24;

		StringBuilder s = new StringBuilder();

		s.append((days > 0 ? (days + " " + lang.TRANSLATION__word_tage + ", ") : ""));
		s.append((hours + days > 0 ? ((hours > 9 ? hours : "0" + hours) + ":") : ""));
		s.append((minutes > 9 ? minutes : "0" + minutes) + ":");
		s.append((seconds > 9 ? seconds : "0" + seconds));

		return s.toString();

	}

	public static void actionbarInUse(Player p) {

		if (notReady.contains(p) == false) {

			notReady.add(p);

		}

	}

	private static boolean timeIsOver() {

		if (TimeSeconds <= 0) {

			return true;

		}

		return false;

	}

	private static void onTimeChange() {

		// Expiry applies only to a countdown while a challenge is enabled and started; a count-up
		// never ends here.
		if (reversed == true && Challenge.isEneabled() == true && Challenge.isStarted() == true) {

			if (timeIsOver() == true) {

				// Clamps the count to zero and sets paused directly rather than through pause(),
				// so no TimerPauseEvent is fired for this stop.
				TimeSeconds = 0;

				paused = true;
				sendActionBar();

				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(lang.CHALLENGE_LOST_TIMER_OVER);
				Bukkit.broadcastMessage(lang.CHALLENGE_LOST_mess);
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");

				for (Player p : Bukkit.getOnlinePlayers()) {

					Title.send(p, lang.CHALLENGE_LOST_Title1, lang.CHALLENGE_LOST_Title2, 1, 5, 1);

				}

			}

		}

	}

	public static void onPlayerLeave() {

		// Pauses silently when at most one player is online and the timer is running; an already
		// paused timer is left alone.
		if (Bukkit.getOnlinePlayers().size() <= 1 && isPaused() == false) {

			Main.getInstance().getLogger().log(Level.WARNING, "No Players on the Server! Pausing the Timer...");

			pause(false);

			Main.getInstance().getLogger().log(Level.INFO, "Timer Paused.");

		}

	}

	public static void spawnParticles() {

		if (Main.getPlugin().getConfig().getBoolean("Timer.effects") == false) {

			return;

		}

		for (Player p : Bukkit.getOnlinePlayers()) {

			// While paused, each tick plays an ender-signal effect at every player, unless
			// Timer.effects is false.
			p.getLocation().getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);

		}

	}

}
