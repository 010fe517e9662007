/*
 * Runs a team bingo goal: on enable it draws nine distinct target materials, deals online players
 * round-robin into numbered teams and gives each player a sidebar scoreboard. Clicking, picking up
 * or crafting an item all lead to register, which records a target the first time a team obtains
 * it and ends the challenge as won once that team holds every target. The /bingo command opens a
 * locked grid of the targets, redraws them with reset, or moves the sender to another team. Teams
 * are numbered from 1 to the teams property value, and playerteam and itemsFound, keyed by player
 * and by team, are read by the scoreboards on each refresh.
 */
package de.dratelor.challenges.challenge.mods.goals.bingo;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.BasicGoal;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BingoChallenge extends BasicGoal implements CommandExecutor, TabCompleter {

    /**
     * Inventory title of the target grid; the click and craft handlers compare view titles against
     * it to cancel moves inside that grid.
     */
    public static final String title = Utils.colorByte + "eBingo";

    /**
     * Pool the targets are drawn from; it must hold at least nine distinct materials or the redraw
     * loop in calc cannot finish.
     */
    private final List<Material> materials = new ArrayList<>(RandomizerUtils.getForceItemItems());
    /**
     * Current targets in draw order; the scoreboard and the grid list them in this order.
     */
    protected final List<Material> toFind = new ArrayList<>();

    /**
     * Team number to the targets that team has found; after onEnable a list exists for each team
     * from 1 to the team count.
     */
    protected final HashMap<Integer, List<Material>> itemsFound = new HashMap<>();

    /**
     * Player to team number, filled on enable, on join and by /bingo team, and cleared on disable.
     */
    protected final HashMap<Player, Integer> playerteam = new HashMap<>();

    /**
     * Team count setting; its value bounds every team number handed out below.
     */
    protected final IntProperty teams;

    private final Random random;

    public BingoChallenge() {
        super("Bingo", "bingo", false);
        super.materialDisabled = Material.FIRE_CHARGE;
        super.materialEnabled = Material.FIRE_CHARGE;
        teams = (IntProperty) addProperty(new IntProperty(this, Material.PLAYER_HEAD, "teams",
                13, 5, 100, 2, 1, 10));
        random = new Random();
        // Binds /bingo to this instance, so the plugin must declare that command before this
        // constructor runs.
        ChallengeSystem.getPlugin().getCommand("bingo").setExecutor(this);
    }

    @Override
    public void onEnable() {
        // Targets are drawn before teams are dealt, so the scoreboards created in the loop list
        // the new targets.
        calc();
        int team = 1;
        // Deals players round-robin: with 3 teams and 5 players, the teams go 1, 2, 3, 1, 2.
        for(Player p : Bukkit.getOnlinePlayers()){
            playerteam.put(p, team);
            Message.getModAttribute(this, "team-joined").replace("{0}", "" + team).withPrefix(this).send(p);
            new BingoScoreboard(this, p);
            team++;
            if(team > teams.getValue())
                team = 1;
        }
        // One empty found-list per team, so lookups by any team number from 1 to the team count
        // find a list.
        for(int i = 1;i <= teams.getValue();i++){
            itemsFound.put(i, new ArrayList<>());
        }
    }

    @Override
    public void onDisable() {
        // Drops team assignments, progress and every scoreboard, so the next enable starts fresh.
        playerteam.clear();
        itemsFound.clear();
        BingoScoreboard.reset();
    }

    /**
     * Draws nine distinct targets by redrawing any index whose material is already chosen.
     * Scoreboards are reset first and rebuilt after, because each scoreboard registers one line
     * per target when it is built.
     */
    private void calc(){
        BingoScoreboard.reset();
        toFind.clear();
        // pick 9 distinct random items
        for(int i = 0;i < 9;i++){
            int index = random.nextInt(materials.size());
            while (toFind.contains(materials.get(index)))
                index = random.nextInt(materials.size());
            toFind.add(materials.get(index));
        }
        for(Player p : Bukkit.getOnlinePlayers())
            new BingoScoreboard(this, p);
    }

    public int getTeam(Player p) {
        // Unboxes the stored team number, so the player must already have an assignment.
        return playerteam.get(p);
    }

    public int getItemsLeftCount(int team) {
        // Targets minus found, e.g. 9 targets with 4 found gives 5.
        return toFind.size() - itemsFound.get(team).size();
    }

    public int getItemsFound(int team) {
        return itemsFound.get(team).size();
    }

    public int getItemsToFind() {
        return toFind.size();
    }

    /**
     * Ranks teams by found count, highest first, and returns the 1-based position of the given
     * team; a team missing from the map gives 0. Example: counts {1:2, 2:5, 3:3} sort to 2, 3, 1,
     * so team 1 is in place 3.
     */
    public int getPlace(int team) {
        HashMap<Integer, Integer> teamItemsFound = new HashMap<>();
        for (int i = 1; i <= itemsFound.size(); i++) {
            teamItemsFound.put(i, itemsFound.get(i).size());
        }
        HashMap<Integer, Integer> sorted = sortByValue(teamItemsFound);
        return new ArrayList<>(sorted.keySet()).indexOf(team) + 1;
    }

    /**
     * Sorts the entries by value in descending order and rebuilds them into a LinkedHashMap, so
     * iterating the returned map follows that order even though its declared type is HashMap.
     */
    private HashMap<Integer, Integer> sortByValue(HashMap<Integer, Integer> map) {
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(map.entrySet());
        list.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
        HashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Returns the lowest-numbered team with the strictly highest count, or 0 while no team has
     * found anything, since found starts at 0 and only a larger count replaces it.
     */
    public int getTeamWithMostItemsFound(){
        int team = 0;
        int found = 0;
        for(int i = 1;i <= teams.getValue();i++){
            int items = getItemsFound(i);
            if(items > found){
                team = i;
                found = items;
            }
        }
        return team;
    }

    public List<Material> getItemsLeft(int team) {
        // Works on a copy so toFind is untouched; the result keeps the target order.
        List<Material> l = new ArrayList<>(toFind);
        l.removeIf(m -> itemsFound.get(team).contains(m));
        return l;
    }

    /**
     * Builds a 3x3 dispenser view of the targets for the player's team: found targets show as lime
     * panes and the rest as the item itself, each with a localized name and lore.
     */
    private void openGui(Player p) {
        Inventory gui = Bukkit.createInventory(null, InventoryType.DISPENSER, title);
        int team = playerteam.get(p);
        List<Material> found = itemsFound.get(team);
        for (Material m : toFind) {
            ItemBuilder b;
            if (found.contains(m)) {
                b = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                        .setDisplayName(Message.getModAttribute(this, "item-found-name")
                                .replace("{0}", Utils.getName(m.name())).toString())
                        .setLore(new ArrayList<>())
                        .hideAttributes();
                for (String s : Message.getStringList("goals.bingo.item-found-description"))
                    b.addLoreLine(s);
            } else {
                b = new ItemBuilder(m)
                        .setDisplayName(Message.getModAttribute(this, "item-left-name")
                                .replace("{0}", Utils.getName(m.name())).toString())
                        .setLore(new ArrayList<>())
                        .hideAttributes();
                for (String s : Message.getStringList("goals.bingo.item-left-description"))
                    b.addLoreLine(s);
            }
            // addItem fills the next free slot, so the slots follow toFind order.
            gui.addItem(b.build());
        }
        p.openInventory(gui);
    }

    /**
     * Records a target for the player's team at most once and broadcasts the progress; the win
     * check runs after each new find, so the find that completes the set ends the challenge.
     */
    private void register(Material material, Player p) {
        // Materials that are not targets are ignored here, and repeats for the team are ignored
        // below.
        if (!toFind.contains(material)) return;
        int team = playerteam.get(p);
        if (itemsFound.get(team).contains(material)) return;
        itemsFound.get(team).add(material);
        Message.getModAttribute(this, "found").replace("{0}", "" + team)
                .replace("{1}", p.getName())
                .replace("{2}", Utils.getName(material.name()))
                .replace("{3}", "" + getItemsFound(team))
                .replace("{4}", "" + toFind.size())
                .withPrefix(this).broadcast();
        if (itemsFound.get(team).size() >= toFind.size()) {
            Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").replace("{0}", ""+team).withPrefix(this).toString());
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        // Cancelling every click in the grid keeps its items from being taken. This check runs
        // before the enabled and player checks, so it applies to everyone.
        if (event.getView().getTitle().equals(title)) {
            event.setCancelled(true);
            return;
        }
        if (!isEnabled() || Challenge.isTimerPaused()) return;
        if (!(event.getWhoClicked() instanceof Player)) return;
        // A click outside any inventory carries no item to register.
        if (event.getClickedInventory() == null || event.getCurrentItem() == null) return;
        Player p = (Player) event.getWhoClicked();
        if (Challenge.ignorePlayer(p)) return;
        // The clicked stack counts as obtained, whichever inventory it sits in.
        Material material = event.getCurrentItem().getType();
        register(material, p);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPickUp(EntityPickupItemEvent event) {
        if (!isEnabled() || Challenge.isTimerPaused()) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player p = (Player) event.getEntity();
        if (Challenge.ignorePlayer(p)) return;
        // Uses the type of the picked-up stack; the amount does not matter.
        Material material = event.getItem().getItemStack().getType();
        register(material, p);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        if (!isEnabled() || Challenge.isTimerPaused()) return;
        if (!(event.getWhoClicked() instanceof Player)) return;
        if (event.getClickedInventory() == null || event.getCurrentItem() == null) return;
        Player p = (Player) event.getWhoClicked();
        if (Challenge.ignorePlayer(p)) return;
        // Same grid guard as in onClick, but here it is reached only after the enabled, timer and
        // player checks.
        if (event.getView().getTitle().equals(title)) {
            event.setCancelled(true);
            return;
        }
        // For a craft, the current item is the result slot, so the crafted material is what
        // counts.
        Material material = event.getCurrentItem().getType();
        register(material, p);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent event) {
        if (!isEnabled()) return;
        // Players who join later get a random team from 1 to the team count instead of the
        // round-robin deal.
        int team = random.nextInt(teams.getValue()) + 1;
        playerteam.put(event.getPlayer(), team);
        Message.getModAttribute(this, "team-joined").replace("{0}", "" + team).withPrefix(this).send(event.getPlayer());
        new BingoScoreboard(this, event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent event){
        if(!isEnabled()) return;
        // Stops the leaving player's refresh task and scoreboard before the team entry is dropped.
        BingoScoreboard.getFromPlayer(event.getPlayer()).removeScoreboard();
        playerteam.remove(event.getPlayer());
    }

    /**
     * Progress lives only in memory; these persistence hooks do nothing for this goal.
     */
    @Override
    public void loadValue() {

    }

    @Override
    public void saveValue() {

    }

    @Override
    public void registerDefaultValue() {

    }

    @Override
    public void resetValue() {

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }
        Player p = (Player) sender;
        if (!isEnabled()) {
            Message.getModAttribute(this, "enable").withPrefix(this).send(sender);
            return true;
        }
        // With no arguments the grid opens, reset redraws the targets for all teams, and team N
        // moves the sender.
        if (args.length == 0) {
            openGui(p);
            return true;
        }
        if(args.length == 1 && args[0].equalsIgnoreCase("reset")){
            // The found-lists are emptied rather than removed, so every team key still maps to a
            // list.
            for (List<Material> found : itemsFound.values())
                found.clear();
            calc();
            Message.getModAttribute(this, "reset").withPrefix(this).send(sender);
            return true;
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("team")) {
            if(!Utils.isInt(args[1])){
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "bingo [reset/team] (team number)");
                return true;
            }
            int team = Integer.parseInt(args[1]);
            // Numbers outside 1 to the team count are refused, since only those teams have a
            // found-list.
            if(team < 1 || team > teams.getValue()){
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "bingo [reset/team] (team number)");
                return true;
            }
            // Only the assignment changes; the sender's scoreboard reads the new team on its next
            // refresh.
            playerteam.put(p, team);
            Message.getModAttribute(this, "team-joined").replace("{0}", "" + team).withPrefix(this).send(sender);
            return true;
        }
        Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "bingo [reset/team] (team number)");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Offers the two subcommands for the first argument; returning null for later arguments
        // leaves Bukkit's default player-name completion.
        if (args.length == 1) {
            return Arrays.asList("reset", "team");
        }
        return null;
    }
}
