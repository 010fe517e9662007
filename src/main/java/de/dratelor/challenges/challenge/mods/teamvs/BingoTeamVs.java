/*
 * Runs a team bingo. Nine distinct materials are drawn from the force-item pool, and each team
 * ticks one off the first time any member picks it up, crafts it or clicks it in an inventory.
 * onEnable draws the card and creates one empty found-list for each team number from 1 to the team
 * count. The counters, the ranking, the scoreboard lines, the action bar and the /bingo overview
 * all read toFind and that shared itemsFound map. register is the single path that records a find,
 * announces it and ends the challenge once a team holds the whole card, while "/bingo reset"
 * redraws the card and empties every list without ending the round.
 */
package de.dratelor.challenges.challenge.mods.teamvs;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.teamvs.handler.ChallengeScoreboard;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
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
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class BingoTeamVs extends BasicTeamVs {

    /**
     * Inventory title of the overview; onClick and onCraft compare the open view's title against
     * it to block interaction with the panel.
     */
    public static final String title = Utils.colorByte + "eBingo";

    /**
     * Pool the card is drawn from, copied once at construction so calc samples a fixed list.
     */
    private final List<Material> materials;

    /**
     * Current card in draw order; the scoreboard item lines and the overview slots both follow
     * this order.
     */
    protected final List<Material> toFind = new ArrayList<>();

    /**
     * Maps a team number to the materials that team has found, each at most once. Keys exist only
     * for 1 through the team count between onEnable and onDisable, so a lookup for any other
     * number yields null.
     */
    protected final HashMap<Integer, List<Material>> itemsFound = new HashMap<>();

    private final Random random;

    public BingoTeamVs() {
        super("Bingo", "bingo");

        materialDisabled = Material.FIRE_CHARGE;
        materialEnabled = Material.FIRE_CHARGE;

        materials = new ArrayList<>(RandomizerUtils.getForceItemItems());
        random = new Random();
    }

    @Override
    public void onEnable() {
        // The card is drawn before the per-team lists are created and before the base class is
        // enabled.
        calc();

        for (int i = 1; i <= teams.getValue(); i++) {
            itemsFound.put(i, new ArrayList<>());
        }

        super.onEnable();
    }

    @Override
    public void onDisable() {
        super.onDisable();

        itemsFound.clear();
    }

    /**
     * Scoreboard teams created for the item lines, appended to on every buildScoreboard call.
     */
    private final List<Team> items = new ArrayList<>();

    @Override
    public void buildScoreboard(ChallengeScoreboard sb) {
        Scoreboard scoreboard = sb.getScoreboard();
        Objective objective = sb.getScoreboard().getObjective("1");

        // Spacer rows use distinct color-character strings because every score entry must be a
        // unique string.
        objective.getScore(Utils.colorByte + "a ").setScore(14);

        Team firstTeam = scoreboard.registerNewTeam("firstTeam");
        firstTeam.addEntry(ChatColor.DARK_BLUE + "");
        objective.getScore(ChatColor.DARK_BLUE + "").setScore(13);

        Team teamPlace = scoreboard.registerNewTeam("teamPlace");
        teamPlace.addEntry(ChatColor.DARK_GREEN + "");
        objective.getScore(ChatColor.DARK_GREEN + "").setScore(12);

        objective.getScore(Utils.colorByte + "b ").setScore(11);

        Team itemsFound = scoreboard.registerNewTeam("itemsFound");
        itemsFound.addEntry(ChatColor.DARK_AQUA + "");
        objective.getScore(ChatColor.DARK_AQUA + "").setScore(10);

        // Item lines use teams named item5 onward and scores 9 down to 1. With nine items that
        // gives item5..item13, matching toFind order. Each entry is the bare color code of the same
        // number; updateScoreboard writes the item into the prefix, so a new card shows as well.
        int i = 5;
        int score = 9;
        for (Material m : toFind) {
            Team t = scoreboard.registerNewTeam("item" + i);
            items.add(t);
            t.addEntry(ChatColor.values()[i] + "");
            objective.getScore(ChatColor.values()[i] + "").setScore(score);
            i++;
            score--;
        }
    }

    @Override
    public void updateScoreboard(ChallengeScoreboard sb) {
        Scoreboard scoreboard = sb.getScoreboard();
        int team = sb.getTeam();

        scoreboard.getObjective("1").setDisplayName(("&9&lBingo &8&l- &e#" + team + " &8&l- &7" + Utils.getTimeDisplay(Challenge.getTimer().getSeconds())).replace("&", Utils.colorByte));

        scoreboard.getTeam("firstTeam").setPrefix(("&61. " + Message.getWord("place").toString() + ": &a#" + getTeamWithMostItemsFound()).replace("&", Utils.colorByte));
        scoreboard.getTeam("teamPlace").setPrefix((Message.getWord("your-team").toString() + " &7" + getPlace(team) + ". " + Message.getWord("place").toString()).replace("&", Utils.colorByte));
        scoreboard.getTeam("itemsFound").setPrefix(Message.getWord("items-left").replace("{0}", "" + getItemsLeft(team).size()).toString());

        int i = 0;
        for (Material m : toFind) {
            // Item team names are rebuilt from the toFind index plus five, matching the names
            // buildScoreboard gave them.
            scoreboard.getTeam("item" + (i + 5)).setPrefix((getItemsLeft(team).contains(m) ? ChatColor.DARK_GRAY : ChatColor.GREEN) + "- " + Utils.getName(m.name()));
            i++;
        }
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

    // picks nine distinct random items to find
    private void calc() {
        toFind.clear();
        for (int i = 0; i < 9; i++) {
            int index = random.nextInt(materials.size());

            while (toFind.contains(materials.get(index))) {
                index = random.nextInt(materials.size());
            }

            toFind.add(materials.get(index));
        }
    }

    public int getItemsLeftCount(int team) {
        return toFind.size() - itemsFound.get(team).size();
    }

    public int getItemsFound(int team) {
        return itemsFound.get(team).size();
    }

    public int getItemsToFind() {
        return toFind.size();
    }

    /**
     * Ranks teams by finds: counts are sorted ascending into insertion order and then reversed.
     * With team 1 at 3, team 2 at 5 and team 3 at 1 the order becomes 2, 1, 3, so team 1 gets
     * place 2. Teams with equal counts still get different places, in the order the stable sort
     * leaves them.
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
        // List.sort is stable, and the LinkedHashMap keeps the sorted order when its keys are read
        // back.
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(map.entrySet());
        list.sort(Map.Entry.comparingByValue());

        HashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();

        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    /**
     * The strict greater-than keeps the lowest-numbered team on a tie, and team 1 is returned
     * while no team has found anything.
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
     * Copies the card and drops the found materials, so the result keeps card order and changing
     * it leaves toFind untouched.
     */
    public List<Material> getItemsLeft(int team) {
        final List<Material> l = new ArrayList<>(toFind);
        l.removeIf(m -> itemsFound.get(team).contains(m));
        return l;
    }

    private void openGui(Player p) {
        // A dispenser inventory has nine slots, one per card item, and addItem fills them in card
        // order.
        final Inventory gui = Bukkit.createInventory(null, InventoryType.DISPENSER, title);

        final int team = getTeam(p);
        final List<Material> found = itemsFound.get(team);

        for (Material m : toFind) {
            ItemBuilder b;

            // Found items show as a lime glass pane and missing ones as the material itself, each
            // with its name and the matching description lines.
            if (found.contains(m)) {
                b = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE).setDisplayName(Message.getModAttribute(this, "item-found-name").replace("{0}", Utils.getName(m.name())).toString()).setLore(new ArrayList<>()).hideAttributes();
                for (String s : Message.getStringList("team-vs.bingo.item-found-description")) {
                    b.addLoreLine(s);
                }
            } else {
                b = new ItemBuilder(m).setDisplayName(Message.getModAttribute(this, "item-left-name").replace("{0}", Utils.getName(m.name())).toString()).setLore(new ArrayList<>()).hideAttributes();
                for (String s : Message.getStringList("team-vs.bingo.item-left-description")) {
                    b.addLoreLine(s);
                }
            }

            gui.addItem(b.build());
        }

        p.openInventory(gui);
    }

    /**
     * Materials off the card and repeats by the same team return early, so the broadcast and the
     * win check run at most once per material per team.
     */
    private void register(Material material, Player p) {
        if (!toFind.contains(material)) {
            return;
        }

        int team = getTeam(p);

        if (itemsFound.get(team).contains(material)) {
            return;
        }

        itemsFound.get(team).add(material);

        Message.getModAttribute(this, "found").replace("{0}", team + "").replace("{1}", p.getName()).replace("{2}", Utils.getName(material.name())).replace("{3}", getItemsFound(team) + "").replace("{4}", toFind.size() + "").withPrefix(this).broadcast();

        // The round ends as a win for this team when its list reaches the card size, e.g. on its
        // ninth distinct find.
        if (itemsFound.get(team).size() >= toFind.size()) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").replace("{0}", team + "").withPrefix(this).toString());
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        // the bingo overview is read-only
        if (event.getView().getTitle().equals(title)) {
            // This check runs before canBeExecuted, so the overview stays locked even while the
            // challenge cannot run.
            event.setCancelled(true);
            return;
        }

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

        // Views whose title starts with the color character, the overview's included, are not
        // counted, so clicks inside such menus register nothing.
        if (event.getView().getTitle().startsWith(Utils.colorByte)) {
            return;
        }

        // The item already in the clicked slot is counted, so clicking a card material anywhere in
        // a player's inventory ticks it off.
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

        // Here the overview check runs only after the challenge, player and ignore checks have
        // passed.
        if (event.getView().getTitle().equals(title)) {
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
        return "bingo";
    }

    @Override
    public boolean executeCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        Player p = (Player) sender;

        // With no arguments the command opens the overview. "reset" draws a new set of items and
        // forgets every team's finds.
        if (args.length == 0) {
            openGui(p);
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("reset")) {
            calc();
            itemsFound.values().forEach(List::clear);
            // The confirmation goes only to the player who ran the reset.
            Message.getModAttribute(this, "reset").withPrefix(this).send(sender);
            return true;
        }

        // Any other argument list gets the usage hint.
        Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "bingo (reset)");

        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return List.of("reset");
        }

        return null;
    }
}
