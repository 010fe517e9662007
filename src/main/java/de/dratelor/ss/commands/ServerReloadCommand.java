/*
 * Lets operators reload the server through Bukkit.reload, with a message before and after. Console
 * senders pass too, since only op status is checked.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.program.Static;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ServerReloadCommand implements CommandExecutor {
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		if(sender.isOp()){
			
			sender.sendMessage(Static.PREFIX + " Der Server wird nun §creloaded§7!");
			
			Bukkit.reload();
			
			// This is sent only once reload has returned.
			sender.sendMessage(Static.PREFIX + " §cReload §7wurde abgeschlossen!");
		} else {
			sender.sendMessage(Static.norights);
		}
		
		return false;
	}
	
}
