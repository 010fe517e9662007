/*
 * Moves a player who has the up permission to the location from Utils.getHighestBlock. From the
 * nether that lookup starts at the first loaded world's spawn, and anywhere else at the player's
 * own position. Each case sends its own message.
 */
package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission(Perm.up)) {
				// Only the NETHER environment is special; the end and the overworld both use the
				// player's current location.
				if(p.getLocation().getWorld().getEnvironment() == World.Environment.NETHER) {
					// Bukkit.getWorlds().get(0) is the first loaded world, so a nether user leaves
					// the nether entirely.
					p.teleport(Utils.getHighestBlock(Bukkit.getWorlds().get(0).getSpawnLocation()));
					p.sendMessage(lang.UPnether);
				} else {
					p.teleport(Utils.getHighestBlock(p.getLocation()));
					p.sendMessage(lang.UPworld);
				}
			} else {
				// Without the permission, "PermInfo" decides between naming the permission and the
				// generic no-rights message.
				if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
					sender.sendMessage(lang.perminfo +  Perm.up);
				} else {
					sender.sendMessage(lang.norights);
				}
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		return false;
	}
}
