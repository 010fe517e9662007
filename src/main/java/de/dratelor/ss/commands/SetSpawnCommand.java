/*
 * Saves the sending player's current position in the plugin config as world name, coordinates, yaw
 * and pitch, then writes the file to disk. It needs the setspawn permission, and console senders
 * get a refusal.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Stores the sender's position as the spawn (config Spawn.*), used by /spawn and, with
 * SpawnAtSpawn, on join.
 */
public class SetSpawnCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(Perm.setspawn)) {
				Location loc = p.getLocation();
				FileConfiguration config = Main.getPlugin().getConfig();
				// The world is kept by name because the config stores plain values, not world
				// objects.
				config.set("Spawn.world", loc.getWorld().getName());
				config.set("Spawn.X", loc.getX());
				config.set("Spawn.Y", loc.getY());
				config.set("Spawn.Z", loc.getZ());
				// Yaw and pitch store the facing direction along with the position.
				config.set("Spawn.Yaw", loc.getYaw());
				config.set("Spawn.Pitch", loc.getPitch());
				// saveConfig writes the in-memory values to config.yml, and reloadConfig then
				// reads that file back, replacing the in-memory copy.
				Main.getPlugin().saveConfig();
				Main.getPlugin().reloadConfig();
				p.sendMessage(lang.PREFIX + (Utils.getLanguage().equals("DE_de") ? " Der Spawn wurde §agesetzt§7!" : " The spawn has been §aset§7!"));
			} else {
				// With PermInfo on, the denial names the permission node; otherwise a generic
				// no-rights message is sent.
				if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
					p.sendMessage(lang.perminfo + Perm.setspawn);
				} else {
					p.sendMessage(lang.norights);
				}
			}
		} else {
			sender.sendMessage(lang.noconsole);
		}
		// Always true, so Bukkit never adds its usage text.
		return true;
	}

}
