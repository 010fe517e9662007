/*
 * Empties player inventories after a permission check that gates every path. "@a" as the only
 * argument clears every online player and is checked before the sender type, so the console can
 * use it too. Otherwise the console must name a target, found with Bukkit.getPlayer. A player
 * either clears their own inventory with no argument or names a target, resolved through
 * Utils.getPlayerByStringForCommand. Replies are Message command messages with a system or error
 * prefix.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission(Permissions.clear)) {
            Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        // Only a single exact "@a" clears everyone; "@a" followed by more arguments falls through
        // to the single-target paths.
        if (args.length == 1 && args[0].equalsIgnoreCase("@a")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p != null) {
                    p.getInventory().clear();
                }
            }
            // The raw argument "@a" is put in as the {0} name in the reply.
            Message.getCommandMessage("clear.other-feeded").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
            return true;
        }

        if (!(sender instanceof Player)) {

            // The console has no inventory of its own, so leaving out the target is a usage error
            // rather than a self-clear.
            if (args.length == 0) {
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "clear [player]");
                return true;
            }
            Player e = Bukkit.getPlayer(args[0]);
            if (e == null) {
                Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
                return true;
            }
            e.getInventory().clear();
            Message.getCommandMessage("clear.other-cleared").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
            return true;

        }

        Player p = (Player) sender;

        if (args.length == 0) {
            p.getInventory().clear();
            Message.getCommandMessage("clear.self-cleared").withPrefix(Prefix.SYSTEM).send(sender);
            return true;
        }

        // Players resolve the target through the Utils helper, passing themselves in; a null
        // result is reported as the player not being online.
        Player e = Utils.getPlayerByStringForCommand(p, args[0]);
        if (e == null) {
            Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }
        e.getInventory().clear();
        // {0} repeats the typed argument, not the resolved player's name.
        Message.getCommandMessage("clear.other-cleared").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
        return true;
    }
}
