/*
 * Teleports a player to another player or to block coordinates, choosing the form by the number of
 * arguments and by whether the sender is a player. The permission check comes first for every
 * sender. The console accepts two arguments (player to player) or four (player x y z). A player
 * also accepts one argument (themself to a player) and three (themself to x y z). A "~" in a
 * coordinate slot is replaced by the moved player's current block coordinate before the integer
 * check. Every path returns true, so wrong input is answered only by the plugin's own usage
 * messages.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission(Permissions.teleport)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        // The console has no position of its own, so every console form names the player to move
        // in args[0].
        if (!(sender instanceof Player)) {
            if (args.length == 2) {
                Player p = Bukkit.getPlayer(args[0]);
                Player to = Bukkit.getPlayer(args[1]);

                // If either name fails to resolve, nothing is moved.
                if (p == null || to == null) {
                    Message.getCommandDefaultMessages("player-not-online")
                            .withPrefix(Prefix.ERROR)
                            .send(sender);
                    return true;
                }
                p.teleport(to.getLocation());
                // {0} is the destination and {1} is the moved player, both echoed as typed rather
                // than as resolved names.
                Message.getCommandMessage("teleport.other")
                        .withPrefix(Prefix.SYSTEM)
                        .replace("{0}", args[1])
                        .replace("{1}", args[0])
                        .send(sender);
                return true;

            } else if (args.length == 4) {

                Player p = Bukkit.getPlayer(args[0]);
                if (p == null) {
                    Message.getCommandDefaultMessages("player-not-online")
                            .withPrefix(Prefix.ERROR)
                            .send(sender);
                    return true;
                }

                // Each "~" is written back into args, so the same string is checked, parsed and
                // echoed. For example, Alex at block (10, 64, -3) with "tp Alex ~ 70 ~" ends up
                // with args 10, 70, -3 and the message 10/70/-3.
                if (args[1].equals("~")) {
                    args[1] = p.getLocation().getBlockX() + "";
                }
                if (args[2].equals("~")) {
                    args[2] = p.getLocation().getBlockY() + "";
                }
                if (args[3].equals("~")) {
                    args[3] = p.getLocation().getBlockZ() + "";
                }
                // If any slot fails Utils.isInt, both usage forms are sent and nothing moves, so
                // Integer.parseInt below only sees strings that passed this check.
                if (!Utils.isInt(args[1]) || !Utils.isInt(args[2]) || !Utils.isInt(args[3])) {
                    Message.getCommandDefaultMessages("use")
                            .withPrefix(Prefix.ERROR)
                            .sendToUse(sender, "tp [player] (to player)");
                    Message.getCommandDefaultMessages("use")
                            .withPrefix(Prefix.ERROR)
                            .sendToUse(sender, "tp [player] (x/y/z)");
                    return true;
                }
                if (p == null) {
                    Message.getCommandDefaultMessages("player-not-online")
                            .withPrefix(Prefix.ERROR)
                            .send(sender);
                    return true;
                }

                Location location;
                // The ints widen to doubles, so the player lands on the block corner in their own
                // world, and this constructor leaves yaw and pitch at 0.
                location = new Location(p.getWorld(),
                        Integer.parseInt(args[1]),
                        Integer.parseInt(args[2]),
                        Integer.parseInt(args[3]));

                p.teleport(location);
                Message.getCommandMessage("teleport.other")
                        .withPrefix(Prefix.SYSTEM)
                        .replace("{0}", args[1] + "/" + args[2] + "/" + args[3])
                        .replace("{1}", args[0])
                        .send(sender);
                return true;
            }
            // Reached by the console with any argument count other than 2 or 4.
            Message.getCommandDefaultMessages("use")
                    .withPrefix(Prefix.ERROR)
                    .sendToUse(sender, "tp [player] (to player)");
            Message.getCommandDefaultMessages("use")
                    .withPrefix(Prefix.ERROR)
                    .sendToUse(sender, "tp [player] (x/y/z)");
            return true;
        }

        // From here the sender is a player, and the forms that name no player move the sender.
        Player p = (Player) sender;
        if (args.length == 1) {
            // The target is resolved through Utils.getPlayerByStringForCommand with the sender
            // passed in, while the two-name form below uses Bukkit.getPlayer directly.
            Player e = Utils.getPlayerByStringForCommand(p, args[0]);
            if (e == null) {
                Message.getCommandDefaultMessages("player-not-online")
                        .withPrefix(Prefix.ERROR)
                        .send(sender);
                return true;
            }
            p.teleport(e.getLocation());
            Message.getCommandMessage("teleport.self")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", args[0])
                    .send(sender);
            return true;
        } else if (args.length == 3) {
            // With three arguments the sender moves themself, so "~" takes the sender's own block
            // position.
            if (args[0].equals("~")) {
                args[0] = p.getLocation().getBlockX() + "";
            }
            if (args[1].equals("~")) {
                args[1] = p.getLocation().getBlockY() + "";
            }
            if (args[2].equals("~")) {
                args[2] = p.getLocation().getBlockZ() + "";
            }
            // Unlike the other coordinate failures, only the player-form usage line is sent here.
            if (!Utils.isInt(args[0]) || !Utils.isInt(args[1]) || !Utils.isInt(args[2])) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "tp [player] (to player)");
                return true;
            }
            Location location;
            location = new Location(p.getWorld(),
                    Integer.parseInt(args[0]),
                    Integer.parseInt(args[1]),
                    Integer.parseInt(args[2]));

            p.teleport(location);
            Message.getCommandMessage("teleport.self")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", args[0] + "/" + args[1] + "/" + args[2])
                    .send(sender);
            return true;
        } else if (args.length == 2) {
            // Two names move one player to another. Both are looked up with Bukkit.getPlayer and
            // must be online.
            Player e = Bukkit.getPlayer(args[0]);
            Player to = Bukkit.getPlayer(args[1]);
            if (e == null || to == null) {
                Message.getCommandDefaultMessages("player-not-online")
                        .withPrefix(Prefix.ERROR)
                        .send(sender);
                return true;
            }
            e.teleport(to.getLocation());
            Message.getCommandMessage("teleport.other")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", args[1])
                    .replace("{1}", args[0])
                    .send(sender);
            return true;
        } else if (args.length == 4) {
            // The player to move is resolved like the one-argument form. Its position fills any
            // "~" and its world is used, not the sender's.
            Player e = Utils.getPlayerByStringForCommand(p, args[0]);

            if (e == null) {
                Message.getCommandDefaultMessages("player-not-online")
                        .withPrefix(Prefix.ERROR)
                        .send(sender);
                return true;
            }

            if (args[1].equals("~")) {
                args[1] = e.getLocation().getBlockX() + "";
            }
            if (args[2].equals("~")) {
                args[2] = e.getLocation().getBlockY() + "";
            }
            if (args[3].equals("~")) {
                args[3] = e.getLocation().getBlockZ() + "";
            }
            // A non-integer coordinate sends both usage lines and leaves the player where they
            // are.
            if (!Utils.isInt(args[1]) || !Utils.isInt(args[2]) || !Utils.isInt(args[3])) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "tp [player] (to player)");
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "tp [player] (x/y/z)");
                return true;
            }

            Location location;
            location = new Location(e.getWorld(),
                    Integer.parseInt(args[1]),
                    Integer.parseInt(args[2]),
                    Integer.parseInt(args[3]));

            e.teleport(location);
            Message.getCommandMessage("teleport.other")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", args[1] + "/" + args[2] + "/" + args[3])
                    .replace("{1}", args[0])
                    .send(sender);
            return true;
        }

        // Reached with zero arguments or more than four.
        Message.getCommandDefaultMessages("use")
                .withPrefix(Prefix.ERROR)
                .sendToUse(sender, "tp [player] (to player)");
        Message.getCommandDefaultMessages("use")
                .withPrefix(Prefix.ERROR)
                .sendToUse(sender, "tp [player] (x/y/z)");
        return true;
    }
}
