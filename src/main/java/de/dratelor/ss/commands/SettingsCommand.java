/*
 * Runs the settings command: a player holding Perm.game gets STANDARTgui opened, any other player
 * gets a refusal, and the console gets only lang.noconsole. The refusal names the missing
 * permission when the config flag PermInfo is true; otherwise it is the generic lang.norights.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.challenges.gui.STANDARTgui;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the settings overview (game settings, plugin settings, challenges).
 */
public class SettingsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Perm.game)) {
				STANDARTgui.open(p);
			} else {
				if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
					p.sendMessage(lang.perminfo + Perm.game);
				} else {
					p.sendMessage(lang.norights);
				}
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		// True in every branch, so Bukkit never adds the command's usage line.
		return true;
	}

}
