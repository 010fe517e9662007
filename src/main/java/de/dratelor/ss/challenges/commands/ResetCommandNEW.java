package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.WorldManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /reset [confirm]: flags the worlds for deletion and stops the server through
 * WorldManager.prepareReset; the folders are deleted in onDisable. While force-reset-confirm is
 * on, a bare /reset only asks for the confirmation.
 */
public class ResetCommandNEW implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender.hasPermission(Perm.admin) || sender.hasPermission(Perm.reset))) {
			if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
				sender.sendMessage(lang.perminfo + Perm.reset);
			} else {
				sender.sendMessage(lang.norights);
			}
		} else if (args.length == 1 && args[0].equalsIgnoreCase("confirm")) {
			WorldManager.prepareReset(sender);
		} else if (args.length == 0) {
			if (Main.getPlugin().getConfig().getBoolean("force-reset-confirm", true)) {
				sender.sendMessage(lang.RESETconfirm);
			} else {
				WorldManager.prepareReset(sender);
			}
		} else {
			sender.sendMessage(lang.touse + " §c/reset [confirm]§7!");
		}
		return true;
	}

}
