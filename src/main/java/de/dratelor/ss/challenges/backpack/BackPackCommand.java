/*
 * Handles the backpack command by checking three things in order: the Perm.bp permission, the
 * ChallengeSettings.BackPack config flag, and whether the sender is a player. Only if all pass
 * does it open the backpack; each failed check sends its own lang message.
 */
package de.Dratelor.ss.challenges.backpack;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackPackCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// Permission is tested first, so a sender without rights gets norights even when the
		// backpack is disabled.
		if(sender.hasPermission(Perm.bp)) {
			if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.BackPack")) {
				if (sender instanceof Player) {

					Player p = (Player) sender;

					BackPackUtils.openBackpack(p);

				} else {
					sender.sendMessage(lang.noconsole);
				}
			}else{
				sender.sendMessage(lang.BackpackError);
			}
		}else{
			sender.sendMessage(lang.norights);
		}
		
		// Returning true tells Bukkit the command was handled, so no usage text is shown.
		return true;
	}

}
