package de.Dratelor.ss.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Chat format in the same arrow style as the join and quit messages: name, arrow, message.
 */
public class ChatListener implements Listener {

	@EventHandler
	public void handleChat(AsyncPlayerChatEvent e) {
		// %1$s is the sender's display name and %2$s the message, so a "%" typed in chat stays
		// plain text.
		e.setFormat("§7%1$s §8» §f%2$s");
	}

}
