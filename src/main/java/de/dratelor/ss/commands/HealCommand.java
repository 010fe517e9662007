/*
 * Handles /heal for players, restoring full health and a full hunger bar to the sender or to one
 * online player named as the argument. Wrong argument counts print the usage hint, and a missing
 * permission is reported through the PermInfo-controlled message.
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

public class HealCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission(Perm.heal)) {
                if (args.length == 0) {
                    // Health is set to the player's current maximum, so after /sethealth 40 a
                    // healed player returns to 40 health points rather than a fixed default.
                    p.setHealth(p.getMaxHealth());
                    p.setFoodLevel(20);
                    p.sendMessage(lang.HEALown);
                } else if (args.length == 1) {
                    Player e = Bukkit.getPlayer(args[0]);
                    if (e != null) {
                        e.setHealth(e.getMaxHealth());
                        e.setFoodLevel(20);
                        // The target is told who healed them and the sender which player was
                        // healed.
                        e.sendMessage(lang.HEALyou.replace("%player%", p.getName()));
                        p.sendMessage(lang.HEALby.replace("%player%", e.getName()));
                    } else {
                        // The not-online text is built inline here instead of taken from
                        // lang.pnotonline.
                        p.sendMessage(lang.error + " Der Spieler §c" + args[0] + " §7ist nicht §aonline§7!");
                    }
                } else {
                    p.sendMessage(lang.touse + " §c/heal [Spieler]§7!");
                }
            } else {
                if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.heal);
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
