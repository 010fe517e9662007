/*
 * Moves world time to tick 13000 for whoever runs the command. Permission is checked first. A
 * player changes only the world they stand in, while the console changes every loaded world. Every
 * path returns true, so Bukkit never adds its own usage text.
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

public class NightCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Denied senders get the error and stop here, before any world is touched.
        if (!sender.hasPermission(Permissions.night)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        World world;

        if (sender instanceof Player) {
            Player p = (Player) sender;
            world = p.getLocation().getWorld();
            // Only the sender's current world changes, and the reply names that same world.
            world.setTime(13000);
        } else {
            // The console has no location, so it names the first world in Bukkit's list even
            // though the loop below changes all of them.
            world = Bukkit.getWorlds().get(0);
            for (World w : Bukkit.getWorlds()) {
                w.setTime(13000);
            }
        }
        Message.getCommandMessage("night.set")
                .replace("{0}", world.getName())
                .withPrefix(Prefix.SYSTEM)
                .send(sender);
        return true;
    }
}
