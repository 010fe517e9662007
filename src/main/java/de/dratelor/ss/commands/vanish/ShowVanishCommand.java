/*
 * Toggles whether a player can see vanished players. With no argument it acts on the sender, and
 * with one it acts on a named online player. After any branch that passes the permission check, it
 * reapplies visibility for every online player through VanishUtils.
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

public class ShowVanishCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage(lang.noconsole);
        } else {
            Player p = (Player) sender;
            if(p.hasPermission(Perm.vanish)) {
                if(args.length == 0) {
                    // The current state is read first, so each call flips it.
                    if(VanishUtils.canSeeVanish(p)) {
                        VanishUtils.setShowVanish(p,false);
                    } else {
                        VanishUtils.setShowVanish(p, true);
                    }
                } else if(args.length == 1) {
                    Player a = Bukkit.getPlayer(args[0]);
                    // The confirmation from setShowVanish goes to the toggled player, so the
                    // sender gets no reply when changing someone else.
                    if(a != null) {
                        if(VanishUtils.canSeeVanish(a)) {
                            VanishUtils.setShowVanish(a,false);
                        } else {
                            VanishUtils.setShowVanish(a, true);
                        }
                    } else {
                        p.sendMessage(lang.pnotonline.replace("%player%", args[0]));
                    }
                } else {
                    p.sendMessage(lang.touse + " §c/showvanish [player]");
                }
                // Runs even after a usage or not-online message; with no state change it simply
                // reapplies the current visibility.
                VanishUtils.updatevanish();
            } else {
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
