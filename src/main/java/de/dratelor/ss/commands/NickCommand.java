/*
 * Lets a player with the nick permission appear under a chosen name of 3 to 20 characters. It
 * builds a new scoreboard with three prefixed rank teams and files every online player into one by
 * rank permission. It sets their display names to prefix plus real name and gives the new board to
 * each of them. The sender ends up on the player team under the nick.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.Static;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NickCommand implements CommandExecutor {
	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		if(sender instanceof Player){
			
			Player p = (Player) sender;
			
			if(p.hasPermission(Perm.nick)){
				
				// Only the first argument's length is checked, and further arguments are ignored;
				// e.g. "Max" (3) passes, while "Mo" (2) or a 21-character name gets the error
				// reply.
				if(args.length > 0 && args[0].length() >= 3 && args[0].length() <= 20){
					
					// A fresh scoreboard is built on every call, so team assignments from any
					// earlier scoreboard are dropped once it is set, except those of other nicked players.
					Scoreboard sb1 = Bukkit.getScoreboardManager().getNewScoreboard();
					// Every later getTeam call uses these exact names, and getTeam returns null
					// for any other name, which the nick check below relies on.
					sb1.registerNewTeam("999Admin");
					sb1.registerNewTeam("001Mod");
					sb1.registerNewTeam("000Spieler");
					
					sb1.getTeam("999Admin").setPrefix("§7[§4Admin§7] ");
					sb1.getTeam("001Mod").setPrefix("§7[§cMod§7] ");
					sb1.getTeam("000Spieler").setPrefix("§7[§aSpieler§7] ");
					
					for(Player all : Bukkit.getOnlinePlayers()){
						String oldName = all.getDisplayName();
						// This is read from the player's current scoreboard before the new one is
						// set, so it reflects the board left by the previous nick or unnick call.
						Team old = all.getScoreboard().getPlayerTeam(all);
						String Team1 = "";
						
						if(all.hasPermission(Perm.AdminRang)){
							Team1 = "999Admin";
						} else if(all.hasPermission(Perm.ModRang)){
							Team1 = "001Mod";
						} else {
							Team1 = "000Spieler";
						}
						
						sb1.getTeam(Team1).addPlayer(all);
						all.setDisplayName(sb1.getTeam(Team1).getPrefix() + all.getName());
						
						// Another player who already carries a nick keeps their team and nick.
						if(all != p && old != null && sb1.getTeam(old.getName()) != null && !oldName.equals(old.getPrefix() + all.getName())){
							sb1.getTeam(old.getName()).addPlayer(all);
							all.setDisplayName(oldName);
						}
						
						// The sender goes on the player team whatever rank they hold, e.g. shown
						// as "§7[§aSpieler§7] Max". Because this runs on every pass, it also
						// overrides the rank team the sender got on their own pass.
						sb1.getTeam("000Spieler").addPlayer(p);
						p.setDisplayName(sb1.getTeam("000Spieler").getPrefix() + args[0]);
						
						all.setScoreboard(sb1);
					}
					
					p.sendMessage(Static.nick + " Du wirst nun als " + p.getDisplayName() + " §7angezeigt!");
					p.sendMessage(Static.danger + " Sobald du den Server verlässt wird dein §5Nick §centfernt§7!");
					
				} else {
					p.sendMessage(Static.PREFIX + " Dieser Nichname ist §czu lang (max. 20) §7oder §czu kurz (min. 3)§7!");
				}
				
			} else {
				// The PermInfo config flag chooses between naming the missing permission and the
				// generic no-rights reply.
				if(Main.getPlugin().getConfig().getBoolean("PermInfo")){
					p.sendMessage(Static.perminfo + Perm.nick);
				} else {
					p.sendMessage(Static.norights);
				}
			}
			
		} else {
			sender.sendMessage(Static.noconsole);
		}
		
		return false;
	}
	
}
