/*
 * Manages named positions kept under "Positions.<name>" in the plugin config, each holding a world
 * name and X, Y and Z values. Only players may use it, and only with exactly two arguments: an
 * action and a position name. "set" records the sender's block coordinates and tells every online
 * player, while "load", "delete" and "tp" first check that the name exists. Every write is saved
 * and then reloaded, so the file and the in-memory config agree.
 */
package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PositionCommand implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console senders are refused, because "set" and "tp" need the sender's own location.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// Any other argument count, for example "/position set" with no name, only shows the
			// usage hint.
			if(args.length==2) {
				FileConfiguration config = Main.getPlugin().getConfig();
				if(args[0].equalsIgnoreCase("load")) {
					// The check runs on the position's section path, so a name that was never set
					// or was deleted reports that it does not exist.
					if(config.isSet("Positions." + args[1])) {
						World world = Bukkit.getWorld(config.getString("Positions." + args[1] + ".world"));
						// Values are stored as whole block numbers but read back as doubles, so a
						// stored X of 10 is shown as "10.0".
						double x = config.getDouble("Positions." + args[1] + ".X");
						double y = config.getDouble("Positions." + args[1] + ".Y");
						double z = config.getDouble("Positions." + args[1] + ".Z");
						p.sendMessage(lang.pos + " §9§l" + args[1] + "§7: World: §9" + world.getName() + " §8| §7X: §9" + x + " §8| §7Y: §9" + y + " §8| §7Z: §9" + z);
					} else {
						p.sendMessage(lang.POSITIONno_exists);
					}
				} else if(args[0].equalsIgnoreCase("set")) {
					config.set("Positions." + args[1] + ".world", p.getLocation().getWorld().getName());
					// getBlockX rounds down, so an X of -3.4 is stored as -4.
					config.set("Positions." + args[1] + ".X", p.getLocation().getBlockX());
					config.set("Positions." + args[1] + ".Y", p.getLocation().getBlockY());
					config.set("Positions." + args[1] + ".Z", p.getLocation().getBlockZ());
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					// The broadcast reaches every online player, the setter included, and names
					// the setter at the end.
					for(Player all : Bukkit.getOnlinePlayers()) {
						all.sendMessage(lang.pos + " §9§l" + args[1] + "§7: World: §9" + p.getLocation().getWorld().getName() + " §8| §7X: §9" + p.getLocation().getBlockX() + " §8| §7Y: §9" + p.getLocation().getBlockY() + " §8| §7Z: §9" + p.getLocation().getBlockZ() + " §7(§c" + p.getName() + "§7)");
					}
				} else if(args[0].equalsIgnoreCase("delete")) {
					if(config.isSet("Positions." + args[1])) {
						// The child keys are cleared and then the section itself, so the whole
						// entry disappears and later existence checks fail.
						config.set("Positions." + args[1] + ".world", null);
						config.set("Positions." + args[1] + ".X", null);
						config.set("Positions." + args[1] + ".Y", null);
						config.set("Positions." + args[1] + ".Z", null);
						config.set("Positions." + args[1], null);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						p.sendMessage(lang.POSITIONdeleted.replace("%pos%", args[1]));
					} else {
						p.sendMessage(lang.POSITIONno_exists);
					}
				} else if(args[0].equalsIgnoreCase("tp")) {
					if(config.isSet("Positions." + args[1])) {
						World world = Bukkit.getWorld(config.getString("Positions." + args[1] + ".world"));
						double x = config.getDouble("Positions." + args[1] + ".X");
						double y = config.getDouble("Positions." + args[1] + ".Y");
						double z = config.getDouble("Positions." + args[1] + ".Z");
						// The location is built from whole block coordinates with default facing,
						// so the player arrives at the block's corner rather than its centre.
						Location loc = new Location(world, x, y, z);
						p.teleport(loc);
						p.sendMessage(lang.POSITIONteleported.replace("%pos%", args[1]));
					} else {
						p.sendMessage(lang.POSITIONno_exists);
					}
				} else {
					// An unknown action gets the same usage hint as a wrong argument count.
					p.sendMessage(lang.touse + " §9/position [set/load/delete/tp] [Position]§7!");
				}
			} else {
				p.sendMessage(lang.touse + " §9/position [set/load/delete/tp] [Position]§7!");
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		return true;
	}

	List<String> arguments = new ArrayList<>();

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		// Only the first argument gets suggestions, the four action names; later arguments return
		// null.
		if(args.length==1) {
			return Arrays.asList("set", "load", "delete", "tp");
		}
		return null;
	}
}
