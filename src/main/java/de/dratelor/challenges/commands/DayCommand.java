/*
 * Sets world time to 1000 after a permission check. A player changes only the world they stand in,
 * while the console changes every loaded world. The reply names the player's world, or for the
 * console the first entry of Bukkit.getWorlds.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DayCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission(Permissions.day)) {
            Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        World world;
        if (sender instanceof Player) {
            Player p = (Player) sender;
            world = p.getLocation().getWorld();
            world.setTime(1000);
        } else {
            // The console has no location, so the first loaded world is used only for the reply;
            // the loop below still sets the time in every world.
            world = Bukkit.getWorlds().get(0);
            for (World w : Bukkit.getWorlds()) {
                w.setTime(1000);
            }
        }

        // For the console the reply names just one world even though all worlds were changed.
        Message.getCommandMessage("day.set").replace("{0}", world.getName()).withPrefix(Prefix.SYSTEM).send(sender);
        return true;
    }
}
