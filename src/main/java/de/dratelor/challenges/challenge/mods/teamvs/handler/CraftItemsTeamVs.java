/*
 * Runs a team race to craft a set number of distinct items. Each counted craft goes to register,
 * which records the result's material in that team's list and ends the challenge as won once the
 * list reaches the to-craft property. The per-team lists in itemsFound are created in onEnable for
 * teams 1 up to the team count and cleared in onDisable, so every getter that looks a team up
 * assumes the challenge was enabled. The scoreboard, action bar and placings are all derived from
 * the sizes of those lists.
 */
package de.dratelor.challenges.challenge.mods.teamvs.handler;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.jetbrains.annotations.NotNull;

public class CraftItemsTeamVs extends BasicTeamVs {

    //Property
    protected final IntProperty toFind;

    //Crafted items per team
    protected final HashMap<Integer, List<Material>> itemsFound = new HashMap<>();

    public CraftItemsTeamVs() {
        super("Craft Items", "craft-items");
        materialDisabled = Material.CRAFTING_TABLE;
        materialEnabled = Material.FURNACE;

        this.toFind = (IntProperty) addProperty(
                new IntProperty(this, Material.STICK, "to-craft", 22, 20, 200, 1, 1, 10));
    }

//Enable
    @Override
    public void onEnable() {
        super.onEnable();
        // Keys start at 1 to match team numbers, so getPlace can walk 1 to itemsFound.size() and
        // reach every team.
        for (int i = 1; i <= teams.getValue(); i++) {
            itemsFound.put(i, new ArrayList<>());
        }
    }
    @Override
    public void onDisable() {
        super.onDisable();
        // Clearing drops all progress, so a later onEnable starts every team at zero.
        itemsFound.clear();
    }
//Scoreboard
    @Override
    public void buildScoreboard(ChallengeScoreboard sb) {
        final Scoreboard scoreboard = sb.getScoreboard();
        final Objective objective = sb.getScoreboard().getObjective("1");

        // Lines are ordered by score, 5 at the top down to 0; the two blank spacer lines need
        // different entry strings, hence the a and b suffixes.
        objective.getScore(Utils.colorByte+"a ").setScore(5);
        final Team firstTeam = scoreboard.registerNewTeam("firstTeam");
        // Changing lines use a bare color code as the entry and carry their text in the team
        // prefix, so updateScoreboard can change the text without replacing the entry.
        firstTeam.addEntry("" + ChatColor.DARK_BLUE);
        objective.getScore("" + ChatColor.DARK_BLUE).setScore(4);
        final Team teamPlace = scoreboard.registerNewTeam("teamPlace");
        teamPlace.addEntry("" + ChatColor.DARK_GREEN);
        objective.getScore("" + ChatColor.DARK_GREEN).setScore(3);
        objective.getScore(Utils.colorByte+"b ").setScore(2);
        final Team itemsFound = scoreboard.registerNewTeam("itemsFound");
        itemsFound.addEntry("" + ChatColor.DARK_AQUA);
        objective.getScore("" + ChatColor.DARK_AQUA).setScore(1);
        final Team itemsFound2 = scoreboard.registerNewTeam("itemsFound2");
        itemsFound2.addEntry("" + ChatColor.DARK_GRAY);
        objective.getScore("" + ChatColor.DARK_GRAY).setScore(0);
    }

    @Override
    public void updateScoreboard(ChallengeScoreboard sb) {
        final Scoreboard scoreboard = sb.getScoreboard();
        final int team = sb.getTeam();

        // Ampersand codes are turned into the color character before display; the title shows the
        // team number and the elapsed timer.
        scoreboard.getObjective("1")
                .setDisplayName(("&9&lBingo &8&l- &e#"+team+" &8&l- &7"+ Utils.getTimeDisplay(Challenge.getTimer().getSeconds())).replace("&", Utils.colorByte));
        scoreboard.getTeam("firstTeam").setPrefix(("&61. " + Message.getWord("place").toString()+": &a#"+getTeamWithMostItemsFound()).replace("&", Utils.colorByte));
        scoreboard.getTeam("teamPlace").setPrefix((Message.getWord("your-team").toString()+" &7"+getPlace(team) + ". "+ Message.getWord( "place").toString()).replace("&", Utils.colorByte));
        scoreboard.getTeam("itemsFound").setPrefix(Message.getWord("items-left").replace("{0}", ""+getItemsLeft(team)).toString());
        // Shows progress as found over target, for example 7 / 30.
        scoreboard.getTeam("itemsFound2").setPrefix((Utils.colorByte+"7- " + Utils.colorByte+"a" +
                getItemsFound(team) + " "+Utils.colorByte+"7/ "+Utils.colorByte+"c"+ this.toFind.getValue()));
    }
//Getter
    @NotNull
    @Override
    public String getCustomActionbar(Player p, boolean paused) {
        // The player's team number selects both the message values and the list read by
        // getItemsFound.
        final int team = ChallengeSystem.getChallengeManager().getTeamHandler().getTeam(p);
        if(paused) {
            return Message.getModAttribute(this, "actionbar-paused").replace("{0}", "" + team).toString();
        }
        return Message.getModAttribute(this, "actionbar-running")
                .replace("{0}", ""+team)
                .replace("{1}", ""+getItemsFound(team))
                .replace("{2}", ""+this.getItemsToFind())
                .toString();
    }

