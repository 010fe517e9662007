/*
 * Runs a team race in which each team scores by crafting distinct materials, and the first team to
 * reach the configured count wins. Crafting events pass through onCraft into register, which keeps
 * a per-team list of unique materials in itemsFound and broadcasts each new find. The lists are
 * created for teams 1 to the team count in onEnable and cleared in onDisable, so the count, place
 * and leader lookups only work while the mod is enabled. buildScoreboard lays out six sidebar
 * lines once, and the periodic updateScoreboard fills their text from the same per-team lists.
 */
package de.dratelor.challenges.challenge.mods.teamvs;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.teamvs.handler.ChallengeScoreboard;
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

import javax.annotation.Nonnull;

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

public class CraftItemsTeamVs extends BasicTeamVs {

    protected final IntProperty toFind;
    /**
     * Maps a team number to the materials that team has already counted; each material appears at
     * most once per list because register checks contains before adding.
     */
    protected final HashMap<Integer, List<Material>> itemsFound = new HashMap<>();

    public CraftItemsTeamVs() {
        super("First to Craft Items", "first-to-craft-items");
        materialDisabled = Material.CRAFTING_TABLE;
        materialEnabled = Material.FURNACE;
        // The target count is registered as a property through addProperty and read back with
        // getValue wherever a count or the win check needs it.
        toFind = (IntProperty) addProperty(new IntProperty(this, Material.STICK, "to-craft", 22, 20, 200, 1, 1, 10));
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Teams are numbered from 1, matching the numbers TeamHandler hands out, so every team has
        // an empty list before any craft is registered.
        for (int i = 1; i <= teams.getValue(); i++) {
            itemsFound.put(i, new ArrayList<>());
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        itemsFound.clear();
    }

    @Override
    public void buildScoreboard(ChallengeScoreboard scoreboard) {
        Scoreboard board = scoreboard.getScoreboard();
        Objective objective = scoreboard.getScoreboard().getObjective("1");

        // The sidebar orders lines by score from high to low, so scores 5 down to 0 fix the order
        // of the six lines. This entry has the same text that setup placed at 14, so here it moves
        // to 5.
        objective.getScore(Utils.colorByte + "a ").setScore(5);

        // Each changing line is a team whose only entry is a distinct colour code that shows no
        // text; updateScoreboard writes the visible text into the team prefix, so lines change
        // without replacing score entries.
        Team firstTeam = board.registerNewTeam("firstTeam");
        firstTeam.addEntry("" + ChatColor.DARK_BLUE);
        objective.getScore("" + ChatColor.DARK_BLUE).setScore(4);

        Team teamPlace = board.registerNewTeam("teamPlace");
        teamPlace.addEntry("" + ChatColor.DARK_GREEN);
        objective.getScore("" + ChatColor.DARK_GREEN).setScore(3);

        objective.getScore(Utils.colorByte + "b ").setScore(2);

        Team itemsFound = board.registerNewTeam("itemsFound");
        itemsFound.addEntry("" + ChatColor.DARK_AQUA);
        objective.getScore("" + ChatColor.DARK_AQUA).setScore(1);

        Team itemsFound2 = board.registerNewTeam("itemsFound2");
        itemsFound2.addEntry("" + ChatColor.DARK_GRAY);
        objective.getScore("" + ChatColor.DARK_GRAY).setScore(0);

    }

    @Override
    public void updateScoreboard(ChallengeScoreboard scoreboard) {
        Scoreboard board = scoreboard.getScoreboard();
        int team = scoreboard.getTeam();

        // Ampersand codes are swapped for colorByte after the text is joined, so codes inside the
        // translated words are converted too.
        board.getObjective("1").setDisplayName(("&9&lBingo &8&l- &e#" + team + " &8&l- &7" + Utils.getTimeDisplay(Challenge.getTimer().getSeconds())).replace("&", Utils.colorByte));


        board.getTeam("firstTeam").setPrefix(("&61. " + Message.getWord("place").toString() + ": &a#" + getTeamWithMostItemsFound()).replace("&", Utils.colorByte));
        board.getTeam("teamPlace").setPrefix((Message.getWord("your-team").toString() + " &7" + getPlace(team) + ". " + Message.getWord("place").toString()).replace("&", Utils.colorByte));

        board.getTeam("itemsFound").setPrefix(Message.getWord("items-left").replace("{0}", "" + getItemsLeft(team)).toString());
        board.getTeam("itemsFound2").setPrefix(Utils.colorByte + "7- " + Utils.colorByte + "a" + getItemsFound(team) + " " + Utils.colorByte + "7/ "+ Utils.colorByte+"c" + toFind.getValue());
    }

    @Override
    public @Nonnull String getCustomActionbar(Player p, boolean paused) {
        int team = ChallengeSystem.getChallengeManager().getTeamHandler().getTeam(p);

        if (paused) {
            return Message.getModAttribute(this, "actionbar-paused").replace("{0}", "" + team).toString();
        } else {
            return Message.getModAttribute(this, "actionbar-running").replace("{0}", "" + team).replace("{1}", "" + getItemsFound(team)).replace("{2}", "" + getItemsToFind()).toString();
        }
    }

    public int getItemsLeftCount(int team) {
        return toFind.getValue()-itemsFound.get(team).size();
    }

    public int getItemsFound(int team) {
        return itemsFound.get(team).size();
    }

    public int getItemsToFind() {
        return toFind.getValue();
    }

    /**
     * Ranks teams by items found: counts are copied into a map, sorted ascending by value, and the
     * key order reversed so the leader comes first. For counts 1:3, 2:5, 3:1 the sorted keys are
     * 3, 1, 2, reversed 2, 1, 3, so team 1 gets place 2.
     */
    public int getPlace(int team) {
        HashMap<Integer, Integer> teamItemsFound = new HashMap<>();
        for(int i = 1; i <= itemsFound.size(); i++) {
            teamItemsFound.put(i, itemsFound.get(i).size());
        }
        HashMap<Integer, Integer> sorted = sortByValue(teamItemsFound);
        ArrayList<Integer> l = new ArrayList<>(sorted.keySet());
        Collections.reverse(l);
        return l.indexOf(team)+1;
    }

    private HashMap<Integer, Integer> sortByValue(HashMap<Integer, Integer> map) {
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(map.entrySet());
        // List.sort is stable, so equal counts keep the order in which the entries came out of the
        // map.
        list.sort(Map.Entry.comparingByValue());
        // A LinkedHashMap keeps insertion order, which is what carries the sort into the returned
        // map.
        HashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Uses a strict greater-than, so ties go to the lower team number, and with no finds at all
     * team 1 is returned.
     */
    public int getTeamWithMostItemsFound() {
        int team = 1;
        int found = 0;
        for(int i = 1; i<=teams.getValue(); i++) {
            int items = getItemsFound(i);
            if(items > found) {
                team = i;
                found = items;
            }
        }
        return team;
    }

    /**
     * Computes the same value as getItemsLeftCount.
     */
    public int getItemsLeft(int team) {
        return toFind.getValue() - itemsFound.get(team).size();
    }

    private void register(Material material, Player p) {
        // Only materials contained in RandomizerUtils.getRandomizerDrops count; anything else
        // returns without a message.
        if(!RandomizerUtils.getRandomizerDrops().contains(material)) return;
        int team = getTeam(p);
        // A material the team already has is ignored, so crafting the same item twice scores once.
        if(itemsFound.get(team).contains(material)) return;
        itemsFound.get(team).add(material);
        Message.getModAttribute(this, "found").replace("{0}", "" + team).replace("{1}", p.getName()).replace("{2}", Utils.getName(material.name())).replace("{3}", "" + getItemsFound(team)).replace("{4}", "" + toFind.getValue()).withPrefix(this).broadcast();
        // The win check runs after each new find, so the craft that reaches the target ends the
        // challenge; using >= also ends it when the count is above the target.
        if(itemsFound.get(team).size()>=toFind.getValue()) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").replace("{0}", ""+team).replace("{1}", ""+toFind.getValue()).withPrefix(this).toString());
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        if(!canBeExecuted()) return;
        // Only player clicks with a result item in a real inventory are counted; ignored players
        // and views whose title starts with colorByte are skipped before the material is read.
        if(!(event.getWhoClicked() instanceof Player)) return;
        if(event.getClickedInventory() == null || event.getCurrentItem() == null) return;
        Player p = (Player) event.getWhoClicked();
        if(Challenge.ignorePlayer(p)) return;
        if(event.getView().getTitle().startsWith(Utils.colorByte)) return;
        Material material = event.getCurrentItem().getType();
        register(material, p);
    }

    @Override
    public String getCommand() {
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
