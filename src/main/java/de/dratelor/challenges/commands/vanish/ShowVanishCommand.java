/*
 * Toggles whether a player can see vanished players, either for the sender or for a named online
 * player. The sender must be a player with the vanish permission. Each toggle flips the flag kept
 * in VanishUtils, then calls updatevanish so every online player's view is recomputed at once. Any
 * other argument count gets the usage message.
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

public class ShowVanishCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The player check runs before the permission check, so the console is turned away even
		// when it names a target.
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
                    .send(p);
			return true;
		}
		
		if (args.length == 0) {
			// The current flag is read first and inverted, and the message reports the new state.
			if (VanishUtils.canSeeVanish(p)) {
				VanishUtils.setShowVanish(p, false);
                Message.getCommandMessage("show-vanish.self-off")
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			} else {
				VanishUtils.setShowVanish(p, true);
                Message.getCommandMessage("show-vanish.self-on")
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			}
			// The flag alone changes nothing on screen; the recompute applies it to every online
			// pair of players.
			VanishUtils.updatevanish();
			return true;
		}
		if (args.length == 1) {
			// The target must be online. The reply uses the resolved player's name rather than the
			// typed argument.
			Player a = Bukkit.getPlayer(args[0]);
			if (a == null) {
                Message.getCommandDefaultMessages("player-not-online")
                        .withPrefix(Prefix.ERROR)
                        .send(p);
				return true;
			}
			if (VanishUtils.canSeeVanish(a)) {
				VanishUtils.setShowVanish(a, false);
                Message.getCommandMessage("show-vanish.other-off")
                        .replace("{0}", a.getName())
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			} else {
				VanishUtils.setShowVanish(a, true);
                Message.getCommandMessage("show-vanish.other-on")
                        .replace("{0}", a.getName())
                        .withPrefix(Prefix.SYSTEM)
                        .send(sender);
			}
			VanishUtils.updatevanish();
			return true;
		}
        Message.getCommandDefaultMessages("use")
                .withPrefix(Prefix.ERROR)
                .sendToUse(p, "showvanish [player]");
        // Unlike the other branches this returns false, so Bukkit also shows the command's usage
        // text after the plugin's message.
        return false;
	}
	
}
