/*
 * Toggles a player who has the spec permission between spectator and survival mode. While
 * spectating, the player's display name carries a marker, and it goes back to the plain name on
 * leaving.
 */
package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpecCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			if(sender.hasPermission(Perm.spec)) {
				Player p = (Player) sender;
				// Any mode other than spectator, creative or adventure included, switches to
				// spectator, and leaving always lands in survival, not the earlier mode.
				if(p.getGameMode() != GameMode.SPECTATOR) {
					p.setGameMode(GameMode.SPECTATOR);
					p.sendMessage(lang.SPECon);
					p.setDisplayName("§cSpec §8| §7" + p.getName());
				} else {
					p.setGameMode(GameMode.SURVIVAL);
					p.sendMessage(lang.SPECoff);
					p.setDisplayName(p.getName());
				}
			} else {
				// Without the permission, the reply depends on the "PermInfo" flag, as in the
				// other commands.
				if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
					sender.sendMessage(lang.perminfo + Perm.spec);
				} else {
					sender.sendMessage(lang.norights);
				}
			}
		} else {
			// Console senders are refused, since only a player has a game mode to switch.
			sender.sendMessage(lang.noconsole);
		}
		return false;
	}
}
