/*
 * On each join, sends the plugin name and version line only to the player whose UUID string
 * matches the fixed value. Other players get no message.
 */
package de.Dratelor.ss.listeners;

import de.Dratelor.ss.program.lang;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class InfoListener implements Listener {

	@EventHandler
	public void handlePlayerJoin(PlayerJoinEvent event) {

	Player p = event.getPlayer();

	// This compares UUID.toString(), which is lowercase and hyphenated, so the literal must use
	// that form.
	if(p.getUniqueId().toString().equals("00000000-0000-4000-8000-000000000000"))
		p.sendMessage(lang.PREFIX + " Dieser Server benutzt §a" + lang.NAME + " " + lang.VERSION);
	}

}
