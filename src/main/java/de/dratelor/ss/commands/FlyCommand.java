/*
 * Toggles the ability to fly for the player who runs /fly, gated by the fly permission node.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission(Perm.fly)) {
                if (p.getAllowFlight() == false) {
                    // First use grants the ability to fly without lifting the player into the air.
                    p.setAllowFlight(true);
                    p.sendMessage(lang.FLYon);
                } else {
                    // Flight is taken away only while the player is airborne; if flight is allowed
                    // but the player stands on the ground, the command changes nothing and sends
                    // no message.
                    if (p.isFlying() == true) {
                        p.setAllowFlight(false);
                        p.sendMessage(lang.FLYoff);
                    }
                }
            } else {
                if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.fly);
                } else {
                    p.sendMessage(lang.norights);
                }
            }
        } else {
            sender.sendMessage(lang.noconsole);
        }

        return false;
    }

}
