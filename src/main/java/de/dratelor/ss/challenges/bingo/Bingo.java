/*
 * Runs a team bingo challenge. It draws nine random materials as the board and records, for teams
 * 1 to 5, which of them the team's survival-mode players have crafted, clicked in an inventory or
 * picked up. onEnable creates the shared static lists, assigns teams through BingoManager and
 * draws the board through reset and buildItems; onDisable sets them back to null, so onEnable must
 * come first. The three item handlers share one path: check the challenge state and the config
 * flag, match the item against the board, add it once to the player's team list and broadcast it,
 * then run checkForWin and refresh every scoreboard. openInventory shows the board for one
 * player's team, and clicks inside that menu are cancelled.
 */
package de.Dratelor.ss.challenges.bingo;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.RandomizerUtil;
import de.Dratelor.ss.utils.Utils;
import de.Dratelor.ss.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Bingo implements Listener {

    /**
     * Pool the board is drawn from. It is set from RandomizerUtil and shrunk by each draw, then
     * set to null once the board is built, so the next build fetches the pool again.
     */
    private static List<Material> materials;
    /**
     * The current board. After buildItems it holds exactly itemsToCollectCount materials with no
     * repeats, since each draw is removed from the pool. Every handler reads it to decide whether
     * an item counts.
     */
    public static List<Material> itemsToCollect;
    /**
     * Serves as both board size and win threshold. Nine fills the 3x3 dispenser menu in slots 0 to
     * 8, and checkForWin declares a team the winner once its list reaches this size.
     */
    public static final int itemsToCollectCount = 9;
    /**
     * Created in onEnable and set to null in onDisable, so buildItems only works between the two.
     */
    private static Random random;

    /**
     * Also the key the click handler compares against to recognise the board menu, so changing
     * this text changes both the menu title and that match.
     */
    private static String TITLE = "§8» §e§lBingo";

    /**
     * Materials each team has found, with one list for each team number 1 to 5. Entries are board
     * materials only and never repeat, because every handler checks contains before add. Their
     * sizes drive getItemsFound and checkForWin.
     */
    public static List<Material> ItemsFoundByTeam1;
    public static List<Material> ItemsFoundByTeam2;
    public static List<Material> ItemsFoundByTeam3;
    public static List<Material> ItemsFoundByTeam4;
    public static List<Material> ItemsFoundByTeam5;

    public static void onEnable() {
        // Fetched here so the first buildItems has a pool; buildItems also fetches it again
        // whenever it is null.
        materials = RandomizerUtil.getForceItemItems();
        itemsToCollect = new ArrayList<>();
        random = new Random();

        // These lists must exist before reset below, because reset clears them.
        ItemsFoundByTeam1 = new ArrayList<>();
        ItemsFoundByTeam2 = new ArrayList<>();
        ItemsFoundByTeam3 = new ArrayList<>();
        ItemsFoundByTeam4 = new ArrayList<>();
        ItemsFoundByTeam5 = new ArrayList<>();

        // Teams are assigned before reset, since reset already redraws each online player's
        // scoreboard and that display needs the team.
        BingoManager.setTeamForAll();

        reset();

        // reset has already redrawn these scoreboards; this pass repeats it once the whole setup
        // is done.
        for(Player p : Bukkit.getOnlinePlayers()) {
            BingoManager.updateScoreboard(p);
        }
    }

    /**
     * Undoes onEnable: the pool, board, random source and team lists all become null. Any later
     * call to reset, buildItems, getItemsFound, openInventory or checkForWin therefore needs
     * onEnable to run again first.
     */
    public static void onDisable() {
        materials = null;
        // Relies on onEnable having created the list.
        itemsToCollect.clear();
        itemsToCollect = null;
        random = null;

        // BingoManager drops the team assignments before each player's scoreboard is removed.
        BingoManager.clearTeams();
        ItemsFoundByTeam1 = null;
        ItemsFoundByTeam2 = null;
        ItemsFoundByTeam3 = null;
        ItemsFoundByTeam4 = null;
        ItemsFoundByTeam5 = null;

        for(Player p : Bukkit.getOnlinePlayers()) {
            BingoManager.removeScoreboard(p);
        }
    }

    /**
     * Replaces the board with nine new random materials. Needs itemsToCollect and random to be
     * set, as onEnable does.
     */
    public static void buildItems() {
        int current = 0;
        // The pool is set to null at the end of every build, so each rebuild after the first
        // fetches it here again.
        if(materials == null) {
            materials = RandomizerUtil.getForceItemItems();
        }

        // Clearing first keeps the board at exactly nine entries; without it a rebuild would
        // append nine more.
        if(!itemsToCollect.isEmpty()) {
            itemsToCollect.clear();
        }

        // Draws nine distinct materials. Each pick is removed from the pool, so with a pool of 100
        // the draws use nextInt(100), nextInt(99) and so on down to nextInt(92). The pool must
        // hold at least nine entries, since nextInt(0) throws.
        while (current < itemsToCollectCount) {
            current++;
            int item = random.nextInt(materials.size());
            itemsToCollect.add(materials.get(item));
            materials.remove(item);
        }

        // Discards the shrunken pool, so the next build does not draw from what this one left over
        // and starts from a freshly fetched list.
        materials = null;
    }

    /**
     * Returns how many board items the given team has found, from 0 to 9; any team number other
     * than 1 to 5 gives 0. For example, team 2 with three finds returns 3.
     */
    public static int getItemsFound(int team) {
        switch (team) {
        case 1 -> {
            return ItemsFoundByTeam1.size();
        }
            case 2 -> {
                return ItemsFoundByTeam2.size();
            }
            case 3 -> {
                return ItemsFoundByTeam3.size();
            }
            case 4 -> {
                return ItemsFoundByTeam4.size();
            }
            case 5 -> {
                return ItemsFoundByTeam5.size();
            }
            default -> {
                return 0;
            }
        }
    }

    /**
     * Starts a new round: a fresh board, every team's finds emptied, and each online player's
     * scoreboard redrawn with zero counts. Team assignments are kept.
     */
    public static void reset() {
        buildItems();

        // Cleared after the new board is drawn, so no list keeps a material that may not be on the
        // new board.
        ItemsFoundByTeam1.clear();
        ItemsFoundByTeam2.clear();
        ItemsFoundByTeam3.clear();
        ItemsFoundByTeam4.clear();
        ItemsFoundByTeam5.clear();

        // Redraws the scoreboards so they show the cleared counts at once instead of waiting for
        // the next find.
        for(Player p : Bukkit.getOnlinePlayers()) {
            BingoManager.updateScoreboard(p);
        }
    }

    /**
     * Shows one player the board as their team sees it. Board materials fill slots in board order,
     * so the nine of them take dispenser slots 0 to 8.
     */
    public static void openInventory(Player p) {

        // A dispenser inventory has nine slots in a 3x3 grid, which matches itemsToCollectCount.
        // The holder is null, so the menu is recognised later only by its title.
        Inventory menu = Bukkit.createInventory(null, InventoryType.DISPENSER, TITLE);
        int slot = 0;

        // The five cases differ only in which team list they read. A player whose team is not 1 to
        // 5 gets the menu with every slot empty.
        switch(BingoManager.getTeam(p)) {
        case 1 -> {
            for(Material mat : itemsToCollect) {
                ItemStack itemStack;
                // A found item is shown as a lime glass pane instead of the material, so done
                // squares stand out, while the name line still carries the material's name.
                if(ItemsFoundByTeam1.contains(mat)) {
                    itemStack = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                            .setDisplayName("§a§n" + lang.BINGO_FOUND)
                            .addLoreLine("§8| ")
                            .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                            .buildItemStack();
                }
                else {
                    // A missing item is shown as the material itself under the BINGO_NEED title.
                    itemStack = new ItemBuilder(mat)
                            .setDisplayName("§6§n" + lang.BINGO_NEED)
                            .addLoreLine("§8| ")
                            .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                            .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                            .buildItemStack();
                }
                // slot starts at 0 and rises once per board entry, so board order maps to slot
                // order; for example, the fourth material lands in slot 3.
                menu.setItem(slot, itemStack);
                slot++;
            }
        }

            // Same layout as team 1, read from team 2's list.
            case 2 -> {
                for(Material mat : itemsToCollect) {
                    ItemStack itemStack;
                    if(ItemsFoundByTeam2.contains(mat)) {
                        itemStack = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                                .setDisplayName("§a§n" + lang.BINGO_FOUND)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    else {
                        itemStack = new ItemBuilder(mat)
                                .setDisplayName("§6§n" + lang.BINGO_NEED)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    menu.setItem(slot, itemStack);
                    slot++;
                }
            }
            // Same layout as team 1, read from team 3's list.
            case 3 -> {
                for(Material mat : itemsToCollect) {
                    ItemStack itemStack;
                    if(ItemsFoundByTeam3.contains(mat)) {
                        itemStack = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                                .setDisplayName("§a§n" + lang.BINGO_FOUND)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    else {
                        itemStack = new ItemBuilder(mat)
                                .setDisplayName("§6§n" + lang.BINGO_NEED)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    menu.setItem(slot, itemStack);
                    slot++;
                }
            }
            // Same layout as team 1, read from team 4's list.
            case 4 -> {
                for(Material mat : itemsToCollect) {
                    ItemStack itemStack;
                    if(ItemsFoundByTeam4.contains(mat)) {
                        itemStack = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                                .setDisplayName("§a§n" + lang.BINGO_FOUND)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    else {
                        itemStack = new ItemBuilder(mat)
                                .setDisplayName("§6§n" + lang.BINGO_NEED)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    menu.setItem(slot, itemStack);
                    slot++;
                }
            }
            // Same layout as team 1, read from team 5's list.
            case 5 -> {
                for(Material mat : itemsToCollect) {
                    ItemStack itemStack;
                    if(ItemsFoundByTeam5.contains(mat)) {
                        itemStack = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                                .setDisplayName("§a§n" + lang.BINGO_FOUND)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    else {
                        itemStack = new ItemBuilder(mat)
                                .setDisplayName("§6§n" + lang.BINGO_NEED)
                                .addLoreLine("§8| ")
                                .addLoreLine("§8| §7Name: §e" + Utils.getEnumName(mat.name()))
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT1)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT2)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT3)
                                .addLoreLine(lang.GUI_BINGO_TOCOUNT4)
                                .buildItemStack();
                    }
                    menu.setItem(slot, itemStack);
                    slot++;
                }
            }
        }

        // The menu is built fresh on each call, so it reflects the finds up to this moment and
        // does not change while it is open.
        p.openInventory(menu);
    }

    /**
     * Checks every team in turn with no early exit, so if two teams reach nine on the same event,
     * both are announced and Timer.pause runs once for each.
     */
    public static void checkForWin() {
        if (ItemsFoundByTeam1.size() >= itemsToCollectCount) {
            // The two blank lines before and after set the win message apart in chat.
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            // %team% in the language text is replaced by the team number.
            Bukkit.broadcastMessage(lang.BINGO_CHAT_WIN.replace("%team%", "1"));
            Bukkit.broadcastMessage(lang.BINGO_CHAT_AGAIN);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");

            // A win pauses the timer; the board and the finds stay as they are until reset runs.
            Timer.pause(false);
        }
        if (ItemsFoundByTeam2.size() >= itemsToCollectCount) {
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.BINGO_CHAT_WIN.replace("%team%", "2"));
            Bukkit.broadcastMessage(lang.BINGO_CHAT_AGAIN);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");

            Timer.pause(false);
        }
        if (ItemsFoundByTeam3.size() >= itemsToCollectCount) {
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.BINGO_CHAT_WIN.replace("%team%", "3"));
            Bukkit.broadcastMessage(lang.BINGO_CHAT_AGAIN);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");

            Timer.pause(false);
        }
        if (ItemsFoundByTeam4.size() >= itemsToCollectCount) {
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.BINGO_CHAT_WIN.replace("%team%", "4"));
            Bukkit.broadcastMessage(lang.BINGO_CHAT_AGAIN);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");

            Timer.pause(false);
        }
        if (ItemsFoundByTeam5.size() >= itemsToCollectCount) {
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.BINGO_CHAT_WIN.replace("%team%", "5"));
            Bukkit.broadcastMessage(lang.BINGO_CHAT_AGAIN);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");

            Timer.pause(false);
        }
    }

    /**
     * Counts a crafted board item for the crafter's team. It returns early unless the challenge is
     * enabled and started, the Bingo flag is set in the config, and the crafter is a player in
     * survival mode.
     */
    @EventHandler
    public void onCraft(CraftItemEvent event) {
        if(!Challenge.isEneabled()) {
            return;
        }
        if(!Challenge.isStarted()) {
            return;
        }
        // This config flag gates the whole mode, and every handler here reads the same path.
        if(!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
            return;
        }

        if(!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player p = (Player) event.getWhoClicked();
        // The item in the crafting result slot; its type is what gets matched against the board.
        ItemStack item = event.getCurrentItem();

        if(!(event.getWhoClicked().getGameMode() == GameMode.SURVIVAL)) {
            return;
        }
        // Items that are not on the board stop here, before any team lookup or scoreboard work.
        if(!itemsToCollect.contains(item.getType())) {
            return;
        }

        // Each case adds the type only if the team lacks it, so crafting the same item again
        // neither adds nor broadcasts. The team number is looked up again for the %team% text, and
        // a team outside 1 to 5 matches no case.
        switch (BingoManager.getTeam(p)) {
        case 1 -> {
            // Checking contains before add keeps the list free of duplicates, so its size is the
            // count of distinct finds; for example, the third new material makes %itemfound% read
            // 3.
            if(!ItemsFoundByTeam1.contains(item.getType())) {
                ItemsFoundByTeam1.add(item.getType());
                Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                        .replace("%team%", BingoManager.getTeam(p) + "")
                        .replace("%item%", Utils.getEnumName(item.getType().name()))
                        .replace("%itemfound%", ItemsFoundByTeam1.size() + ""));
            }
        }
            case 2 -> {
                if(!ItemsFoundByTeam2.contains(item.getType())) {
                    ItemsFoundByTeam2.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam2.size() + ""));
                }
            }
            case 3 -> {
                if(!ItemsFoundByTeam3.contains(item.getType())) {
                    ItemsFoundByTeam3.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam3.size() + ""));
                }
            }
            case 4 -> {
                if(!ItemsFoundByTeam4.contains(item.getType())) {
                    ItemsFoundByTeam4.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam4.size() + ""));
                }
            }
            case 5 -> {
                if(!ItemsFoundByTeam5.contains(item.getType())) {
                    ItemsFoundByTeam5.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam5.size() + ""));
                }
            }
        }

        // Runs even when nothing new was added, so every matching board item checks for a win
        // again and redraws all scoreboards.
        checkForWin();
        for(Player all : Bukkit.getOnlinePlayers()) {
            BingoManager.updateScoreboard(all);
        }
    }

    /**
     * Does two jobs. It locks the board menu, and otherwise it counts a board item the player
     * clicks on in any inventory, with the same checks and team logic as onCraft.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Checked before any challenge check, so items can never be taken from the board menu,
        // even while the challenge is off.
        if(event.getView().getTitle().equals(TITLE)) {
            event.setCancelled(true);
            return;
        }
        // Any other view whose title contains this colour code is ignored, so clicks in such menus
        // never count as finds. The board title contains it too, but it is handled above.
        if (event.getView().getTitle().contains("§8")) {
            return;
        }
        if(!Challenge.isEneabled()) {
            return;
        }
        if(!Challenge.isStarted()) {
            return;
        }
        if(!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
            return;
        }

        if(!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player p = (Player) event.getWhoClicked();
        // The item in the clicked slot; clicking an empty slot gives null, which ends the handler
        // here.
        ItemStack item = event.getCurrentItem();

        if(item == null) {
            return;
        }

        // Only survival-mode players count, as in the other handlers.
        if(!(event.getWhoClicked().getGameMode() == GameMode.SURVIVAL)) {
            return;
        }
        if(!itemsToCollect.contains(item.getType())) {
            return;
        }

        // Same add-once and broadcast logic for each team as in onCraft.
        switch (BingoManager.getTeam(p)) {
        case 1 -> {
            if(!ItemsFoundByTeam1.contains(item.getType())) {
                ItemsFoundByTeam1.add(item.getType());
                Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                        .replace("%team%", BingoManager.getTeam(p) + "")
                        .replace("%item%", Utils.getEnumName(item.getType().name()))
                        .replace("%itemfound%", ItemsFoundByTeam1.size() + ""));
            }
        }
            case 2 -> {
                if(!ItemsFoundByTeam2.contains(item.getType())) {
                    ItemsFoundByTeam2.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam2.size() + ""));
                }
            }
            case 3 -> {
                if(!ItemsFoundByTeam3.contains(item.getType())) {
                    ItemsFoundByTeam3.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam3.size() + ""));
                }
            }
            case 4 -> {
                if(!ItemsFoundByTeam4.contains(item.getType())) {
                    ItemsFoundByTeam4.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam4.size() + ""));
                }
            }
            case 5 -> {
                if(!ItemsFoundByTeam5.contains(item.getType())) {
                    ItemsFoundByTeam5.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam5.size() + ""));
                }
            }
        }

        // Win check and scoreboard refresh as in onCraft, reached whether or not anything was
        // added.
        checkForWin();
        for(Player all : Bukkit.getOnlinePlayers()) {
            BingoManager.updateScoreboard(all);
        }
    }

    /**
     * Counts a board item picked up from the ground, with the same checks as onCraft. Only the
     * item's type matters, whatever the stack size.
     */
    @EventHandler
    public void onPickUp(PlayerPickupItemEvent event) {
        if(!Challenge.isEneabled()) {
            return;
        }
        if(!Challenge.isStarted()) {
            return;
        }
        if(!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
            return;
        }

        if(!(event.getPlayer() instanceof Player)) {
            return;
        }
        Player p = event.getPlayer();
        // The stack held by the picked-up entity; only its type is compared.
        ItemStack item = event.getItem().getItemStack();

        if(!(event.getPlayer().getGameMode() == GameMode.SURVIVAL)) {
            return;
        }
        if(!itemsToCollect.contains(item.getType())) {
            return;
        }

        // Same handling for each team as in the other two handlers; picking up a type the team
        // already has changes nothing but still reaches the win check below.
        switch (BingoManager.getTeam(p)) {
        case 1 -> {
            if(!ItemsFoundByTeam1.contains(item.getType())) {
                ItemsFoundByTeam1.add(item.getType());
                Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                        .replace("%team%", BingoManager.getTeam(p) + "")
                        .replace("%item%", Utils.getEnumName(item.getType().name()))
                        .replace("%itemfound%", ItemsFoundByTeam1.size() + ""));
            }
        }
            case 2 -> {
                if(!ItemsFoundByTeam2.contains(item.getType())) {
                    ItemsFoundByTeam2.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam2.size() + ""));
                }
            }
            case 3 -> {
                if(!ItemsFoundByTeam3.contains(item.getType())) {
                    ItemsFoundByTeam3.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam3.size() + ""));
                }
            }
            case 4 -> {
                if(!ItemsFoundByTeam4.contains(item.getType())) {
                    ItemsFoundByTeam4.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam4.size() + ""));
                }
            }
            case 5 -> {
                if(!ItemsFoundByTeam5.contains(item.getType())) {
                    ItemsFoundByTeam5.add(item.getType());
                    Bukkit.broadcastMessage(lang.BINGO_CHAT_FOUND.replace("%player%", p.getName())
                            .replace("%team%", BingoManager.getTeam(p) + "")
                            .replace("%item%", Utils.getEnumName(item.getType().name()))
                            .replace("%itemfound%", ItemsFoundByTeam5.size() + ""));
                }
            }
        }

        // Win check and scoreboard refresh as in the other handlers.
        checkForWin();
        for(Player all : Bukkit.getOnlinePlayers()) {
            BingoManager.updateScoreboard(all);
        }
    }

    /**
     * When the Bingo flag is set in the config, each joining player is given a team from
     * BingoManager.getRandomTeam and gets their scoreboard drawn, whether or not the challenge has
     * started. Nothing happens when the flag is off.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
            // setTeam is called on every join, rejoins included, with a freshly chosen random
            // team.
            BingoManager.setTeam(event.getPlayer(), BingoManager.getRandomTeam());
            BingoManager.updateScoreboard(event.getPlayer());
        }
    }

}
