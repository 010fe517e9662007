/*
 * Sends the issuing player their own ping with the system prefix. Senders that are not players get
 * the players-only error instead. getPing's value is turned into text before it fills the {0}
 * placeholder.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        Player p = (Player) sender;
        Message.getCommandMessage("ping.set")
                .withPrefix(Prefix.SYSTEM)
                .replace("{0}", getPing(p) + "")
                .send(sender);
        return true;
    }

    /**
     * Returns a boxed Integer, and the + "" in onCommand turns it into decimal digits for the
     * message.
     */
    public Integer getPing(Player p) {
        return p.getPing();
    }

}
