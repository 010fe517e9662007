package de.dratelor.challenges.commands.vanish;

import de.dratelor.challenges.ChallengeSystem;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * State lives only in these static lists of player UUIDs, shared by both vanish commands and never
 * saved. A UUID, unlike the Player object, still matches when the player rejoins.
 */
public class VanishUtils {

	private static ArrayList<UUID> inVanish = new ArrayList<>();
	private static ArrayList<UUID> showVanish = new ArrayList<>();

	/**
	 * Adding an existing player or removing an absent one changes nothing, so neither list ever
	 * holds duplicates.
	 */
	public static void setVanish(Player p, boolean b) {
		if (b) {
			if (!inVanish.contains(p.getUniqueId())) {
				inVanish.add(p.getUniqueId());
			}
		} else {
			if (inVanish.contains(p.getUniqueId())) {
				inVanish.remove(p.getUniqueId());
			}
		}
	}

	public static void setShowVanish(Player p, boolean b) {
		if (b) {
			if (!showVanish.contains(p.getUniqueId())) {
				showVanish.add(p.getUniqueId());
			}
		} else {
			if (showVanish.contains(p.getUniqueId())) {
				showVanish.remove(p.getUniqueId());
			}
		}
	}

	public static boolean isVanished(Player p) {
		if (inVanish.contains(p.getUniqueId())) {
			return true;
		}

		return false;
	}

	public static boolean canSeeVanish(Player p) {
		if (showVanish.contains(p.getUniqueId())) {
			return true;
		}

		return false;
	}

	// Players allowed to see vanished players see everyone; others only see non-vanished players.
	public static void updatevanish() {
		// Visits every ordered pair of online players, so the cost grows with the square of the
		// player count.
		for (Player p : Bukkit.getOnlinePlayers()) {
			for (Player other : Bukkit.getOnlinePlayers()) {
				// Self is skipped, so a player is never hidden from themselves.
				if (!(p.getUniqueId().equals(other.getUniqueId()))) {
					if (canSeeVanish(p)) {
						p.showPlayer(ChallengeSystem.getPlugin(), other);
					} else {
						if (isVanished(other)) {
							p.hidePlayer(ChallengeSystem.getPlugin(), other);
						} else {
							p.showPlayer(ChallengeSystem.getPlugin(), other);
						}
					}
				}
			}
		}
	}
	
}
