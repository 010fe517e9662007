/*
 * Ends the challenge when players stay too long in one biome, and shows the remaining time on one
 * boss bar shared by everyone. onEnable reads the limit in minutes from config and converts it to
 * seconds. Each onSecond call adds one to a single shared counter, updates the bar and ends the
 * challenge once the counter reaches the limit. onMove resets that counter when a survival player
 * crosses into a different biome. onEnable has to run before the other static methods, because it
 * creates the bar they all write to.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class TimeInBiomListener implements Listener {
    private static BossBar bossBar;
    /**
     * Both values are in seconds: minutes goes up by one for each onSecond call, and maxminutes is
     * the configured minutes times 60, so 5 becomes 300.
     */
    private static int minutes, maxminutes;


    public static void onEnable() {
        minutes = 0;
        maxminutes = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") * 60;

        // The bar starts with the generic enable title and is added only to players who are online
        // now; onJoin adds players who join later.
        bossBar = Bukkit.createBossBar(lang.FORCEbossbarOnEnable, BarColor.WHITE, BarStyle.SOLID);
        addAllPlayersToBossBar();
    }

    public static void onDisable() {
        minutes = 0;
        maxminutes = 0;
        // removeAll detaches the players but keeps the bar object; the next onEnable creates a new
        // bar.
        bossBar.removeAll();
    }

    private static void changeBiom() {
        minutes = 0;
    }

    public static void updateMaxMinutes() {
        // Only the limit changes and the seconds already counted are kept, so if the limit is
        // lowered below minutes, the next onSecond ends the challenge.
        maxminutes = Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") * 60;
        updateBossBar();
    }

    public static void resetBiomTime() {
        minutes = 0;
        updateBossBar();
    }

    public static void updateBossBar() {
        // There is one bar for all players, so each pass overwrites the title and progress, and
        // the bar ends up showing the biome of the last player in the loop.
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.setColor(BarColor.GREEN);
            // The remaining time is maxminutes - minutes; for example, 300 - 120 passes 180 to
            // Timer.getTimeDisplay.
            bossBar.setTitle("§7Biome: §a" + Utils.getEnumName(getBiom(p).name()) + " §8| §7" + lang.TRANSLATION_word_time + ": §c" + Timer.getTimeDisplay(maxminutes - minutes));
            // Dividing by max + 1 keeps progress below 1.0, which BossBar requires, and avoids
            // dividing by zero. For example, 299 / 301 ≈ 0.993. A limit lowered below the time
            // already spent is capped at 1.0.
            double maxminutes1 = maxminutes + 1;
            bossBar.setProgress(Math.min(1.0, minutes / maxminutes1));
        }
    }

    public static void onSecond() {
        if (Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                // If the configured limit is zero or less, the bar shows the not-activated notice
                // and nothing is counted.
                if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") > 0) {

                    // The counter is raised before the check, so with maxminutes 300 the challenge
                    // fails on the 300th counted call.
                    minutes++;
                    if (minutes >= maxminutes) {
                        Challenge.endChallenge();
                        Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Ein Spieler hat sich §czu lange §7in seinem Biom aufgehalten!" : " A player was §ctoo long §7in a biome!"));
                        Challenge.EndMessage();

                        bossBar.setColor(BarColor.RED);
                        bossBar.setTitle("§c§lChallnge ist gescheitert");
                        bossBar.setProgress(1);
                        // The counter is reset so that a restarted challenge begins at zero, and
                        // return skips the per-player update that would overwrite the red failure
                        // bar.
                        minutes = 0;
                        return;
                    }

                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // A non-survival player sets the shared bar to a red notice, so what is
                        // shown depends on which player the loop handles last.
                        if (p.getGameMode() == GameMode.SURVIVAL) {
                            bossBar.setColor(BarColor.GREEN);
                            bossBar.setTitle("§7Biome: §a" + Utils.getEnumName(getBiom(p).name()) + " §8| §7" + lang.TRANSLATION_word_time + ": §c" + Timer.getTimeDisplay(maxminutes - minutes));
                            double maxminutes1 = maxminutes + 1;
                            bossBar.setProgress((minutes / maxminutes1));
                        } else {
                            bossBar.setColor(BarColor.RED);
                            bossBar.setTitle(Utils.getLanguage().equals("DE_de") ? "§cNur Spieler im GM 0 nehmen teil!" : "§cOnly players in GM 0 can play!");
                            bossBar.setProgress(1);
                        }
                    }
                } else {
                    bossBar.setColor(BarColor.RED);
                    bossBar.setTitle("§cChallenge §7ist §cnicht aktiviert!");
                    bossBar.setProgress(1);
                }
            } else {
                bossBar.setColor(BarColor.RED);
                bossBar.setTitle(lang.FORCEbossbarOnTimerPause);
                bossBar.setProgress(1);
            }
        } else {
            bossBar.setColor(BarColor.RED);
            bossBar.setTitle(lang.FORCEbossbarOnEnable);
            bossBar.setProgress(1);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Players who join while the limit is zero or less are not added to the bar.
        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") > 0) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.TimeInBioms") > 0) {
            final Location to = event.getTo();
            final Location from = event.getFrom();

            final Block toblock = to.getBlock();
            final Block fromblock = from.getBlock();

            // The biome of the block the player leaves is compared with the biome of the block
            // they enter. Because the counter is shared, one survival player crossing a border
            // resets the time for everyone.
            if ((toblock.getBiome() != fromblock.getBiome()) && (event.getPlayer().getGameMode() == GameMode.SURVIVAL)) {
                changeBiom();
            }
        }
    }

    private static Biome getBiom(Player p) {
        final Location location = p.getLocation();
        final Block block = location.getBlock();

        return block.getBiome();
    }

    private static void addAllPlayersToBossBar() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);

        }
    }
}
