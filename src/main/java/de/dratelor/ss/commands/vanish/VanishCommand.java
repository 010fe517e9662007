/*
 * Toggles vanish for the sender with no argument, or for a named online player with one, then
 * recomputes who sees whom for all online players. Console senders are refused, and other argument
 * counts print the usage line.
 */
package de.Dratelor.ss.commands.vanish;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(lang.noconsole);
        } else {
            Player p = (Player) sender;
            if(p.hasPermission(Perm.vanish)) {
                if(args.length == 0) {
                    if(VanishUtils.isVanished(p)) {
                        VanishUtils.setVanish(p,false);
                    } else {
                        VanishUtils.setVanish(p, true);
                    }
                } else if(args.length == 1) {
                    Player a = Bukkit.getPlayer(args[0]);
                    // As with the sender, the target is flipped from its current state, and the
                    // on/off message from setVanish reaches the target, not the sender.
                    if(a != null) {
                        if(VanishUtils.isVanished(a)) {
                            VanishUtils.setVanish(a,false);
                        } else {
                            VanishUtils.setVanish(a, true);
                        }
                    } else {
                        p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                    }
                } else {
                    p.sendMessage(lang.touse + " §c/vanish [player]");
                }
                // The set calls only change the list, so this call is what actually hides or shows
                // players; it also runs after usage or not-online messages.
                VanishUtils.updatevanish();
            }else {
                if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    p.sendMessage(lang.perminfo + Perm.vanish);
                } else {
                    p.sendMessage(lang.norights);
                }
            }
        }
        return true;
    }
}
