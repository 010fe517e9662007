/*
 * The checks run in a fixed order: console senders are refused, then the Bingo config flag is
 * tested, and only then do the arguments choose the card, a redraw or a team change. Every path
 * returns true, so Bukkit never prints the command's own usage text.
 */
package de.Dratelor.ss.challenges.bingo;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /bingo opens your team's card, /bingo team <1-5> moves you to a team and /bingo reset (admin)
 * draws new items. Only while the Bingo goal is on, because Bingo keeps its lists only then.
 */
public class BingoCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(lang.noconsole);
			return true;
		}
		Player p = (Player) sender;

		if (!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
			// Only the language DE_de gives German replies; any other value gives English.
			p.sendMessage(lang.PREFIX + (Utils.getLanguage().equals("DE_de") ? " Die Challenge §eBingo §7ist §cnicht aktiviert§7!" : " The §eBingo §7challenge is §cnot enabled§7!"));
			return true;
		}

		if (args.length == 0) {
			Bingo.openInventory(p);
		} else if (args.length == 1 && args[0].equalsIgnoreCase("reset")) {
			if (p.hasPermission(Perm.admin)) {
				Bingo.reset();
				// The redraw is announced to every online player, not only to the sender.
				Bukkit.broadcastMessage(lang.PREFIX + (Utils.getLanguage().equals("DE_de") ? " Die Bingo-Items wurden §aneu gezogen§7!" : " The bingo items have been §adrawn again§7!"));
			} else if (Main.getPlugin().getConfig().getBoolean("PermInfo")) {
				p.sendMessage(lang.perminfo + Perm.admin);
			} else {
				p.sendMessage(lang.norights);
			}
		} else if (args.length == 2 && args[0].equalsIgnoreCase("team") && Utils.isInt(args[1])
				&& Integer.parseInt(args[1]) >= 1 && Integer.parseInt(args[1]) <= 5) {
			// At this point args[1] is a whole number from 1 to 5, so "/bingo team 3" joins team
			// 3, while "/bingo team 0", "/bingo team 6" or a bare "/bingo team" get the usage
			// message.
			BingoManager.setTeam(p, Integer.parseInt(args[1]));
		} else {
			p.sendMessage(lang.touse + " §c/bingo [reset/team] [1/2/3/4/5]§7!");
		}
		return true;
	}

}
