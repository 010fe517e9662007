/*
 * Builds per-player scoreboards from the plugin config. setHeartsInTab creates a fresh board with
 * health objectives in the tab list, below the name or both, adds an optional sidebar of challenge
 * stats, and assigns the board to the player. setHeartsInTabForAll applies this to everyone
 * online, and onJoin applies it to each joining player. runTask keeps a player's sidebar current
 * by calling updateScoreboard every 200 ticks, which rewrites the lines on the board that player
 * already has. The last registered objectives and task id sit in static fields shared by all
 * players.
 */
package de.Dratelor.ss.utils;

import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.RenderType;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardUtils implements Listener{

    /**
     * Holds the objective registered last by setHeartsInTab, and every call overwrites it. With
     * the challenge sidebar on, it ends up as the sidebar objective rather than the health one,
     * and it only reflects the most recently handled player's board.
     */
    public static Objective obj;
    /**
     * Set only in the BOTH layout, where it shows health below names while obj fills the tab list.
     */
    public static Objective obj1;

    /**
     * Id of the repeating task from the latest runTask call; each call replaces it.
     */
    static int taskId;

    /**
     * Gives the player a brand-new scoreboard on each call, so objectives from an earlier board
     * are dropped and rebuilt from the current config.
     */
    public static void setHeartsInTab(Player p) {

        if (Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {

            Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
            // Scoreboard.Hearts picks the slot case-insensitively: TAB uses the player list, NAME
            // the space below names, and BOTH uses two objectives for both; any other value adds
            // no health objective. This key and HeartsDisplayed must both be present, since their
            // values are compared directly.
            if (Main.getPlugin().getConfig().getString("Scoreboard.Hearts").equalsIgnoreCase("TAB")) {
                // Only HEARTS, in any case, draws heart icons; any other value shows health as a
                // number.
                if (Main.getPlugin().getConfig().getString("Scoreboard.HeartsDisplayed").equalsIgnoreCase("HEARTS")) {
                    obj = sb.registerNewObjective("Health", "health", "health");
                    obj.setRenderType(RenderType.HEARTS);
                    obj.setDisplayName(ChatColor.RED + "♥");
                } else {
                    obj = sb.registerNewObjective("Health", "health", "health");
                    obj.setRenderType(RenderType.INTEGER);
                }
                obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
            } else if (Main.getPlugin().getConfig().getString("Scoreboard.Hearts").equalsIgnoreCase("NAME")) {
                if (Main.getPlugin().getConfig().getString("Scoreboard.HeartsDisplayed").equalsIgnoreCase("HEARTS")) {
                    obj = sb.registerNewObjective("Health", "health", "health");
                    obj.setRenderType(RenderType.HEARTS);
                    obj.setDisplayName(ChatColor.RED + "♥");
                } else {
                    obj = sb.registerNewObjective("Health", "health", "health");
                    obj.setRenderType(RenderType.INTEGER);
                }
                obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
            } else if (Main.getPlugin().getConfig().getString("Scoreboard.Hearts").equalsIgnoreCase("BOTH")) {
                if (Main.getPlugin().getConfig().getString("Scoreboard.HeartsDisplayed").equalsIgnoreCase("HEARTS")) {
                    obj = sb.registerNewObjective("Health", "health", "health");
                    obj.setRenderType(RenderType.HEARTS);
                    obj.setDisplayName(ChatColor.RED + "♥");

                    // A second objective is needed because one objective occupies a single display
                    // slot.
                    obj1 = sb.registerNewObjective("Health1", "health", "health");
                    obj1.setRenderType(RenderType.HEARTS);
                    obj1.setDisplayName(ChatColor.RED + "♥");

                } else {
                    obj = sb.registerNewObjective("Health", "health", "health");
                    obj.setRenderType(RenderType.INTEGER);

                    obj1 = sb.registerNewObjective("Health1", "health", "health");
                    obj1.setRenderType(RenderType.INTEGER);
                }
                obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
                obj1.setDisplaySlot(DisplaySlot.BELOW_NAME);
            }
            // The sidebar is built after the health objectives and replaces obj, so the health
            // objectives stay on the board but the static field no longer points to them.
            if(Main.getPlugin().getConfig().getBoolean("Scoreboard.ChallengeScoreboard")){
                obj = sb.registerNewObjective("sb", "sb", "sb");
                obj.setDisplaySlot(DisplaySlot.SIDEBAR);
                obj.setDisplayName("§c§lChallenges");

                // Scores only order the lines, highest at the top: 10 is the first line and 0 the
                // last.
                obj.getScore(" ").setScore(10);
                obj.getScore("§6§lSpieler§7:").setScore(9);
                obj.getScore("§8» §aTeilnehmer: §7" + Utils.getPlayers() + " Spieler").setScore(8);
                obj.getScore("§8» §cSpectators: §7" + Utils.getSpecs()).setScore(7);
                obj.getScore(" ").setScore(6);
                obj.getScore("§a§lGeschafft§7:").setScore(5);
                obj.getScore("§8» §5" + Utils.getGeschafft()).setScore(4);
                obj.getScore(" ").setScore(3);
                obj.getScore(" ").setScore(2);
                obj.getScore(" ").setScore(1);
                obj.getScore(" ").setScore(0);
            }
            p.setScoreboard(sb);
        }else {
            // With scoreboards disabled the player still gets an empty board, which clears
            // whatever this class set on it earlier.
            Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
            p.setScoreboard(sb);
        }
    }

    public static void setHeartsInTabForAll() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            setHeartsInTab(p);
        }
    }

    /**
     * Schedules updateScoreboard for this one player on the main thread, first after 200 ticks and
     * then every 200 ticks, which is 10 seconds at the normal 20 ticks per second.
     */
    public static void runTask(Player p){
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                updateScoreboard(p);
            }
        }, 200L, 200L);
    }

    public static void updateScoreboard(Player p){
        if(p.getScoreboard() != null){
            // Reuses the sidebar objective if setHeartsInTab created it; otherwise it registers
            // one without a display slot, so its lines are kept but not shown.
            Objective obj = p.getScoreboard().getObjective("sb") != null ? p.getScoreboard().getObjective("sb") : p.getScoreboard().registerNewObjective("sb", "sb", "sb");
            // Lines embed live counts, so their text changes, for example "3 Spieler" becoming "4
            // Spieler". Each refresh would add the new text as another entry, so every entry that
            // has a score in this objective is reset first.
            for (String entry : p.getScoreboard().getEntries()) {
                if (obj.getScore(entry).isScoreSet()) {
                    p.getScoreboard().resetScores(entry);
                }
            }
            obj.getScore(" ").setScore(10);
            obj.getScore("§6§lSpieler§7:").setScore(9);
            obj.getScore("§8» §aTeilnehmer: §7" + Utils.getPlayers() + " Spieler").setScore(8);
            obj.getScore("§8» §cSpectators: §7" + Utils.getSpecs()).setScore(7);
            obj.getScore(" ").setScore(6);
            obj.getScore("§a§lGeschafft§7:").setScore(5);
            obj.getScore("§8» §5" + Utils.getGeschafft()).setScore(4);
            obj.getScore(" ").setScore(3);
            obj.getScore(" ").setScore(2);
            obj.getScore(" ").setScore(1);
            obj.getScore(" ").setScore(0);
        }
    }

    /**
     * The Enabled check means a disabled config leaves a joining player's board untouched instead
     * of replacing it with the empty board setHeartsInTab would assign.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")){
            setHeartsInTab(event.getPlayer());
        }
    }
}
