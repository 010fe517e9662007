/*
 * Teleports a player with Perm.spawn to the location stored under the Spawn keys of the plugin
 * config, or to the spawn point of the first loaded world, then confirms in German or English. The
 * refusal and console branches work as in the settings command.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Teleports the sender to the spawn set with /setspawn, or to the main world's spawn while none
 * is set.
 */
public class SpawnCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Perm.spawn)) {
				FileConfiguration config = Main.getPlugin().getConfig();
				// isSet guards getString, so getWorld never gets null. A saved world that is not
				// loaded also yields null and leads to the fallback below.
				World world = config.isSet("Spawn.world") ? Bukkit.getWorld(config.getString("Spawn.world")) : null;
				Location location;
				if (world != null) {
					// Yaw and pitch are stored as doubles in the YAML file and cast back to float
					// here.
					location = new Location(world, config.getDouble("Spawn.X"), config.getDouble("Spawn.Y"), config.getDouble("Spawn.Z"),
							(float) config.getDouble("Spawn.Yaw"), (float) config.getDouble("Spawn.Pitch"));
				} else {
					location = Bukkit.getWorlds().get(0).getSpawnLocation();
				}
				p.teleport(location);
				p.sendMessage(lang.PREFIX + (Utils.getLanguage().equals("DE_de") ? " Du wurdest zum §aSpawn §7teleportiert!" : " You have been teleported to the §aspawn§7!"));
			} else {
				if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
					p.sendMessage(lang.perminfo + Perm.spawn);
				} else {
					p.sendMessage(lang.norights);
				}
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		return true;
	}

}
