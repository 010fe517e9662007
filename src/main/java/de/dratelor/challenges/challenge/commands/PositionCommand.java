/*
 * Lets players save, look up, delete, list and teleport to named positions kept by the shared
 * PositionManager. The manager is fetched once when the command object is built, so
 * ChallengeSystem must have created it before. onCommand dispatches on the first argument
 * case-insensitively, with each action accepting an alias (set/add, get/load, delete/remove,
 * tp/teleport); onTabComplete offers those actions and, for actions that need an existing
 * position, the stored names.
 */
package de.dratelor.challenges.challenge.commands;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.PositionManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class PositionCommand implements CommandExecutor, TabCompleter {

    private PositionManager manager;

    public PositionCommand() {
        manager = ChallengeSystem.getPositionManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every action needs a player, for the current location or the teleport target, so console
        // senders are turned away first.
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        Player p = (Player) sender;
        if (args.length == 0) {
            Message.getCommandDefaultMessages("use")
                    .withPrefix(Prefix.ERROR)
                    .sendToUse(sender,  "position [set/load/get/list/delete/tp] (name)");
            return true;
        }
        // list is checked before the argument count, so it works with any number of extra
        // arguments; each name is followed by ", ", including the last.
        if (args[0].equalsIgnoreCase("list")) {
            StringBuilder positions = new StringBuilder();
            for (String pos : manager.getPositions()) {
                positions.append(pos + ", ");
            }
            Message.getCommandMessage("position.list")
                    .withPrefix(Prefix.POSITION)
                    .replace("{0}", positions.toString())
                    .send(p);
            return true;
        }
        // All remaining actions need exactly an action and a position name; anything else prints
        // the usage line.
        if (args.length != 2) {
            Message.getCommandDefaultMessages("use")
                    .withPrefix(Prefix.ERROR)
                    .sendToUse(sender, "position [set/load/get/list/delete/tp] (name)");
            return true;
        }
        String posName = args[1];
        // Defaults to where the player stands, which is what set stores; get replaces it with the
        // stored location before printing.
        Location loc = p.getLocation();
        // Saving is sent through broadcast rather than to the sender alone, carrying the name,
        // world, block coordinates and the player who set it, while the other actions only answer
        // the sender.
        if (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("add")) {
            manager.savePosition(posName, loc);
            Message.getCommandMessage("position.set")
                    .withPrefix(Prefix.POSITION)
                    .replace("{0}", posName)
                    .replace("{1}", loc.getWorld().getName())
                    .replace("{2}", "" + loc.getBlockX())
                    .replace("{3}", "" + loc.getBlockY())
                    .replace("{4}", "" + loc.getBlockZ())
                    .replace("{5}", p.getName())
                    .broadcast();
            return true;
        }
        if (args[0].equalsIgnoreCase("get") || args[0].equalsIgnoreCase("load")) {
            // Lookup, delete and teleport each check positionExists first, so getPosition and
            // deletePosition are only called for names the manager knows.
            if (!manager.positionExists(posName)) {
                Message.getCommandMessage("position.not-found")
                        .withPrefix(Prefix.POSITION)
                        .send(p);
                return true;
            }
            loc = manager.getPosition(posName);
            Message.getCommandMessage("position.load")
                    .withPrefix(Prefix.POSITION)
                    .replace("{0}", posName)
                    .replace("{1}", loc.getWorld().getName())
                    .replace("{2}", "" + loc.getBlockX())
                    .replace("{3}", "" + loc.getBlockY())
                    .replace("{4}", "" + loc.getBlockZ())
                    .send(p);
            return true;
        }
        if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove")) {
            if (!manager.positionExists(posName)) {
                Message.getCommandMessage("position.not-found")
                        .withPrefix(Prefix.POSITION)
                        .send(p);
                return true;
            }
            manager.deletePosition(posName);
            Message.getCommandMessage("position.deleted")
                    .withPrefix(Prefix.POSITION)
                    .replace("{0}", posName)
                    .send(p);
            return true;
        }
        if (args[0].equalsIgnoreCase("tp") || args[0].equalsIgnoreCase("teleport")) {
            if (!manager.positionExists(posName)) {
                Message.getCommandMessage("position.not-found")
                        .withPrefix(Prefix.POSITION)
                        .send(p);
                return true;
            }
            // Teleports straight to the stored Location, including its world, before confirming.
            p.teleport(manager.getPosition(posName));
            Message.getCommandMessage("position.tp")
                    .withPrefix(Prefix.POSITION)
                    .replace("{0}", posName)
                    .send(p);
            return true;
        }
        // An unrecognized action with a name falls through to the usage line.
        Message.getCommandDefaultMessages("use")
                .withPrefix(Prefix.ERROR)
                .sendToUse(sender,  "position [set/load/get/list/delete/tp] (name)");
        return true;
    }

    /**
     * Built lazily on the first tab completion and reused after; it holds both the main action
     * names and their aliases.
     */
    List<String> arguments = new ArrayList<>();
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (arguments.isEmpty()) {
            arguments.add("set");
            arguments.add("add");
            arguments.add("get");
            arguments.add("load");
            arguments.add("delete");
            arguments.add("remove");
            arguments.add("tp");
            arguments.add("teleport");
            arguments.add("list");
        }
        if (args.length == 1) {
            return arguments;
        }
        // Second-argument completion lists stored names only for actions that act on an existing
        // position; set and add take a new name, so they, like every other case, return null and
        // Bukkit falls back to player names.
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("get") ||
                args[0].equalsIgnoreCase("load") ||
                    args[0].equalsIgnoreCase("delete") ||
                    args[0].equalsIgnoreCase("remove") ||
                    args[0].equalsIgnoreCase("tp") ||
                    args[0].equalsIgnoreCase("teleport")) {
                return ChallengeSystem.getPositionManager().getPositions();
            }
        }
        return null;
    }
}
