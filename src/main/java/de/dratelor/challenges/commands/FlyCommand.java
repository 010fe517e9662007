/*
 * Toggles whether a player may fly. Each call reads getAllowFlight and sets the opposite value, so
 * repeated calls switch between on and off. After the permission check, the console must name a
 * target found with Bukkit.getPlayer. A player toggles themselves with no argument or a target
 * resolved through Utils.getPlayerByStringForCommand. When another player is toggled, both the
 * target and the sender get a message. There is no "@a" form.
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

public class FlyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!sender.hasPermission(Permissions.fly)) {
            Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        // The console has no flight state of its own, so it must give a target name.
        if (!(sender instanceof Player)) {

            if (args.length == 0) {
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "fly [player]");
                return true;
            }
            Player e = Bukkit.getPlayer(args[0]);
            if (e == null) {
                Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
                return true;
            }
            // The new state is the opposite of the target's current one; for example, a target who
            // may fly loses that ability.
            if (!e.getAllowFlight()) {
                e.setAllowFlight(true);
                // The target gets the self message, then the sender gets the other message naming
                // the typed argument.
                Message.getCommandMessage("fly.self-activated").withPrefix(Prefix.SYSTEM).send(e);
                Message.getCommandMessage("fly.other-activated").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
                return true;
            }
            // Reached only when flight was already allowed, so this turns it off.
            e.setAllowFlight(false);
            Message.getCommandMessage("fly.self-deactivated").withPrefix(Prefix.SYSTEM).send(e);
            Message.getCommandMessage("fly.other-deactivated").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
            return true;
        }

        Player p = (Player) sender;

        // With no argument the player toggles their own flight and gets only the self message.
        if (args.length == 0) {
            if (!p.getAllowFlight()) {
                p.setAllowFlight(true);
                Message.getCommandMessage("fly.self-activated").withPrefix(Prefix.SYSTEM).send(p);
                return true;
            }
            p.setAllowFlight(false);
            Message.getCommandMessage("fly.self-deactivated").withPrefix(Prefix.SYSTEM).send(p);
            return true;
        }

        // Arguments after the first are ignored.
        Player e = Utils.getPlayerByStringForCommand(p, args[0]);

        if (e == null) {
            Message.getCommandDefaultMessages("player-not-online").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }
        // Same toggle as the console branch, with the same pair of messages to target and sender.
        if (!e.getAllowFlight()) {
            e.setAllowFlight(true);
            Message.getCommandMessage("fly.self-activated").withPrefix(Prefix.SYSTEM).send(e);
            Message.getCommandMessage("fly.other-activated").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
            return true;
        }
        e.setAllowFlight(false);
        Message.getCommandMessage("fly.self-deactivated").withPrefix(Prefix.SYSTEM).send(e);
        Message.getCommandMessage("fly.other-deactivated").withPrefix(Prefix.SYSTEM).replace("{0}", args[0]).send(sender);
        return true;
    }
}
