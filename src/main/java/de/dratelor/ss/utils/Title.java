package de.Dratelor.ss.utils;

import org.bukkit.entity.Player;

public class Title {

	/**
	 * Shows a title and subtitle. The fade-in, stay and fade-out times are in seconds.
	 */
	public static void send(Player p, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		p.sendTitle(title, subtitle, fadeIn * 20, stay * 20, fadeOut * 20);
	}

}
