/*
 * Gives one player a sidebar showing their team, the leading team, their team's place, the number
 * of targets left and one line per target, refreshed once a second by a repeating scheduler task.
 * Each instance registers itself in a static player map during setup. removeScoreboard cancels the
 * task, unregisters the instance and gives the player a blank board, and reset does this for all
 * instances. The changing lines use color-code entries that render empty, and their text comes
 * from team prefixes, so they can change without replacing the entries.
 */
package de.dratelor.challenges.challenge.mods.goals.bingo;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class BingoScoreboard {

    private final BingoChallenge bingo;

    /**
     * Live instance per player; a newer instance for the same player replaces the entry.
     */
    protected static final HashMap<Player, BingoScoreboard> scoreboards = new HashMap<>();

    private int task;

    private Player player;
    private Scoreboard scoreboard;
    private Objective objective;

    private Team firstTeam;
    private Team teamPlace;

    private Team itemsFound;

    private final List<Team> items = new ArrayList<>();

    public BingoScoreboard(BingoChallenge mod, Player player) {
        this.bingo = mod;
        this.player = player;
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        setupScoreboard();
    }

    public void setupScoreboard(){
        // A line's score sets its height, from 14 for the top spacer down to 9 and below for the
        // targets.
        objective = scoreboard.registerNewObjective("1", "1", "1");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.getScore(Utils.colorByte + "a ").setScore(14);
        firstTeam = scoreboard.registerNewTeam("firstTeam");
        // The entry is only a color code and renders empty, so the visible text is the prefix set
        // in updateScoreboard.
        firstTeam.addEntry("" + ChatColor.DARK_BLUE);
        objective.getScore("" + ChatColor.DARK_BLUE).setScore(13);
        teamPlace = scoreboard.registerNewTeam("teamPlace");
        teamPlace.addEntry("" + ChatColor.DARK_GREEN);
        objective.getScore("" + ChatColor.DARK_GREEN).setScore(12);
        objective.getScore(Utils.colorByte + "b ").setScore(11);
        itemsFound = scoreboard.registerNewTeam("items");
        itemsFound.addEntry("" + ChatColor.DARK_AQUA);
        objective.getScore("" + ChatColor.DARK_AQUA).setScore(10);
        int i = 5;
        int score = 9;
        // One team per target, named from item5 onward, with the item's display name as its entry;
        // with nine targets the scores run from 9 down to 1.
        for(Material m : bingo.toFind){
            Team t = scoreboard.registerNewTeam("item" + i);
            items.add(t);
            t.addEntry(Utils.getName(m.name()));
            objective.getScore(Utils.getName(m.name())).setScore(score);
            i++;
            score--;
        }
        // Repeats every 20 ticks, starting one tick from now; the id is kept for cancelTask.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(ChallengeSystem.getPlugin(), this::updateScoreboard, 1L, 1L * 20L);
        scoreboards.put(player, this);
        player.setScoreboard(scoreboard);
    }

    public void updateScoreboard(){
        // An empty assignment map means the goal has been disabled, so the scoreboard removes
        // itself.
        if(bingo.playerteam.isEmpty())
            removeScoreboard();

        int team = bingo.getTeam(player);
        objective.setDisplayName(("&9&lBingo &8&l- &e#" + team + " &8&l- &7" + Utils.getTimeDisplay(Challenge.getTimer().getSeconds())).replace("&", Utils.colorByte));
        firstTeam.setPrefix(("&61. " + Message.getWord("place").toString() + ": &a#" + bingo.getTeamWithMostItemsFound()).replace("&", Utils.colorByte));
        teamPlace.setPrefix((Message.getWord("bingo-your-team").toString() + " &7" + bingo.getPlace(team) + ". " + Message.getWord("place").toString()).replace("&", Utils.colorByte));
        itemsFound.setPrefix(Message.getWord("bingo-items-left").replace("{0}", "" + bingo.getItemsLeft(team).size()).toString());

        // items was filled in toFind order, so index i pairs each line with its target, whose
        // marker turns green once the target is found.
        int i = 0;
        for(Material m : bingo.toFind){
            items.get(i).setPrefix((bingo.getItemsLeft(team).contains(m) ? ChatColor.DARK_GRAY : ChatColor.GREEN) + "- ");
            i++;
        }
    }

    public void removeScoreboard(){
        Bukkit.getScheduler().cancelTask(task);
        scoreboards.remove(player);
        player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
    }

    public static BingoScoreboard getFromPlayer(Player p){
        return scoreboards.get(p);
    }

    public static void reset(){
        // Iterates over a copy because removeScoreboard removes entries from the map during the
        // loop.
        for(BingoScoreboard b : new ArrayList<>(scoreboards.values()))
            b.removeScoreboard();
        scoreboards.clear();
    }

}
