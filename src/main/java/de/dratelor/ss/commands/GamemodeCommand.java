/*
 * Switches the sending player's game mode from a single numeric argument, once the gamemode
 * permission is confirmed. Console senders, players without the right and bad arguments each get a
 * reply message and no change.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /gamemode 0|1|2|3: survival, creative, adventure or spectator for the sender.
 */
public class GamemodeCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Perm.gamemode)) {
				GameMode mode = null;
				// Only exactly one argument is read; no argument or two arguments leave mode null
				// and lead to the usage hint.
				if (args.length == 1) {
					// Any text other than 0 to 3, such as "4" or "survival", matches no case, so
					// mode stays null.
					switch (args[0]) {
						case "0":
							mode = GameMode.SURVIVAL;
							break;
						case "1":
							mode = GameMode.CREATIVE;
							break;
						case "2":
							mode = GameMode.ADVENTURE;
							break;
						case "3":
							mode = GameMode.SPECTATOR;
							break;
					}
				}
				if (mode != null) {
					p.setGameMode(mode);
					p.sendMessage(lang.PREFIX + (Utils.getLanguage().equals("DE_de") ? " Dein Spielmodus ist jetzt §a" : " Your gamemode is now §a") + Utils.getEnumName(mode.name()) + "§7!");
				} else {
					p.sendMessage(lang.touse + " §c/gamemode [0/1/2/3]§7!");
				}
			} else {
				// The PermInfo config flag decides whether the denial names the missing permission
				// node.
				if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
					p.sendMessage(lang.perminfo + Perm.gamemode);
				} else {
					p.sendMessage(lang.norights);
				}
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		// Always true, so Bukkit never prints the registered usage text; every outcome already
		// sent its own message.
		return true;
	}

}
