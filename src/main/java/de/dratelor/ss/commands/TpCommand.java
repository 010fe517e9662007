/*
 * Teleports players by name. One name moves the sender to that player, two names move the first
 * player to the second, and a name with three integers moves that player to those coordinates in
 * the sender's current world. Only players holding the tp permission may use it, and console
 * senders are refused. Any other argument count prints both usage forms.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(lang.noconsole);
        } else {
            Player p = (Player) sender;
            if(p.hasPermission(Perm.tp)) {
                switch (args.length) {
                    case 1:
                        // Bukkit.getPlayer only finds online players; success messages use the
                        // resolved player's name, while failures echo the typed argument.
                        Player e = Bukkit.getPlayer(args[0]);
                        if(e == null) {
                            p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                        } else {
                            p.teleport(e.getLocation());
                            p.sendMessage(lang.TPown.replace("%player%", e.getName()));
                        }
                        break;
                    case 2:
                        Player e1 = Bukkit.getPlayer(args[0]);
                        Player e2 = Bukkit.getPlayer(args[1]);
                        // The first name is checked first, so when both players are offline only
                        // the first one is reported.
                        if(e1 == null) {
                            p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                        } else if(e2 == null) {
                            p.sendMessage(lang.pnotonline.replace("%player%", args[1]));
                        } else {
                            e1.teleport(e2.getLocation());
                            p.sendMessage(lang.TPelse.replace("%player1%", e1.getName())
                                    .replace("%player2%", e2.getName()));
                        }
                        break;
                    case 4:
                        // The three numbers are validated before the player is looked up, so "/tp
                        // Steve 1 two 3" shows the usage even if Steve is offline.
                        if(!Utils.isInt(args[1]) || !Utils.isInt(args[2]) || !Utils.isInt(args[3])) {
                            p.sendMessage(lang.touse + " §c/tp [Player] (Player)§7!");
                            p.sendMessage(lang.touse + " §c/tp [Player] [X] [Y] [Z]§7!");
                        } else {
                            Player pe = Bukkit.getPlayer(args[0]);
                            int x = Integer.parseInt(args[1]);
                            int y = Integer.parseInt(args[2]);
                            int z = Integer.parseInt(args[3]);
                            if (pe == null) {
                                p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                            } else {
                                // The world is taken from the sender, not the target: "/tp Alex 10
                                // 64 -5" puts Alex at x=10, y=64, z=-5 in the sender's world, at
                                // the block corner because the values are whole numbers.
                                Location loc = new Location(p.getLocation().getWorld(), x, y, z);
                                pe.teleport(loc);
                                p.sendMessage(lang.TPelseCoords.replace("%player1%", pe.getName())
                                        .replace("%x%", x + "")
                                        .replace("%y%", y + "")
                                        .replace("%z%", z + ""));
                            }

                        }
                        break;
                    // Covers zero and three arguments as well as five or more.
                    default:
                        p.sendMessage(lang.touse + " §c/tp [Player] (Player)§7!");
                        p.sendMessage(lang.touse + " §c/tp [Player] [X] [Y] [Z]§7!");
                        break;
                }

            } else {
                if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.tp);
                } else {
                    p.sendMessage(lang.norights);
                }
            }
        }

        // Always true, so Bukkit never adds its own usage text; this method sends its own messages
        // instead.
        return true;
    }
}
