/*
 * Sets or shows the server-wide maximum health stored under Health in the plugin config. With one
 * integer argument it saves the value, reloads the config and applies it as maximum health to
 * every online player; any other argument count only reports the stored value. Players and console
 * alike may use it if they hold the sethealth permission.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SetHealthCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission(Perm.sethealth)) {
            if (args.length == 1) {
                // args[0] must be an integer. Anything else gets the usage text before anything is
                // saved.
                int amount;
                try {
                    amount = Integer.parseInt(args[0]);
                } catch (NumberFormatException e) {
                    sender.sendMessage(lang.touse + " §c/sethealth [HP]§7!");
                    return false;
                }
                FileConfiguration config = Main.getPlugin().getConfig();
                config.set("Health", amount);
                // Saving writes the new value to disk and reloading reads the file back, so later
                // getConfig calls, such as the info branch, see the saved number.
                Main.getPlugin().saveConfig();
                Main.getPlugin().reloadConfig();

                for (Player all : Bukkit.getOnlinePlayers()) {
                    // Only players online at this moment get the new maximum.
                    all.setMaxHealth(amount);
                }
                // The reply echoes the typed text, so /sethealth +40 stores 40 but reports +40.
                sender.sendMessage(lang.HEALTHset.replace("%health%", "" + args[0]));
            } else {
                FileConfiguration config = Main.getPlugin().getConfig();
                int hearts = config.getInt("Health");
                sender.sendMessage(lang.HEALTHinfo.replace("%health%", "" + hearts));
            }

        } else {
            if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                sender.sendMessage(lang.perminfo + Perm.sethealth);
            } else {
                sender.sendMessage(lang.norights);
            }
        }
        return false;
    }

}
