/*
 * Removes the sender's nick by rebuilding the rank scoreboard and resetting their display name to
 * rank prefix plus real name. Two passes run in order: the first ranks every online player by the
 * sender's permissions, and the second ranks each player by their own. The second board is the one
 * left on all players. Only the sender's display name changes; other players keep theirs.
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

public class UnnickCommand implements CommandExecutor {
	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		if(sender instanceof Player){
			
			Player p = (Player) sender;
			
			if(p.hasPermission(Perm.nick)){
				
				// A nick is detected only by the real name being absent from the display name;
				// e.g. for "Steve", "§7[§aSpieler§7] Steve" counts as not nicked.
				if(p.getDisplayName().contains(p.getName())){
					p.sendMessage(Static.nick + " §cDu bist nicht genickt!");
				} else {
					Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
					sb.registerNewTeam("999Admin");
					sb.registerNewTeam("001Mod");
					sb.registerNewTeam("000Spieler");
					
					sb.getTeam("999Admin").setPrefix("§7[§4Admin§7] ");
					sb.getTeam("001Mod").setPrefix("§7[§cMod§7] ");
					sb.getTeam("000Spieler").setPrefix("§7[§aSpieler§7] ");
					
					for(Player all : Bukkit.getOnlinePlayers()){
						String Team1 = "";
						
						// Team1 is chosen from p rather than from all, so every player lands in
						// the same team on this board.
						if(p.hasPermission(Perm.AdminRang)){
							Team1 = "999Admin";
						} else if(p.hasPermission(Perm.ModRang)){
							Team1 = "001Mod";
						} else {
							Team1 = "000Spieler";
						}
						
						sb.getTeam(Team1).addPlayer(all);
						if(all == p){
							all.setDisplayName(sb.getTeam(Team1).getPrefix() + all.getName());
						}
						
						all.setScoreboard(sb);
					}
					
					// This second pass uses each player's own permissions and replaces the
					// scoreboard set by the first pass on every player. It also resets the sender's
					// display name to the real name, which removes the nick.
					Scoreboard sb1 = Bukkit.getScoreboardManager().getNewScoreboard();
					sb1.registerNewTeam("999Admin");
					sb1.registerNewTeam("001Mod");
					sb1.registerNewTeam("000Spieler");
					
					sb1.getTeam("999Admin").setPrefix("§7[§4Admin§7] ");
					sb1.getTeam("001Mod").setPrefix("§7[§cMod§7] ");
					sb1.getTeam("000Spieler").setPrefix("§7[§aSpieler§7] ");
					
					for(Player all : Bukkit.getOnlinePlayers()){
						String Team1 = "";
						
						if(all.hasPermission(Perm.AdminRang)){
							Team1 = "999Admin";
						} else if(all.hasPermission(Perm.ModRang)){
							Team1 = "001Mod";
						} else {
							Team1 = "000Spieler";
						}
						
						// This pass does not restore other players' earlier nick teams, so a
						// player who is still nicked is filed under their rank team while keeping
						// the nick display name.
						sb1.getTeam(Team1).addPlayer(all);
						if(all == p){
							all.setDisplayName(sb1.getTeam(Team1).getPrefix() + all.getName());
						}
						
						all.setScoreboard(sb1);
					}
					
					p.sendMessage(Static.nick + " Dein Nick wurde §aentfernt§7!");
				}
			} else {
				if(Main.getPlugin().getConfig().getBoolean("PermInfo")){
					p.sendMessage(Static.perminfo + Perm.nick);
				} else {
					p.sendMessage(Static.norights);
				}
			}
			
		} else {
			sender.sendMessage(Static.noconsole);
		}
		
		// Returning true tells Bukkit the command was handled, so it sends no usage text.
		return true;
	}
	
}