    public int getItemsLeftCount(int team) {
        // Target minus this team's distinct crafts; with a target of 30 and 12 crafted this gives
        // 18, the same result as getItemsLeft.
        return this.toFind.getValue() - itemsFound.get(team).size();
    }

    public int getItemsFound(int team) {
        return itemsFound.get(team).size();
    }

    public int getItemsToFind() {
        return this.toFind.getValue();
    }


    /**
     * Ranks a team by crafted count, 1 being most: counts are sorted ascending and the key order
     * is then reversed. Example: counts 1→3, 2→5, 3→1 sort to 3,1,2 and reverse to 2,1,3, so
     * getPlace(1) is 2. A team number not in the map gives indexOf -1 and so place 0.
     */
    public int getPlace(int team) {
        final HashMap<Integer, Integer> teamItemsFound = new HashMap<>();
        for(int i = 1; i <= itemsFound.size(); i++) {
            teamItemsFound.put(i, itemsFound.get(i).size());
        }

        final HashMap<Integer, Integer> sorted = sortByValue(teamItemsFound);
        final ArrayList<Integer> l = new ArrayList<>(sorted.keySet());
        Collections.reverse(l);
        return l.indexOf(team)+1;
    }

    private HashMap<Integer, Integer> sortByValue(HashMap<Integer, Integer> map) {
        List<Map.Entry<Integer, Integer>> list =
                new LinkedList<>(map.entrySet());

        // List.sort is stable, so teams with equal counts keep their entry-set order, which the
        // reverse then flips.
        list.sort(Map.Entry.comparingByValue());
        // A LinkedHashMap keeps the sorted insertion order, which getPlace reads back as a key
        // list.
        final HashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Scans teams in number order and replaces the leader only on a strictly higher count, so ties
     * go to the lower team number and team 1 is returned when nobody has crafted anything.
     */
    public int getTeamWithMostItemsFound() {
        int team = 1;
        int found = 0;
        for(int i = 1; i <= teams.getValue(); i++) {
            int items = getItemsFound(i);
            if(items > found) {
                team = i;
                found = items;
            }
        }
        return team;
    }

    public int getItemsLeft(int team) {
        return this.toFind.getValue() - itemsFound.get(team).size();
    }

    private void register(Material material, Player p) {
        // Only materials in the randomizer drop set count toward the goal; any other craft is
        // ignored.
        if(!RandomizerUtils.getRandomizerDrops().contains(material)) return;

        final int team = getTeam(p);
        // Each material counts once per team, so crafting it again, by any member, adds nothing.
        if(itemsFound.get(team).contains(material)) return;

        itemsFound.get(team).add(material);

        Message.getModAttribute(this, "found")
                .replace("{0}", ""+team)
                .replace("{1}", p.getName())
                .replace("{2}", Utils.getName(material.name()))
                .replace("{3}", ""+getItemsFound(team))
                .replace("{4}", ""+toFind.getValue())
                .withPrefix(this)
                .broadcast();

        // Checked after the broadcast so the last find is announced before the win; using >= also
        // ends the game if the count already meets or passes the target.
        if(this.itemsFound.get(team).size() >= this.toFind.getValue()) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message")
                    .replace("{0}", ""+team)
                    .replace("{1}", ""+toFind.getValue())
                    .withPrefix(this).toString());
        }
    }
//Listener
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        // Crafts made while disabled, while the timer is paused, or already cancelled by an
        // earlier handler do not count.
        if(!this.isEnabled() || Challenge.isTimerPaused()) return;
        if(!(event.getWhoClicked() instanceof Player)) return;
        if(event.getClickedInventory() == null || event.getCurrentItem() == null) return;

        final Player p = (Player) event.getWhoClicked();
        if(Challenge.ignorePlayer(p)) return;

        // In views whose title begins with the color character the craft is cancelled and nothing
        // is registered.
        if(event.getView().getTitle().startsWith(Utils.colorByte)) {
            event.setCancelled(true);
            return;
        }

        // The current item is the craft result, so its type is what register checks.
        final Material material = event.getCurrentItem().getType();

        register(material, p);
    }

//Command
    @Override
    public String getCommand() {
        // No command of its own: null name, false execution and null completions.
        return null;
    }
    @Override
    public boolean executeCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
    @Override
    public List<String> tabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

}
