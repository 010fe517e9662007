package de.Dratelor.ss.listeners;

import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Replaces the server's unknown-command line with the plugin's own message, worded like the one
 * of /dev without a dev key.
 */
public class UnknownCommandListener implements Listener {

	@EventHandler
	public void handleCommand(PlayerCommandPreprocessEvent e) {
		// The message starts with "/"; the label is the first word after it.
		String label = e.getMessage().substring(1).split(" ")[0];
		if(label.isEmpty()) return;
		// "plugin:command" is looked up by its plain command name.
		String name = label.contains(":") ? label.substring(label.indexOf(':') + 1) : label;
		// Every registered command (server and plugins, aliases included) has a help topic.
		if(Bukkit.getHelpMap().getHelpTopic("/" + name.toLowerCase()) != null) return;
		e.setCancelled(true);
		e.getPlayer().sendMessage(lang.error + (Utils.getLanguage().equals("DE_de") ? " Der Befehl §c§l/" + label + " §7wurde nicht gefunden!" : " The command §c§l/" + label + " §7doesn't exist!"));
	}

}
