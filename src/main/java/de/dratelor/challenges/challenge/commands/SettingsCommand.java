/*
 * Opens the challenge settings GUI for a player who has the settings permission and plays a
 * note-block pling at their location as feedback; console senders get the players-only message.
 */
package de.dratelor.challenges.challenge.commands;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SettingsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The player check comes first because both the GUI and the sound need a Player.
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        Player p = (Player) sender;
        if (!p.hasPermission(Permissions.settings)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        Challenge.openSettingsGui(p);
        // Volume 1 and pitch 1, played after the GUI is opened.
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);

        return true;
    }

}
