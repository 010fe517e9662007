/*
 * Handles /op: it grants operator status to one online player named in the only argument, notifies
 * every online player holding the admin or op permission, then tells the new operator and the
 * issuer. Players need the op permission, while the console has no permission check and uses the
 * OP_CONSOLE messages, which name no issuer. Wrong argument counts print the usage hint.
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

public class OpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.hasPermission(Perm.op)) {
                if (args.length == 1) {

                    Player e = Bukkit.getPlayer(args[0]);
                    if (e == null) {
                        p.sendMessage(lang.pnotonline.replace("%player%", args[0]));

                    } else {
                        // The broadcast runs before setOp(true), so whether the target also sees
                        // it depends on the permissions they hold before being made operator.
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            if (all.hasPermission(Perm.admin) || all.hasPermission(Perm.op)) {
                                // %player% takes the target's name and %you% the issuer's.
                                all.sendMessage(lang.OP_PLAYER_ELSE.replace("%player%", e.getName()).replace("%you%", p.getName()));
                            }
                        }
                        e.setOp(true);
                        // Here %player% is the issuer, shown to the new operator; in the next line
                        // it is the target, shown to the issuer.
                        e.sendMessage(lang.OP_PLAYER_FROMOTHER.replace("%player%", p.getName()));
                        p.sendMessage(lang.OP_PLAYER_OWN.replace("%player%", e.getName()));
                    }
                } else {
                    sender.sendMessage(lang.touse + " §c/op [Player]§7!");
                }
            } else {
                if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.op);
                } else {
                    p.sendMessage(lang.norights);
                }
            }
        } else {
            if (args.length == 1) {
                Player e = Bukkit.getPlayer(args[0]);
                if (e == null) {
                    sender.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                    // This early return and the fall-through both return false; /op has no usage
                    // line in plugin.yml, so nothing is added.
                    return false;
                } else {
                    // Console path: same order as above, broadcast first and setOp after.
                    for (Player all : Bukkit.getOnlinePlayers()) {
                        if (all.hasPermission(Perm.admin) || all.hasPermission(Perm.op)) {
                            all.sendMessage(lang.OP_CONSOLE_ELSE.replace("%player%", e.getName()));
                        }
                    }
                    e.setOp(true);
                    // The message the target gets from a console op has no placeholder to fill.
                    e.sendMessage(lang.OP_CONSOLE_FROMOTHER);
                    sender.sendMessage(lang.OP_CONSOLE_OWN.replace("%player%", e.getName()));
                }
            } else {
                sender.sendMessage(lang.touse + " §c/op [Spieler]§7!");
            }
        }


        return false;
    }

}
