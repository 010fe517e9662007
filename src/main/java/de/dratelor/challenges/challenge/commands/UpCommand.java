/*
 * Moves a player with the up permission onto the block that Utils.getHighestBlock returns, either
 * for their own position or, from the Nether, for the spawn of the first loaded world.
 */
package de.dratelor.challenges.challenge.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        Player p = (Player) sender;
        if (!p.hasPermission(Permissions.up)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        // Only the NETHER environment takes this branch; a player in the End or any other world is
        // moved using their own location within their current world.
        if (p.getLocation().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
            p.teleport(Utils.getHighestBlock(Bukkit.getWorlds().get(0).getSpawnLocation()));
            Message.getCommandMessage("up.nether")
                    .withPrefix(Prefix.SYSTEM)
                    .send(sender);
            return true;
        }

        // Teleports before sending the confirmation, so the message follows the move.
        p.teleport(Utils.getHighestBlock(p.getLocation()));
        Message.getCommandMessage("up.world")
                .withPrefix(Prefix.SYSTEM)
                .send(sender);
        return true;
    }
}
