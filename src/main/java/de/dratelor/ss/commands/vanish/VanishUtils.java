/*
 * Keeps two UUID lists in memory: players who are vanished and players allowed to see vanished
 * players. The setters and queries only read or change these lists. updatevanish turns them into
 * actual hide and show calls for every pair of online players, so it must run after any change for
 * that change to take effect.
 */
package de.Dratelor.ss.commands.vanish;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VanishUtils {

    /**
     * Each list holds a player's UUID at most once, because additions check contains first. A
     * single remove therefore clears the player completely. A rejoining player keeps its UUID.
     */
    private static ArrayList<UUID> inVanish = new ArrayList<>();
    /**
     * Follows the same rules as inVanish and holds players who see everyone regardless of vanish.
     */
    private static ArrayList<UUID> showVanish = new ArrayList<>();

    public static void setVanish(Player p, boolean b) {
        if(b) {
            if(!inVanish.contains(p.getUniqueId())) {
                inVanish.add(p.getUniqueId());
            }
            p.sendMessage(lang.VANISHtoggle_on);
        } else {
            if(inVanish.contains(p.getUniqueId())) {
                // With a UUID argument this is ArrayList.remove(Object), which drops the matching
                // element rather than removing by index.
                inVanish.remove(p.getUniqueId());
            }
            p.sendMessage(lang.VANISHtoggle_off);
        }
    }

    public static void setShowVanish(Player p, boolean b) {
            if (b) {
                if(!showVanish.contains(p.getUniqueId())) {
                    showVanish.add(p.getUniqueId());
                }
                p.sendMessage(lang.VANISHtoggleshow_on);
            } else {
                if(showVanish.contains(p.getUniqueId())) {
                    showVanish.remove(p.getUniqueId());
                }
                p.sendMessage(lang.VANISHtoggleshow_off);
            }
    }

    public static boolean isVanished(Player p) {
        if(inVanish.contains(p.getUniqueId())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean canSeeVanish(Player p) {
        if(showVanish.contains(p.getUniqueId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For each ordered pair of distinct online players, the viewer sees the other if the viewer is
     * in showVanish, and otherwise only if the other is not vanished; with n players this makes n
     * times n-1 visibility calls.
     */
    public static void updatevanish() {
        for(Player p : Bukkit.getOnlinePlayers()) {
            for(Player other : Bukkit.getOnlinePlayers()) {
                if(!p.getUniqueId().equals(other.getUniqueId())) {
                    if(VanishUtils.canSeeVanish(p)) {
                        p.showPlayer(Main.getInstance(), other);
                    } else {
                        if(VanishUtils.isVanished(other)) {
                            p.hidePlayer(Main.getInstance(), other);
                        } else {
                            p.showPlayer(Main.getInstance(), other);
                        }
                    }
                }
            }
        }

    }
}
