/*
 * Handles /night by setting the sender's current world to tick 13000, the time the vanilla night
 * preset uses, and reporting it with TIMEnight; only players may run it.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NightCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) { sender.sendMessage(lang.noconsole); return false; }
        if (sender.hasPermission(Perm.night)) {
            Player p = (Player) sender;
            World world = p.getLocation().getWorld();
            // Only the world the sender stands in changes; other worlds keep their time.
            world.setTime(13000);
            sender.sendMessage(lang.TIMEnight.replace("world", world.getName()));
        }
        return false;
    }

}
