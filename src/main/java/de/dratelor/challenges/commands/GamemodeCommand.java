/*
 * Changes a player's game mode. The first argument, a number or a mode name, is parsed by
 * getGamemode, and an optional second argument names the target. After the permission check, a
 * missing or unparsable mode gives the usage error. The console must then name a target, found
 * with Bukkit.getPlayer. A player with no second argument changes their own mode; otherwise the
 * target is resolved through Utils.getPlayerByStringForCommand. Mode names in replies are
 * formatted with Utils.getName.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class GamemodeCommand implements CommandExecutor, TabCompleter {

    /**
     * Maps the input to a GameMode and returns null when nothing matches.
     */
    @Nullable
    private GameMode getGamemode(String input) {
        // Numeric input goes through GameMode.getByValue, so "1" gives CREATIVE. A number with no
        // matching mode returns null from that lookup and ends in the usage error.
        if (Utils.isInt(input)) {
            return GameMode.getByValue(Integer.parseInt(input));
        }
        // Names match case-insensitively and only in full, so "CREATIVE" works but an abbreviation
        // such as "c" returns null.
        if (input.equalsIgnoreCase("survival")) {
            return GameMode.SURVIVAL;
        }
        if (input.equalsIgnoreCase("adventure")) {
            return GameMode.ADVENTURE;
        }
        if (input.equalsIgnoreCase("creative")) {
            return GameMode.CREATIVE;
        }
        if (input.equalsIgnoreCase("spectator")) {
            return GameMode.SPECTATOR;
        }
        return null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission(Permissions.gamemode)) {
            Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        // The mode is checked before the sender type, so the console also gets the usage error for
        // a missing or bad mode.
        if (args.length == 0) {
            Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "gamemode [0-3] [player]");
            return true;
        }
        GameMode m = getGamemode(args[0]);
        if (m == null) {
            Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "gamemode [0-3] [player]");
            return true;
        }

        if (!(sender instanceof Player)) {
            // The console has no game mode of its own, so it must give a target as the second
            // argument.
            if (args.length == 1) {
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "gamemode [0-3] [player]");
                return true;
            }
            Player e = Bukkit.getPlayer(args[1]);
            if (e == null) {
                Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
                return true;
            }
            e.setGameMode(m);
            // The target gets the self message; the sender then gets the other message, with the
            // mode as {0} and the typed name as {1}.
            Message.getCommandMessage("gamemode.self-changed").withPrefix(Prefix.SYSTEM).replace("{0}", Utils.getName(m.name())).send(e);
            Message.getCommandMessage("gamemode.other-changed").withPrefix(Prefix.SYSTEM).replace("{0}", Utils.getName(m.name())).replace("{1}", args[1]).send(sender);
            return true;
        }

        Player p = (Player) sender;

        // With exactly one argument the player changes their own mode.
        if (args.length == 1) {
            p.setGameMode(m);
            Message.getCommandMessage("gamemode.self-changed").withPrefix(Prefix.SYSTEM).replace("{0}", Utils.getName(m.name())).send(p);
            return true;
        }

        // A null result from the Utils helper is reported as the target not being online.
        Player e = Utils.getPlayerByStringForCommand(p, args[1]);

        if (e == null) {
            Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        e.setGameMode(m);
        Message.getCommandMessage("gamemode.self-changed").withPrefix(Prefix.SYSTEM).replace("{0}", Utils.getName(m.name())).send(e);
        Message.getCommandMessage("gamemode.other-changed").withPrefix(Prefix.SYSTEM).replace("{0}", Utils.getName(m.name())).replace("{1}", args[1]).send(sender);
        return true;
    }

    /**
     * One list is shared by every tab-completion call and returned directly; the isEmpty check
     * fills it only on the first call.
     */
    List<String> suggestions = new ArrayList<>();

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (suggestions.isEmpty()) {
            suggestions.add("survival");
            suggestions.add("adventure");
            suggestions.add("creative");
            suggestions.add("spectator");
        }
        // Only mode names are suggested, and only for the first argument; numbers work in
        // getGamemode but are not offered. At the target position, null lets Bukkit fall back to
        // its default completion of online player names.
        if (args.length == 1) {
            return suggestions;
        }
        return null;
    }
}
