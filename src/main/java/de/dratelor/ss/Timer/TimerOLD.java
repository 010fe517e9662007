/*
 * Keeps a shared millisecond counter in static fields, driven by two Bukkit sync repeating tasks
 * that start() creates. The first task runs every 2 ticks: it adds 100 ms unless paused, rebuilds
 * the formatted time and pushes it to every player's action bar. The second runs every 20 ticks
 * and plays an ender-signal effect at each non-spectator while paused. stop(), pause() and
 * resume() flip the running and paused flags, mirror them into the Timer.Stopped and Timer.Paused
 * config keys, announce the change with titles and toggle the daylight and weather cycles in the
 * first world. saveTime() and load() persist and restore the counter through Timer.Time.
 */
package de.Dratelor.ss.Timer;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class TimerOLD implements Listener {
	
	/**
	 * Read by both tasks on every run: while true, the counter holds still and the effect task
	 * shows particles.
	 */
	public static boolean paused = false;
	public static boolean running = false;
    /**
     * Milliseconds; as an int it caps at about 24.8 days, since Integer.MAX_VALUE is 2147483647
     * ms.
     */
    public static int elapsedTime = 0;
    public static ScheduledExecutorService executorService = Executors.newScheduledThreadPool(0);
    /**
     * Bukkit task ids returned by scheduleSyncRepeatingTask, kept so stop() can cancel them.
     */
    public static int task;
    public static int displayTask;
    /**
     * Time string without colour or pause prefix, rebuilt on each display tick; getTimeAsString()
     * needs at least one tick to have run after start().
     */
    public static StringBuilder timer;

    public static void start() {
    	// This guard keeps a second call from scheduling duplicate tasks.
    	if (running)
    		return;
    	running = true;
    	for (Player all : Bukkit.getOnlinePlayers()) {
    		Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_start, 1, 1, 1);
    		sendActionBar(all, lang.TIMER_ACTION_start);
    	}
    	// The config is written and saved only when the stored flag differs.
    	if (Main.getPlugin().getConfig().getBoolean("Timer.Stopped")) {
			Main.getPlugin().getConfig().set("Timer.Stopped", false);
			Main.getPlugin().saveConfig();
			Main.getPlugin().reloadConfig();
		}
    	displayTask =
    			Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(),
    					new Runnable() {
							@Override
							public void run() {
								if(running) {
									if (!paused) {
										// 2 ticks is nominally 100 ms at 20 ticks per second, so
										// the counter follows server ticks rather than wall time.
										elapsedTime += 100;
									}
									// Example: 90061000 ms gives 1 day, then 25 % 24 = 1 hour,
									// 1501 % 60 = 1 minute and 90061 % 60 = 1 second.
									int days = elapsedTime / 86400000;
									int hours = (elapsedTime / 3600000) % 24;
									int minutes = (elapsedTime / 60000) % 60;
									int seconds = (elapsedTime / 1000) % 60;
									StringBuilder message = new StringBuilder();
									
									// At 100 ms or less, such as right after starting from zero,
									// the bar shows lang.TIMER_PAUSED instead of a time.
									if (elapsedTime > 100) {
										if (paused) {
											message.append("§6§o"+lang.TIMER_PAUSED_STRING+"§c");
										} else {
											message.append("§a§l");
										}
										if (days > 0)
											message.append(String.format("%2d",days)).append(" "+lang.TRANSLATION__word_tage+",  ");
										
										message.append(String.format("%02d", hours)).append(":");
										message.append(String.format("%02d", minutes)).append(":");
										message.append(String.format("%02d", seconds));
									
									} else 
										message.append("§6§o"+ lang.TIMER_PAUSED);
									
									// Same digits as the action-bar message, but with no colour
									// codes or pause label.
									timer = new StringBuilder("");
									
									if (days > 0)
										timer.append(String.format("%2d",days)).append(" "+lang.TRANSLATION__word_tage+", ");
									
									timer.append(String.format("%02d", hours)).append(":");
									timer.append(String.format("%02d", minutes)).append(":");
									timer.append(String.format("%02d", seconds));
									for (Player all : Bukkit.getOnlinePlayers()) {
										sendActionBar(all, message.toString());
									}
								}
							}}, 0, 2);
    	
    	// Every 20 ticks, about once a second; it only does visible work while paused.
    	task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if (paused)
					for (Player currentPlayer : Bukkit.getOnlinePlayers()) {
						if (currentPlayer.getGameMode() == GameMode.SPECTATOR)
							continue;
						currentPlayer.getWorld().playEffect(currentPlayer.getLocation(), Effect.ENDER_SIGNAL, 1);
					}
			}
		}, 0, 20);

		// Takes the first world in Bukkit's list; looking it up again by name yields that same
		// world.
		Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_DAYLIGHT_CYCLE, true);
		Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_WEATHER_CYCLE, true);
    	
    }

    public static void stop() {
    	// Saved before the counter is zeroed below, so Timer.Time keeps the final value.
    	saveTime();
    	Bukkit.getScheduler().cancelTask(task);
    	Bukkit.getScheduler().cancelTask(displayTask);
    	running = false;
    	for (Player all : Bukkit.getOnlinePlayers()) {
    		sendActionBar(all, lang.TIMER_ACTION_stop);
    	}
    	if (!Main.getPlugin().getConfig().getBoolean("Timer.Stopped")) {
			Main.getPlugin().getConfig().set("Timer.Stopped", true);
			Main.getPlugin().getConfig().set("Timer.Paused", false);
			Main.getPlugin().saveConfig();
			Main.getPlugin().reloadConfig();
		}
    	for (Player all : Bukkit.getOnlinePlayers()) {
    		Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_stop, 1, 1, 1);
    	}
    	// After this, the in-memory timer restarts from zero unless load() restores Timer.Time.
    	elapsedTime = 0;
    	paused = false;
    	Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_WEATHER_CYCLE, false);
    }

    /**
     * The tasks keep running: the display task stops adding time and the effect task starts
     * firing.
     */
    public static void pause() {
    	for (Player all : Bukkit.getOnlinePlayers()) {
    		sendActionBar(all, lang.TIMER_ACTION_pause);
    	}
    	paused = true;
    	if (!Main.getPlugin().getConfig().getBoolean("Timer.Paused")) {
			Main.getPlugin().getConfig().set("Timer.Paused", true);
			Main.getPlugin().saveConfig();
			Main.getPlugin().reloadConfig();
		}
    	for (Player all : Bukkit.getOnlinePlayers()) {
    		Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_pause, 1, 1, 1);
    	}
    	Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
        Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_WEATHER_CYCLE, false);
    }

    public static void resume() {
    	for (Player all : Bukkit.getOnlinePlayers()) {
    		sendActionBar(all, lang.TIMER_ACTION_resume);
    	}
    	paused = false;
    	if (Main.getPlugin().getConfig().getBoolean("Timer.Paused")) {
			Main.getPlugin().getConfig().set("Timer.Paused", false);
			Main.getPlugin().saveConfig();
			Main.getPlugin().reloadConfig();
		}
    	
    	for (Player all : Bukkit.getOnlinePlayers()) 
    		Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_resume, 1, 1, 1);
    	
    	Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_DAYLIGHT_CYCLE, true);
        Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_WEATHER_CYCLE, true);
    }

    /**
     * Changes only the in-memory counter; Timer.Time keeps its value until the next saveTime().
     */
    public static void reset() {
        elapsedTime = 0;
    }
    
    public static void checkTimeReversed() {
    	if(Main.getPlugin().getConfig().getBoolean("Timer.reversed")) {
    		// 200 ms equals two display-task increments.
    		if(elapsedTime <= 200) {
    			Challenge.endChallenge();
    			Bukkit.broadcastMessage(lang.CHALLENGE_LOST_TIMER_OVER);
    			Bukkit.broadcastMessage(lang.CHALLENGE_LOST_mess);
    			Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
    		}
    	}
    }

    /**
     * Getters + Setters
     */

    public static void setWithMilis(int millis) {
        elapsedTime = millis;
    }
    
	public static void setWithSeconds(int seconds) {
        // int arithmetic: values above 2147483 seconds, or 596 hours below, overflow.
        elapsedTime = seconds * 1000;
    }

    public static void setWithMinutes(int minutes) {
        elapsedTime = minutes * 1000 * 60;
    }

    public static void setWithHours(int hours) {
        elapsedTime = hours * 3600000;
    }

    public static int getCurrentTime() {
        return elapsedTime;
    }

    public static int getCurrentTimeAsSeconds() {
        return elapsedTime / 1000;
    }
    
    public static String getTimeAsString() {
        return timer.toString();
    }
    
    public static void saveTime() {
    	//Speichere die verstrichene Zeit
    	Main.getPlugin().getConfig().set("Timer.Time", elapsedTime);
		Main.getPlugin().saveConfig();
		Main.getPlugin().reloadConfig();
	}

    /**
     * getInt returns 0 when Timer.Time is absent, which load() treats as nothing saved.
     */
    public static int getSavedTime() {
    	//auslesen, wie viel Zeit gespeichert ist
    	return Main.getPlugin().getConfig().getInt("Timer.Time");
    }
    
    /**
     * Takes seconds, not milliseconds. The hours field is left out when it and days are zero: 3725 gives
     * "01:02:05" and 59 gives "00:59".
     */
    public static String getTimeDisplay(int seconds) {
    	
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        seconds = seconds % 60;
        minutes = minutes % 60;
        hours = hours % 24;
        
        // Days are zero-padded to two digits with no day word: 90061 gives "01:01:01:01".
        return (days > 0 ? (days > 9 ? days : "0" + days) + ":" : "") + (hours > 0 || days > 0 ? (hours > 9 ? hours : "0" + hours) + ":" : "") + ((minutes > 9 ? minutes : "0" + minutes) + ":") + (seconds > 9 ? seconds : "0" + seconds);
    }
    
    public static void joinSetup() {
    	// && binds tighter than ?:, so setup runs only when both are enabled and Timer.isPaused()
    	// is true.
    	if (Challenge.isEneabled() && Timer.isEnabled() ? Timer.isPaused() : false) {
	    	Main.getInstance().getLogger().log(Level.INFO, "Setting up Timer...");
	    	// start() schedules the tasks first; load() and pause() in the loop then restore and
	    	// freeze the counter. With nobody online, the loop body does not run.
	    	start();
	    	
	    	for (Player p : Bukkit.getOnlinePlayers()) {
	        	load();
	        	pause();
	        	Title.send(p, " ", " ", 1, 1, 1);
	        }
	    	Main.getInstance().getLogger().log(Level.INFO, "Successfully set up the Timer");
    	}
    }
    
    public static void quitSetup() {
    	if (Timer.isEnabled()) {
			Main.getInstance().getLogger().log(Level.INFO, "No Players on the Server! Stopping time to prevent lagging...");
	    	// stop() saves Timer.Time before it zeroes the in-memory counter.
	    	stop();
	    	Main.getInstance().getLogger().log(Level.INFO, "Stopped the Timer");
	    }
    }
    
    public static void load() {
    	//laden der gespeicherten Daten (Pause, Zeit)
    	if (getSavedTime() > 0) {
			// A saved, stopped timer is started, announced and paused, so it comes back frozen;
			// otherwise only the counter is overwritten.
			if (Main.getPlugin().getConfig().getBoolean("Timer.Stopped")) {
				start();
				for (Player all : Bukkit.getOnlinePlayers()) {
					Title.send(all, lang.TIMER_TITLE_TOP, lang.TIMER_TITLE_LOAD, 1, 3, 1);
				}
				pause();
			}
			// Runs in both branches and after start(), which does not touch elapsedTime.
			setWithMilis(getSavedTime());
		}
	}
	
	public static void shutdownService() {
		
		// Only the display task is cancelled here; any exception from the scheduler is swallowed.
		try {
			Bukkit.getScheduler().cancelTask(displayTask);
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * Every broadcast in this class goes through here, one player at a time, via the Spigot chat
	 * API.
	 */
	private static void sendActionBar(Player player, String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new ComponentBuilder(message).create());
	}
}
