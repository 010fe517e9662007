/*
 * Handles /feed for players, filling the hunger bar of the sender or of one online player named as
 * the argument; food level 20 is the full bar. A missing permission reports the node or a generic
 * refusal, depending on the PermInfo config flag.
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

public class FeedCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {

            Player p = (Player) sender;
            if (p.hasPermission(Perm.feed)) {
                if (args.length == 0) {
                    // Only the food level is set; health and saturation are left as they are.
                    p.setFoodLevel(20);
                    p.sendMessage(lang.FEEDown);
                } else if (args.length == 1) {
                    Player e = Bukkit.getPlayer(args[0]);
                    if (e != null) {
                        e.setFoodLevel(20);
                        // The target learns who fed them and the sender learns who was fed; each
                        // message fills %player% with the other party's name.
                        e.sendMessage(lang.FEEDyou.replace("%player%", p.getName()));
                        p.sendMessage(lang.FEEDby.replace("%player%", e.getName()));
                    } else {
                        p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                    }

                } else {
                    p.sendMessage(lang.touse + " §c/feed [Spieler]§7!");
                }
            } else {
                if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.feed);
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
