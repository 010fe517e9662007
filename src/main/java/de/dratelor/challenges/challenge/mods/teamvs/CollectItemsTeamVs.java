/*
 * Runs a team race to collect a configurable number of distinct materials from the randomizer drop
 * list, counted when any team member picks one up, crafts it or clicks it in an inventory.
 * onEnable creates one empty found-list for each team number from 1 to the team count. register is
 * the one path that records a find, broadcasts it and ends the challenge once a team's list
 * reaches the to-find property. The scoreboard, the ranking and the action bar all read that
 * shared itemsFound map together with the property's current value. This mode registers no
 * command.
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
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CollectItemsTeamVs extends BasicTeamVs {

    /**
     * Target number of distinct materials; its current value is read on every check, so a change
     * takes effect at the next find and the next scoreboard refresh.
     */
    protected final IntProperty toFind;

    /**
     * Maps a team number to the distinct materials it has found. Keys 1 through the team count
     * exist only between onEnable and onDisable, so any other team number maps to null.
     */
    protected final HashMap<Integer, List<Material>> itemsFound = new HashMap<>();

    public CollectItemsTeamVs() {
        super("First to Collect Items", "first-to-collect-items");

        materialDisabled = Material.STICK;
        materialEnabled = Material.BLAZE_ROD;

        toFind = (IntProperty) addProperty(new IntProperty(this, Material.STICK, "to-find", 22, 20, 200, 1, 1, 10));
    }

    @Override
    public void onEnable() {
        super.onEnable();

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
    public void buildScoreboard(ChallengeScoreboard sb) {
        Scoreboard scoreboard = sb.getScoreboard();
        Objective objective = sb.getScoreboard().getObjective("1");

        objective.getScore(Utils.colorByte + "a ").setScore(5);

        Team firstTeam = scoreboard.registerNewTeam("firstTeam");
        firstTeam.addEntry(ChatColor.DARK_BLUE + "");
        objective.getScore(ChatColor.DARK_BLUE + "").setScore(4);

        Team teamPlace = scoreboard.registerNewTeam("teamPlace");
        teamPlace.addEntry(ChatColor.DARK_GREEN + "");
        objective.getScore(ChatColor.DARK_GREEN + "").setScore(3);

        objective.getScore(Utils.colorByte + "b ").setScore(2);

        Team itemsFound = scoreboard.registerNewTeam("itemsFound");
        itemsFound.addEntry(ChatColor.DARK_AQUA + "");
        objective.getScore(ChatColor.DARK_AQUA + "").setScore(1);

        Team itemsFound2 = scoreboard.registerNewTeam("itemsFound2");
        itemsFound2.addEntry(ChatColor.DARK_GRAY + "");
        objective.getScore(ChatColor.DARK_GRAY + "").setScore(0);
    }

    @Override
    public void updateScoreboard(ChallengeScoreboard sb) {
        Scoreboard scoreboard = sb.getScoreboard();
        int team = sb.getTeam();

        scoreboard.getObjective("1").setDisplayName(("&9&lBingo &8&l- &e#" + team + " &8&l- &7" + Utils.getTimeDisplay(Challenge.getTimer().getSeconds())).replace("&", Utils.colorByte));

        scoreboard.getTeam("firstTeam").setPrefix(("&61. " + Message.getWord("place").toString() + ": &a#" + getTeamWithMostItemsFound()).replace("&", Utils.colorByte));
        scoreboard.getTeam("teamPlace").setPrefix((Message.getWord("your-team").toString() + " &7" + getPlace(team) + ". " + Message.getWord("place").toString()).replace("&", Utils.colorByte));
        scoreboard.getTeam("itemsFound").setPrefix(Message.getWord("items-left").replace("{0}", "" + getItemsLeft(team)).toString());
        // Shows the finds in green against the target in red, e.g. "- 7 / 30" for seven finds
        // against a target of 30.
        scoreboard.getTeam("itemsFound2").setPrefix(Utils.colorByte + "7- " + Utils.colorByte + "a" + getItemsFound(team) + " " + Utils.colorByte + "7/ " + Utils.colorByte + "c" + toFind.getValue());
    }

    @Override
    @Nonnull
    public String getCustomActionbar(Player p, boolean paused) {
        final int team = ChallengeSystem.getChallengeManager().getTeamHandler().getTeam(p);

        if (paused) {
            return Message.getModAttribute(this, "actionbar-paused").replace("{0}", team + "").toString();
        }

        return Message.getModAttribute(this, "actionbar-running").replace("{0}", team + "").replace("{1}", getItemsFound(team) + "").replace("{2}", getItemsToFind() + "").toString();
    }

    public int getItemsLeftCount(int team) {
        return toFind.getValue() - itemsFound.get(team).size();
    }

    public int getItemsFound(int team) {
        return itemsFound.get(team).size();
    }

    public int getItemsToFind() {
        return toFind.getValue();
    }

    /**
     * Counts are sorted ascending and then reversed, so with team 1 at 10 and team 2 at 4, team 2
     * gets place 2. Tied teams still get different places, in the order the stable sort leaves
     * them.
     */
    public int getPlace(int team) {
        HashMap<Integer, Integer> teamItemsFound = new HashMap<>();

        for (int i = 1; i <= itemsFound.size(); i++) {
            teamItemsFound.put(i, itemsFound.get(i).size());
        }

        HashMap<Integer, Integer> sorted = sortByValue(teamItemsFound);
        ArrayList<Integer> l = new ArrayList<>(sorted.keySet());
        Collections.reverse(l);

        return l.indexOf(team) + 1;
    }

    private HashMap<Integer, Integer> sortByValue(HashMap<Integer, Integer> map) {
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(map.entrySet());
        list.sort(Map.Entry.comparingByValue());

        HashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();

        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * The strict greater-than lets the lowest-numbered team win a tie, and 1 is returned while no
     * team has found anything.
     */
    public int getTeamWithMostItemsFound() {
        int team = 1;
        int found = 0;

        for (int i = 1; i <= teams.getValue(); i++) {
            int items = getItemsFound(i);

            if (items > found) {
                team = i;
                found = items;
            }
        }

        return team;
    }

    /**
     * Same formula as getItemsLeftCount; this is the one the scoreboard's items-left line uses.
     */
    public int getItemsLeft(int team) {
        return toFind.getValue() - itemsFound.get(team).size();
    }

    private void register(Material material, Player p) {
        // Only materials on the randomizer drop list count, each once per team, so the target is a
        // number of distinct listed materials, not a stack count.
        if (!RandomizerUtils.getRandomizerDrops().contains(material)) {
            return;
        }

        int team = getTeam(p);

        if (itemsFound.get(team).contains(material)) {
            return;
        }

        itemsFound.get(team).add(material);

        Message.getModAttribute(this, "found").replace("{0}", team + "").replace("{1}", p.getName()).replace("{2}", Utils.getName(material.name())).replace("{3}", getItemsFound(team) + "").replace("{4}", toFind.getValue() + "").withPrefix(this).broadcast();

        // The win check uses the property's current value, e.g. a team wins on its twentieth
        // distinct material when the target is 20.
        if (itemsFound.get(team).size() >= toFind.getValue()) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").replace("{0}", team + "").replace("{1}", toFind.getValue() + "").withPrefix(this).toString());
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        if (!canBeExecuted()) {
            return;
        }

        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        if (event.getClickedInventory() == null || event.getCurrentItem() == null) {
            return;
        }

        Player p = (Player) event.getWhoClicked();

        if (Challenge.ignorePlayer(p)) {
            return;
        }

        // Views with a color-prefixed title are skipped, so clicks inside such menus count
        // nothing.
        if (event.getView().getTitle().startsWith(Utils.colorByte)) {
            return;
        }

        Material material = event.getCurrentItem().getType();

        register(material, p);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPickUp(EntityPickupItemEvent event) {
        if (!canBeExecuted()) {
            return;
        }

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player p = (Player) event.getEntity();

        if (Challenge.ignorePlayer(p)) {
            return;
        }

        // The picked-up stack's type is recorded regardless of its amount.
        Material material = event.getItem().getItemStack().getType();

        register(material, p);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        if (!canBeExecuted()) {
            return;
        }

        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        if (event.getClickedInventory() == null || event.getCurrentItem() == null) {
            return;
        }

        Player p = (Player) event.getWhoClicked();

        if (Challenge.ignorePlayer(p)) {
            return;
        }

        // Unlike the click handler, crafting inside a view whose title starts with the color
        // character is cancelled, not just ignored.
        if (event.getView().getTitle().startsWith(Utils.colorByte)) {
            event.setCancelled(true);
            return;
        }

        // In a craft event the current item is the result slot, so the crafted material is what
        // gets recorded.
        Material material = event.getCurrentItem().getType();

        register(material, p);
    }

    @Override
    public String getCommand() {
        // This mode offers no command: the name is null, executeCommand returns false and
        // completions are null.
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
