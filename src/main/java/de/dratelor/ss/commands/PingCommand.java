/*
 * Replies to a player with their current ping in milliseconds, as Player.getPing reports it, in
 * German or English by the configured language. Console senders get a refusal.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.program.Static;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Tells the sender their ping in milliseconds.
 */
public class PingCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			p.sendMessage(Static.PREFIXping + (Utils.getLanguage().equals("DE_de") ? " Dein Ping: §e" : " Your ping: §e") + p.getPing() + "ms");
		} else {
			sender.sendMessage(lang.noconsole);
		}
		// Always true, so Bukkit shows no usage text even for console senders.
		return true;
	}

}
