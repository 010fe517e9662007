/*
 * Completes only the first argument of /timer from a fixed list of eight subcommands; any later
 * argument gets an empty list.
 */
package de.Dratelor.ss.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Offers the /timer subcommands that start with what is typed so far.
 */
public class TabCompleteTimer implements TabCompleter {

	private static final List<String> arguments = Arrays.asList("start", "resume", "stop", "pause", "set", "reverse", "reset", "setup");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		List<String> tabs = new ArrayList<>();
		if (args.length == 1) {
			for (String argument : arguments) {
				// The typed text is lowercased first, so "St" matches start and stop, and an empty
				// first argument matches all eight.
				if (argument.startsWith(args[0].toLowerCase()))
					tabs.add(argument);
			}
		}
		// An empty list, unlike null, makes Bukkit offer no suggestions at all.
		return tabs;
	}

}
