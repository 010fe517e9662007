/*
 * Opens another online player's inventory for the sending player and plays a sound. Checks run in
 * a fixed order: players only, then permission, then exactly one argument, then the target lookup
 * with Bukkit.getPlayer.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvseeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Checked before the permission, so the console always gets the players-only message,
        // whatever its permissions.
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        Player p = (Player) sender;

        if (!p.hasPermission(Permissions.invsee)) {
            Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        // Exactly one name is required; zero, two or more arguments all give the usage error.
        if (args.length != 1) {
            Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "invsee [player]");
            return true;
        }

        // Unlike the other commands, this uses Bukkit.getPlayer directly even for player senders.
        Player e = Bukkit.getPlayer(args[0]);
        if (e == null) {
            Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        // The target's inventory, as returned by getInventory, is passed straight to
        // openInventory.
        p.openInventory(e.getInventory());
        // The sound plays only for the viewer, at their own location, with volume 1 and pitch 1.
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
        return true;
    }
}
