/*
 * Handles /clear for players, emptying the inventory of the sender, of one player named as the
 * argument, or of players picked by the selectors @p, @r, @a and @s; @r and @a draw from the
 * sender's world. Permission is checked before arguments are read. A missing permission reports
 * either the node or a generic refusal, depending on the PermInfo config flag.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.WorldManager;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission(Perm.clear)) {
                if (args.length == 0) {
                    ((Player) sender).getPlayer().getInventory().clear();
                    sender.sendMessage(lang.CLEARsame);
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("@p")) {
                        // A null nearest player is reported with noplayerfound.
                        Player e = WorldManager.getNearestPlayer((Player) sender);
                        if (e != null) {
                            e.getPlayer().getInventory().clear();
                            sender.sendMessage(lang.CLEARother.replace("%player%", e.getName()));
                        } else {
                            sender.sendMessage(lang.noplayerfound);
                        }
                        return true;
                    } else if (args[0].equalsIgnoreCase("@r")) {
                        // Random index into the sender's world player list: with three players,
                        // nextInt(3) yields 0, 1 or 2, and the sender itself can be picked.
                        Player e = ((Player) sender).getLocation().getWorld().getPlayers().get(new Random().nextInt(((Player) sender).getLocation().getWorld().getPlayers().size()));
                        if (e != null) {
                            e.getPlayer().getInventory().clear();
                            sender.sendMessage(lang.CLEARother.replace("%player%", e.getName()));
                        } else {
                            sender.sendMessage(lang.noplayerfound);
                        }
                        return true;
                    } else if (args[0].equalsIgnoreCase("@a")) {
                        // @a reaches only the sender's world, not the whole server, and sends a
                        // single CLEARall reply instead of one per player.
                        for (Player e : ((Player) sender).getLocation().getWorld().getPlayers()) {
                            if (e != null) {
                                e.getPlayer().getInventory().clear();
                            }
                        }
                        sender.sendMessage(lang.CLEARall);
                        return true;
                    } else if (args[0].equalsIgnoreCase("@s")) {
                        Player e = (Player) sender;
                        e.getPlayer().getInventory().clear();
                        // @s clears the sender like the bare command but replies with CLEARother
                        // naming the sender.
                        sender.sendMessage(lang.CLEARother.replace("%player%", e.getName()));
                        return true;
                    } else {
                        // Any other argument is taken as a player name; if none is online,
                        // pnotonline echoes the typed text, and unlike the selectors this path
                        // falls through to the final return.
                        Player e = Bukkit.getPlayer(args[0]);
                        if (e != null) {
                            e.getPlayer().getInventory().clear();
                            sender.sendMessage(lang.CLEARother.replace("%player%", e.getName()));
                        } else {
                            sender.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                        }
                    }
                } else {
                    sender.sendMessage(lang.touse + " §c/clear [Player]§7!");
                }
            } else {
                if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    sender.sendMessage(lang.perminfo + Perm.clear);
                } else {
                    sender.sendMessage(lang.norights);
                }
            }

        } else sender.sendMessage(lang.noconsole);
        // /clear has no usage line in plugin.yml, so returning false adds nothing.
        return false;
    }


}
