/*
 * Wipes the server's main world after a two-step confirmation: a bare "/reset" only sends the
 * confirmation prompt, while "/reset confirm" does the reset. The reset kicks every online player,
 * removes all saved positions, deletes the folders of the first loaded world and of its "_nether"
 * and "_the_end" companions, then restarts or stops the server. deleteWorld removes a folder tree
 * recursively, and the config flag "restart-on-reset" chooses between restart and shutdown.
 */
package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ResetCommand implements CommandExecutor {
	
	/**
	 * Depth first: plain files are deleted, subfolders are handled by recursion, and the folder
	 * itself is removed last. The result reflects only that last delete, so a missing path returns
	 * false.
	 */
	public boolean deleteWorld(File path) {
		if(path.exists()) {
			File files[] = path.listFiles();
			for(int i=0; i<files.length; i++) {
				if(files[i].isDirectory()) {
					deleteWorld(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return(path.delete());
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Either the admin or the reset permission is enough, but the permission info names only
		// the reset permission.
		if(!(sender.hasPermission(Perm.admin) || sender.hasPermission(Perm.reset))) {
			if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
				sender.sendMessage(lang.perminfo + Perm.reset);
			} else {
				sender.sendMessage(lang.norights);
			}
		} else if(args.length==0) {
			sender.sendMessage(lang.RESETconfirm);
		} else if(args.length==1 && args[0].equalsIgnoreCase("confirm")) {
			// Every online player is kicked before any config or world files are touched.
			for(Player online : Bukkit.getOnlinePlayers()) {
				online.kickPlayer(lang.RESETkick);
			}
			FileConfiguration config = Main.getPlugin().getConfig();
			// Setting the "Positions" section to null drops all stored positions along with the
			// world they pointed into.
			config.set("Positions", null);
			Main.getPlugin().saveConfig();

			// The first loaded world is treated as the main one, and its companions are found by
			// name, for example "world" gives "world_nether" and "world_the_end".
			World world = Bukkit.getWorlds().get(0); 
			File worldFolder = world.getWorldFolder();
			deleteWorld(worldFolder);		
			
			World nether = Bukkit.getWorld(world.getName() + "_nether");
			// When a companion world is not loaded, the lookup returns null and its folder is left
			// as it is.
			if(nether != null) {
				File netherFolder = nether.getWorldFolder();
				deleteWorld(netherFolder);
			}
			
			World end = Bukkit.getWorld(world.getName() + "_the_end");
			if(end != null) {
				File endFolder = end.getWorldFolder();
				deleteWorld(endFolder);
			}

			Bukkit.getConsoleSender().sendMessage(lang.danger + " World is being Â§cresettedÂ§7! Trying to restart Server due Â§cStart-ScriptÂ§7.");
			if(Main.getPlugin().getConfig().getBoolean("restart-on-reset")) {
				try {
					// If the restart call throws, the server is shut down instead and the console
					// is told that no restart script was found.
					Bukkit.getServer().spigot().restart();
				} catch(Exception e) {
					Bukkit.getServer().shutdown();
					Bukkit.getConsoleSender().sendMessage(lang.danger + " Â§cÂ§lRestart-Script Â§cwasn't Â§7found! Check spigot-yml to automatically restart the server.");
				}
			} else {
				try {
					Bukkit.getServer().shutdown();
				} catch(Exception e) {
					Bukkit.getConsoleSender().sendMessage(lang.danger + " Server Â§ccouldn't Â§7be stopped!");
				}
			}
		} else {
			// Any other arguments, such as "/reset now", only get the usage hint.
			sender.sendMessage(lang.touse + " Â§c/resetÂ§7!");
		}
		return false;
	}
}
