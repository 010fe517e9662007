/*
 * Sets health to getMaxHealth and food level to 20 after a permission check. "@a" heals every
 * online player from any sender. The console must name a target, found with Bukkit.getPlayer. A
 * player heals themselves with no argument or names a target, resolved through
 * Utils.getPlayerByStringForCommand. Each heal path sets both values in the same order.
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

public class HealCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission(Permissions.heal)) {
            Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        // "@a" as the only argument is checked before the sender type, so the console can heal
        // everyone.
        if (args.length == 1 && args[0].equalsIgnoreCase("@a")) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p != null) {
                    // Health is set from each player's own getMaxHealth, so a player with a raised
                    // maximum is also filled completely.
                    p.setHealth(p.getMaxHealth());
                    p.setFoodLevel(20);
                }
            }
            // The reply uses "heal.other" with "@a" as {0}.
            Message.getCommandMessage("heal.other").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
            return true;
        }

        if (!(sender instanceof Player)) {

            // A console cannot heal itself, so no target is a usage error.
            if (args.length == 0) {
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "heal [player]");
                return true;
            }

            Player e = Bukkit.getPlayer(args[0]);
            if (e == null) {
                Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
                return true;
            }

            e.setHealth(e.getMaxHealth());
            e.setFoodLevel(20);
            Message.getCommandMessage("heal.other").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
            return true;
        }

        Player p = (Player) sender;

        // With no argument the player heals themselves and gets the self message.
        if (args.length == 0) {
            p.setHealth(p.getMaxHealth());
            p.setFoodLevel(20);
            Message.getCommandMessage("heal.self").withPrefix(Prefix.SYSTEM).send(sender);
            return true;
        }

        // A null from the Utils lookup is reported as the target not being online.
        Player e = Utils.getPlayerByStringForCommand(p, args[0]);
        if (e == null) {
            Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }
        e.setHealth(e.getMaxHealth());
        e.setFoodLevel(20);
        // {0} is the typed argument, not the resolved player's name.
        Message.getCommandMessage("heal.other").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
        return true;
    }
}
