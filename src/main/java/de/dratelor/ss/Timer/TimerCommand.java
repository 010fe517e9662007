/*
 * Parses /timer subcommands from players and hands each to Timer: start or resume, stop or pause,
 * set with a D:H:M:S value, reverse, reset, and setup, which opens the timer GUI. Start and pause
 * first check the current state and refuse a redundant request with a chat message and an anvil
 * sound. Anything unmatched, including a wrong argument count, prints a help block in German or
 * English.
 */
package de.Dratelor.ss.Timer;

import de.Dratelor.ss.Timer.gui.TimerGUI;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class TimerCommand implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {

			sender.sendMessage(lang.noconsole);
			// Returning false here, and in the other failing paths, also makes Bukkit send the
			// command's plugin.yml usage.
			return false;

		}

		Player p = (Player) sender;

		// start and resume are aliases, as are stop and pause below.
		if (args.length == 1 && (args[0].equalsIgnoreCase("start") || (args[0].equalsIgnoreCase("resume")))) {

			if (Timer.isPaused()) {

				Timer.resume(true);

			} else {

				p.sendMessage(lang.TIMER_CHAT_ERROR_isrunning);

				p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);

			}

			return true;
		}

		if (args.length == 1 && (args[0].equalsIgnoreCase("stop") || (args[0].equalsIgnoreCase("pause")))) {

			if (Timer.isPaused() == false) {

				Timer.pause(true);

			} else {

				p.sendMessage(lang.TIMER_CHAT_ERROR_isstopped);

				p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);

			}

			return true;
		}

		if (args.length == 2 && (args[0].equalsIgnoreCase("set"))) {

			// Needs exactly four parts: "0:1:30:0" splits into four, while "1:2:3:" gives only
			// three, because split drops trailing empty strings, and is refused.
			String[] split = args[1].split(":");

			if (split.length != 4) {

				p.sendMessage(lang.touse + " §c/timer set " + lang.TRANSLATION__word_tage + ":"+lang.TRANSLATION__word_stunden+":" + lang.TRANSLATION__word_minutes + ":" + lang.TRANSLATION__word_seconds);

				return false;

			}

			// All four parts must pass Utils.isInt before any is parsed, so a bad part leaves the
			// time unchanged.
			if (Utils.isInt(split[0]) && Utils.isInt(split[1]) && Utils.isInt(split[2]) && Utils.isInt(split[3])) {

				int days = Integer.parseInt(split[0]);
				int hours = Integer.parseInt(split[1]);
				int minutes = Integer.parseInt(split[2]);
				int sec = Integer.parseInt(split[3]);

				Timer.setTime(days, hours, minutes, sec);

				// Reports the stored value formatted by getTimeDisplay; for example, "0:1:30:0" is
				// 5400 seconds and shows as 01:30:00.
				Bukkit.broadcastMessage(lang.TIMER_SET.replace("%time%", Timer.getTimeDisplay(Timer.getCurrentSeconds())));

				return true;
			}

			p.sendMessage(lang.touse + " §c/timer set " + lang.TRANSLATION__word_tage + ":"+lang.TRANSLATION__word_stunden+":" + lang.TRANSLATION__word_minutes + ":" + lang.TRANSLATION__word_seconds);

			return false;
		}

		if (args.length == 1 && (args[0].equalsIgnoreCase("reverse"))) {

			// No state check is needed; each call flips the direction.
			Timer.toggleReverse(true);

			return true;
		}

		if (args.length == 1 && (args[0].equalsIgnoreCase("reset"))) {

			Timer.reset(true);

			return true;
		}

		if (args.length == 1 && (args[0].equalsIgnoreCase("setup"))) {

			TimerGUI.open(p);

			return true;
		}

		// Reached by any unknown keyword or wrong argument count.
		sendHelp(sender);

		return false;
	}

	public static void sendHelp(CommandSender sender) {

		// Only the exact string DE_de selects the German text; any other language value gets
		// English.
		if (Utils.getLanguage().equals("DE_de")) {

			sender.sendMessage("§8§m+------------------§7[§cHilfe§7]§8§m------------------+ \n"
					+ "§c/timer pause §8» §7Pausiere den Timer" + " \n"
					+ "§c/timer resume §8» §7Lasse den Timer weiter laufen"
					+ " \n" + "§c/timer set "+lang.TRANSLATION__word_tage+":"+lang.TRANSLATION__word_stunden+":"+lang.TRANSLATION__word_minutes+":"+lang.TRANSLATION__word_seconds+"§8» §7Setzt die Zeit des Timers" + " \n"
					+ "§c/timer reverse §8» §7Ändere die Richtung des Timers" + " \n"
					+ "§c/timer reset §8» §7Setze den Timer auf 00:00:00" + " \n"
					+ "§8§m+-----------------------------------------+ ");

		} else {

			sender.sendMessage("§8§m+------------------§7[§cHelp§7]§8§m------------------+ \n"
					+ "§c/timer pause §8» §7Pause the Timer" + " \n"
					+ "§c/timer resume §8» §7Resume the Timer" + " \n"
					+ "§c/timer set "+lang.TRANSLATION__word_tage+":"+lang.TRANSLATION__word_stunden+":"+lang.TRANSLATION__word_minutes+":"+lang.TRANSLATION__word_seconds+"§8» §7Set the Timer's time" + " \n"
					+ "§c/timer reverse §8» §7Let the Timer change direction" + " \n"
					+ "§c/timer reset §8» §7Set the Timer to 00:00:00" + " \n"
					+ "§8§m+-----------------------------------------+ ");

		}

	}

}
