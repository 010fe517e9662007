/*
 * Toggles whether a player is vanished, for the sender or for a named online player, in the same
 * way ShowVanishCommand toggles the see-vanished flag. The sender must be a player holding the
 * vanish permission. After each toggle, updatevanish recomputes which online players see each
 * other. Every branch returns true.
 */
package de.dratelor.challenges.commands.vanish;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The console is rejected before the permission check, even when a target is named.
		if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission(Permissions.vanish)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
			return true;
		}

		if (args.length == 0) {
			// Inverts the stored flag, and the message names the state just set.
			if (VanishUtils.isVanished(p)) {
				VanishUtils.setVanish(p, false);
                Message.getCommandMessage("vanish.self-off")
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			} else {
				VanishUtils.setVanish(p, true);
                Message.getCommandMessage("vanish.self-on")
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			}
			// Without this call the change would not reach the hide and show state of the players
			// already online.
			VanishUtils.updatevanish();
			return true;
		}
		if (args.length == 1) {
			// The target must be online, and the reply names the resolved player, not the typed
			// string.
			Player a = Bukkit.getPlayer(args[0]);
			if (a == null) {
                Message.getCommandDefaultMessages("player-not-online")
                        .withPrefix(Prefix.ERROR)
                        .send(sender);
				return true;
			}
			if (VanishUtils.isVanished(a)) {
				VanishUtils.setVanish(a, false);
                Message.getCommandMessage("vanish.other-off")
                        .replace("{0}", a.getName())
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			} else {
				VanishUtils.setVanish(a, true);
                Message.getCommandMessage("vanish.other-on")
                        .replace("{0}", a.getName())
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			}
			VanishUtils.updatevanish();
			return true;
		}
        // Reached when two or more arguments are given.
        Message.getCommandDefaultMessages("use")
                .withPrefix(Prefix.ERROR)
                .sendToUse(p, "vanish [player]");
        return true;
	}

}
