/*
 * Routes the single argument of the /gui command to one of seven menu openers, each reached only
 * by a player holding that menu's permission node or the catch-all openAll node. The argument is
 * matched without regard to case, and any other keyword or argument count gets a usage line. A
 * refused player gets one of two messages, chosen by the PermInfo config flag. Console senders are
 * turned away before any argument is read, because every menu is opened for a Player.
 */
package de.Dratelor.ss.GuiCommands;

import de.Dratelor.ss.challenges.gui.Einstellungen;
import de.Dratelor.ss.challenges.gui.Geschafft;
import de.Dratelor.ss.challenges.gui.Gescheitert;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenGuiCommand implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (sender instanceof Player) {

			Player p = (Player) sender;

			// Zero or several arguments fall to the outer else and get the same usage text as an
			// unknown keyword.
			if (args.length == 1) {

				if (args[0].equalsIgnoreCase("pluginsettings")) {

					// p and sender are the same object here, so checking either one is equivalent;
					// the specific node or openAll grants access.
					if (p.hasPermission(Perm.openPluginSettings) || sender.hasPermission(Perm.openAll)) {

						de.Dratelor.ss.challenges.gui.AllgSettings.openGUI(p);

					} else {
						// Bukkit's getBoolean yields false for a missing key, so PermInfo must be
						// set to true to reveal a node. When it is, the message is perminfo
						// followed by the missing node, e.g. Perm.openPluginSettings; otherwise
						// only the generic norights text is sent.
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openPluginSettings);

						} else {
							p.sendMessage(lang.norights);

						}
					}

				} else if (args[0].equalsIgnoreCase("menu")) {

					if (p.hasPermission(Perm.openMain) || sender.hasPermission(Perm.openAll)) {

						Hauptmenu.OpenGUI(p);

					} else {
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openMain);

						} else {
							p.sendMessage(lang.norights);

						}

					}

				} else if (args[0].equalsIgnoreCase("settings")) {

					if (p.hasPermission(Perm.openEinstellungen) || sender.hasPermission(Perm.openAll)) {

						Einstellungen.openGUI(p);

					} else {
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openEinstellungen);

						} else {
							p.sendMessage(lang.norights);

						}

					}

				} else if (args[0].equalsIgnoreCase("heartsettings")) {

					if (p.hasPermission(Perm.openHeartSettings) || sender.hasPermission(Perm.openAll)) {

						de.Dratelor.ss.challenges.gui.HerzenGUI.openGUI(p);

					} else {
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openHeartSettings);

						} else {
							p.sendMessage(lang.norights);

						}

					}

				} else if (args[0].equalsIgnoreCase("success")) {

					if (p.hasPermission(Perm.openGeschafft) || sender.hasPermission(Perm.openAll)) {

						Geschafft.openGUI(p);

					} else {
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openGeschafft);

						} else {
							p.sendMessage(lang.norights);

						}

					}

				} else if (args[0].equalsIgnoreCase("lost")) {

					if (p.hasPermission(Perm.openGescheitert) || sender.hasPermission(Perm.openAll)) {

						Gescheitert.openGUI(p);

					} else {
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openGescheitert);

						} else {
							p.sendMessage(lang.norights);

						}

					}

				} else if (args[0].equalsIgnoreCase("challenges")) {

					if (p.hasPermission(Perm.openChallenges) || sender.hasPermission(Perm.openAll)) {

						Herausforderungen.openGUI(p);

					} else {
						if (Main.getPlugin().getConfig().getBoolean("PermInfo") == true) {
							p.sendMessage(lang.perminfo + Perm.openChallenges);

						} else {
							p.sendMessage(lang.norights);

						}

					}

				} else {

					// The usage text lists the seven keywords accepted by the branches above, so
					// adding a menu means adding both a branch and a keyword here.
					sender.sendMessage(lang.touse + "§c/gui [pluginsettings/menu/settings/heartsettings/success/lost/challenges]§7!");

				}

			} else {

				sender.sendMessage(lang.touse + "§c/gui [pluginsettings/menu/settings/heartsettings/success/lost/challenges]§7!");

			}

		} else {

			sender.sendMessage(lang.noconsole);

		}

		// Every path returns true, so Bukkit never adds the plugin.yml usage reply on top of the
		// messages sent here.
		return true;
	}

}
