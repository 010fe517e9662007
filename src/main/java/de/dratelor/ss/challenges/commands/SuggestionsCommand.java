/*
 * Answers any sender, with no permission check and ignoring all arguments, with the suggestions
 * prefix followed by one fixed text.
 */
package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.program.lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SuggestionsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		sender.sendMessage(lang.suggestions + " §asuggestions.example");
		return false;
	}
}
