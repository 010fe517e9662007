/*
 * Handles /deop: it removes operator status from one online player named in the only argument,
 * confirms to the issuer and notifies every online player holding the admin or op permission.
 * Players need the op permission, while the console skips the permission check and uses its own
 * DEOP_CONSOLE messages, which carry no issuer name. Wrong argument counts print the usage hint.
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

public class DeOpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission(Perm.op)) {
                if (args.length == 1) {
                    Player e = Bukkit.getPlayer(args[0]);
                    if (e == null) {
                        p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                        return false;
                    }
                    // Status is removed before the broadcast, so whether the removed player still
                    // sees the notice depends on the permissions left after losing op.
                    e.setOp(false);
                    p.sendMessage(lang.DEOP_PLAYER_OWN.replace("%player%", e.getName()));
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        if (all.hasPermission(Perm.admin) || all.hasPermission(Perm.op)) {
                            // %remplayer% takes the removed player's name and %you% the issuer's.
                            all.sendMessage(lang.DEOP_PLAYER_ELSE.replace("%remplayer%", e.getName()).replace("%you%", p.getName()));
                        }
                    }
                } else {
                    sender.sendMessage(lang.touse + " §c/deop [Player]§7!");
                }
            } else {
                if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.op);
                } else {
                    p.sendMessage(lang.norights);
                }
            }
        } else {
            // Console path: same steps as the player path, without a permission check.
            if (args.length == 1) {
                Player e = Bukkit.getPlayer(args[0]);
                if (e == null) {
                    sender.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                    return false;
                }
                e.setOp(false);
                sender.sendMessage(lang.DEOP_CONSOLE_OWN.replace("%player%", e.getName()));
                for (Player all : Bukkit.getOnlinePlayers()) {
                    if (all.hasPermission(Perm.admin) || all.hasPermission(Perm.op)) {
                        all.sendMessage(lang.DEOP_CONSOLE_ELSE.replace("%remplayer%", e.getName()));
                    }
                }
            } else {
                sender.sendMessage(lang.touse + " §c/deop [Player]§7!");
            }
        }

        // Also reached after success; /deop has no usage line in plugin.yml, so nothing is added.
        return false;
    }

}
