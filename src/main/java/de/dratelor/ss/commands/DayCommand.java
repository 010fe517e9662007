/*
 * Handles /day by setting the sender's current world to tick 1000, the morning time the vanilla
 * day preset uses, and reporting it with TIMEday; only players may run it.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DayCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) { sender.sendMessage(lang.noconsole); return false; }
        if (sender.hasPermission(Perm.day)) {
            Player p = (Player) sender;
            World world = p.getLocation().getWorld();
            // Only the world the sender stands in changes; other worlds keep their time.
            world.setTime(1000);
            sender.sendMessage(lang.TIMEday.replace("world", world.getName()));
        }

        return false;
    }

}
