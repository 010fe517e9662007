/*
 * Kicks one online player with a reason and tells the issuer which player left and why. There is
 * no player check, so the console can use it too, subject to the same kick permission.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission(Perm.kick)) {

            if (args.length == 0) {
                sender.sendMessage(lang.touse + " §c/kick [Player] [Reason]");
            } else {
                // Exactly two arguments are accepted, so the reason is a single word: /kick
                // someone spam works, while /kick someone heavy spam prints the usage hint.
                if (args.length == 2) {
                    Player e = Bukkit.getPlayer(args[0]);
                    if (e != null) {
                        // The reason shown on the kick screen is the raw second argument.
                        e.kickPlayer(lang.PREFIX + " Du wurdest vom Server §cgekickt§7! \n \n§7Grund: §c" + args[1]);
                        sender.sendMessage(lang.PREFIX + " Der Spieler §c§l" + e.getName() + " §7wurde für den Grund §c" + args[1] + " §7vom Server gekickt§7!");
                    } else {
                        sender.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                    }
                } else {
                    sender.sendMessage(lang.touse + " §c/kick [Player] [Reason]");
                }


            }

        } else {
            if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                sender.sendMessage(lang.perminfo + Perm.kick);
            } else {
                sender.sendMessage(lang.norights);
            }
        }


        // This is the only return, so Bukkit never adds a usage message of its own for /kick.
        return true;
    }


}
