/*
 * Opens the developer menu for a player when Utils.isValidDevKey() holds. Otherwise it answers as
 * if the command did not exist: players get a localized error and the console gets the server's
 * stock unknown-command text.
 */
package de.Dratelor.ss.challenges.dev.commands;

import de.Dratelor.ss.challenges.dev.gui.DevGUI;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DevGUICommand implements CommandExecutor {

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {

        // Without a valid key the command hides itself, so neither players nor the console learn
        // that it exists.
        if (Utils.isValidDevKey()){

            if (sender instanceof Player) {

                Player p = (Player) sender;

                DevGUI.open(p);

            } else sender.sendMessage(lang.noconsole);

        } else {

            if (sender instanceof Player) {

                // The German text is used only when the language is exactly "DE_de"; any other
                // value gets the English text.
                sender.sendMessage(lang.error + (Utils.getLanguage().equals("DE_de") ? " Der Befehl §c§l/dev §7wurde nicht gefunden!" : " The command §c§l/dev §7doesn't exist!"));

            } else {

                sender.sendMessage("Unknown command. Type \"/help\" for help.");

            }

        }

        return false;
    }
}
