/*
 * Tracks up to five bingo teams as static player lists and renders each player's name prefix and
 * sidebar. setTeam is the central path: it removes the player from every list, adds them to the
 * chosen one, sets the prefix, broadcasts the assignment and redraws that player's sidebar.
 * getTeam derives the team number from list membership, with 0 meaning no team, and addPrefix and
 * updateScoreboard both read it. The sidebar combines these lists with the found-item lists and
 * item list kept by Bingo.
 */
package de.Dratelor.ss.challenges.bingo;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class BingoManager {

    /**
     * Used only by getRandomTeam; setTeam's switch has cases for 1 to 5 only, so a larger value
     * would produce team numbers that leave the player in no list.
     */
    private static int maxTeams = 5;

    private static ArrayList<Player> team1 = new ArrayList<>();
    private static ArrayList<Player> team2 = new ArrayList<>();
    private static ArrayList<Player> team3 = new ArrayList<>();
    private static ArrayList<Player> team4 = new ArrayList<>();
    private static ArrayList<Player> team5 = new ArrayList<>();

    /**
     * Deals online players round-robin in server iteration order, with i cycling through 0 to 4,
     * so seven players go to teams 1, 2, 3, 4, 5, 1, 2. Each assignment goes through setTeam, so
     * every player triggers a broadcast and a sidebar refresh.
     */
    public static void setTeamForAll() {
        int i = 0;
        for (Player all : Bukkit.getOnlinePlayers()) {

            switch (i) {
                case 0:
                    setTeam(all, 1);
                    break;
                case 1:
                    setTeam(all, 2);
                    break;
                case 2:
                    setTeam(all, 3);
                    break;
                case 3:
                    setTeam(all, 4);
                    break;
                case 4:
                    setTeam(all, 5);
                    break;
            }

            // Wraps after team 5, so the sixth player starts again at team 1.
            if (i == 4) {
                i = 0;
            } else {
                i++;
            }
        }
    }

    /**
     * Empties all five lists and resets every online player's display name; scoreboards are left
     * as they are.
     */
    public static void clearTeams() {
        team1.clear();
        team2.clear();
        team3.clear();
        team4.clear();
        team5.clear();

        for (Player p : Bukkit.getOnlinePlayers()) {
            removePrefix(p);
        }

    }

    /**
     * Removing the player first keeps them in at most one list, so the first match in getTeam is
     * their only team.
     */
    public static void setTeam(Player p, int team) {
        if (team1.contains(p))
            team1.remove(p);
        if (team2.contains(p))
            team2.remove(p);
        if (team3.contains(p))
            team3.remove(p);
        if (team4.contains(p))
            team4.remove(p);
        if (team5.contains(p))
            team5.remove(p);

        // A number outside 1 to 5 matches no case: the player ends up in no list and gets no
        // prefix or broadcast, but updateScoreboard still runs.
        switch (team) {
            case 1:
                team1.add(p);
                // Must follow the add, because addPrefix reads the team back through getTeam.
                addPrefix(p);
                Bukkit.broadcastMessage(lang.BINGO_COMMAND_TEAM
                        .replace("%player%", p.getName())
                        .replace("%team%", team + ""));
                break;
            case 2:
                team2.add(p);
                addPrefix(p);
                Bukkit.broadcastMessage(lang.BINGO_COMMAND_TEAM
                        .replace("%player%", p.getName())
                        .replace("%team%", team + ""));
                break;
            case 3:
                team3.add(p);
                addPrefix(p);
                Bukkit.broadcastMessage(lang.BINGO_COMMAND_TEAM
                        .replace("%player%", p.getName())
                        .replace("%team%", team + ""));
                break;
            case 4:
                team4.add(p);
                addPrefix(p);
                Bukkit.broadcastMessage(lang.BINGO_COMMAND_TEAM
                        .replace("%player%", p.getName())
                        .replace("%team%", team + ""));
                break;
            case 5:
                team5.add(p);
                addPrefix(p);
                Bukkit.broadcastMessage(lang.BINGO_COMMAND_TEAM
                        .replace("%player%", p.getName())
                        .replace("%team%", team + ""));
                break;
        }
        updateScoreboard(p);
    }

    public static int getTeam(Player p) {
        if (team1.contains(p))
            return 1;
        if (team2.contains(p))
            return 2;
        if (team3.contains(p))
            return 3;
        if (team4.contains(p))
            return 4;
        if (team5.contains(p))
            return 5;

        return 0;
    }

    /**
     * nextInt(5) yields 0 to 4, shifted here to 1 to 5.
     */
    public static int getRandomTeam() {
        Random rand = new Random();
        return rand.nextInt(maxTeams) + 1;
    }

    /**
     * Returns the lowest-numbered empty team, or 0 once all five have members; it does not balance
     * sizes, so sizes 2, 0, 1, 0, 3 give team 2.
     */
    public static int getNextTeam() {
        int team = 0;
        int t1 = team1.size();
        int t2 = team2.size();
        int t3 = team3.size();
        int t4 = team4.size();
        int t5 = team5.size();

        if (t1 <= 0) {
            team = 1;
        } else if (t2 <= 0) {
            team = 2;
        } else if (t3 <= 0) {
            team = 3;
        } else if (t4 <= 0) {
            team = 4;
        } else if (t5 <= 0) {
            team = 5;
        }

        return team;
    }

    /**
     * The prefix follows current membership, so a player in no list gets the "Spec" prefix;
     * getTeam returns only 0 to 5, so every case is reachable and no other is.
     */
    public static void addPrefix(Player p) {
        int team = getTeam(p);
        switch (team) {
            case 0:
                p.setDisplayName("§cSpec §8| §7" + p.getName());
                break;
            case 1:
                p.setDisplayName("§e#1 §8| §7" + p.getName());
                break;
            case 2:
                p.setDisplayName("§e#2 §8| §7" + p.getName());
                break;
            case 3:
                p.setDisplayName("§e#3 §8| §7" + p.getName());
                break;
            case 4:
                p.setDisplayName("§e#4 §8| §7" + p.getName());
                break;
            case 5:
                p.setDisplayName("§e#5 §8| §7" + p.getName());
                break;
        }
    }

    public static void removePrefix(Player p) {
        p.setDisplayName(p.getName());
    }

    /**
     * Draws only while the config flag Challenges.Geschafft.Bingo is true, otherwise it clears the
     * sidebar. A new scoreboard is built per call and set on p alone, so other players' sidebars
     * change only on their own update.
     */
    public static void updateScoreboard(Player p) {

        if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
            Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
            Objective obj = sb.registerNewObjective("asda", "asda", "asda");

            obj.setDisplaySlot(DisplaySlot.SIDEBAR);
            obj.setDisplayName("§f§lBingo §8§l| §e#" + getTeam(p));

            // Only teams with members get a standings line, at scores 15 down to 11 so they sit
            // above the items; each shows the team's found count out of a fixed 9.
            if (team1.size() > 0)
                obj.getScore("§e #1 §8| §6" + Bingo.ItemsFoundByTeam1.size() + "§7/§a9")
                    .setScore(15);
            if (team2.size() > 0)
                obj.getScore("§e #2 §8| §6" + Bingo.ItemsFoundByTeam2.size() + "§7/§a9")
                        .setScore(14);
            if (team3.size() > 0)
                obj.getScore("§e #3 §8| §6" + Bingo.ItemsFoundByTeam3.size() + "§7/§a9")
                        .setScore(13);
            if (team4.size() > 0)
                obj.getScore("§e #4 §8| §6" + Bingo.ItemsFoundByTeam4.size() + "§7/§a9")
                        .setScore(12);
            if (team5.size() > 0)
                obj.getScore("§e #5 §8| §6" + Bingo.ItemsFoundByTeam5.size() + "§7/§a9")
                        .setScore(11);

            // Blank spacer line at score 10 between the standings and the item list.
            obj.getScore("§a ").setScore(10);

            // Items take scores from 9 downward in Bingo.itemsToCollect order, so the first item
            // gets 9 and the ninth gets 1, and the sidebar keeps that order.
            int slot = 9;

            for (Material mat : Bingo.itemsToCollect) {
                // Item lines reflect only the viewing player's team: green when that team has
                // found the material, grey otherwise. A player in team 0 gets no item lines,
                // though slot still counts down.
                switch (getTeam(p)) {
                    case 1:
                        if (Bingo.ItemsFoundByTeam1.contains(mat)) {
                            obj.getScore("§2§l| §a" + Utils.getEnumName(mat.name())).setScore(slot);
                        } else {
                            obj.getScore("§8§l| §7" + Utils.getEnumName(mat.name())).setScore(slot);
                        }
                        break;
                    case 2:
                        if (Bingo.ItemsFoundByTeam2.contains(mat)) {
                            obj.getScore("§2§l| §a" + Utils.getEnumName(mat.name())).setScore(slot);
                        } else {
                            obj.getScore("§8§l| §7" + Utils.getEnumName(mat.name())).setScore(slot);
                        }
                        break;
                    case 3:
                        if (Bingo.ItemsFoundByTeam3.contains(mat)) {
                            obj.getScore("§2§l| §a" + Utils.getEnumName(mat.name())).setScore(slot);
                        } else {
                            obj.getScore("§8§l| §7" + Utils.getEnumName(mat.name())).setScore(slot);
                        }
                        break;
                    case 4:
                        if (Bingo.ItemsFoundByTeam4.contains(mat)) {
                            obj.getScore("§2§l| §a" + Utils.getEnumName(mat.name())).setScore(slot);
                        } else {
                            obj.getScore("§8§l| §7" + Utils.getEnumName(mat.name())).setScore(slot);
                        }
                        break;
                    case 5:
                        if (Bingo.ItemsFoundByTeam5.contains(mat)) {
                            obj.getScore("§2§l| §a" + Utils.getEnumName(mat.name())).setScore(slot);
                        } else {
                            obj.getScore("§8§l| §7" + Utils.getEnumName(mat.name())).setScore(slot);
                        }
                        break;
                }

                slot--;

            }

            p.setScoreboard(sb);

        } else {
            removeScoreboard(p);
        }

    }

    /**
     * Setting a new empty scoreboard hides the bingo sidebar for this player only.
     */
    public static void removeScoreboard(Player p) {
        Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
        p.setScoreboard(sb);
    }

}
