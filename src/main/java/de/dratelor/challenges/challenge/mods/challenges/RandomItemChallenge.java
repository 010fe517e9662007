/*
 * Counts, for each player, the steps that cross into a new block column on X or Z. When the count
 * reaches the to-walk property, the player receives a stack of a random randomizer material, sized
 * by item-amount, and the count restarts. Each player's boss bar shows blocks walked against the
 * target and drains as the goal gets closer; it turns red while the timer is paused. With
 * only-items on, broken blocks drop nothing unless they were placed during the challenge. Counters
 * are kept in the config under values.blocksWalked, keyed by UUID string.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.IndividualBossbarChallenge;
import de.dratelor.challenges.challenge.types.property.BooleanProperty;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class RandomItemChallenge extends IndividualBossbarChallenge {

    private final List<Material> items;
    /**
     * Keyed by UUID string so the keys match the config path segments written in saveValues and
     * read in loadValues.
     */
    private final HashMap<String, Integer> blocksWalked;
    /**
     * Blocks placed while only-items is on; breaking one of them keeps its normal drops. This list
     * is kept in memory only and is never saved.
     */
    private final List<Block> placed;

    private IntProperty toWalk;
    private IntProperty itemAmount;
    private BooleanProperty onlyItems;

    private Random random;

    public RandomItemChallenge() {
        super("Random Item", "random-item", false);

        this.items = new ArrayList<>(RandomizerUtils.getRandomizerDrops());
        this.blocksWalked = new HashMap<>();
        this.placed = new ArrayList<>();

        this.materialDisabled = Material.CAKE;
        this.materialEnabled = Material.CAKE;

        this.toWalk = (IntProperty) addProperty(new IntProperty(this, Material.STONE, "to-walk",
                13, 1000, 10000, 10, 10, 100));
        this.itemAmount = (IntProperty) addProperty(new IntProperty(this, Material.STICK, "item-amount",
                14, 64, 64, 1, 1, 10));
        this.onlyItems = (BooleanProperty) addProperty(new BooleanProperty(this, Material.ITEM_FRAME, "only-items", 22, true));

        this.random = new Random();
    }

    @Override
    public void handleEnable() {

    }

    @Override
    public void handleDisable() {
        // Clears only the in-memory counters; the values saved in the config are left as they are.
        blocksWalked.clear();
    }

    @Override
    public void updateBossbar(Player p, BossBar bossBar) {
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }

        String uuid = p.getUniqueId().toString();

        // Creates a zero entry on first sight so that the unboxing get below never meets null.
        if (!blocksWalked.containsKey(uuid))
            blocksWalked.put(uuid, 0);

        int blocks = blocksWalked.get(uuid);
        // Example: 250 blocks with toWalk 1000 gives 1 - 0.25 = 0.75. Math.max clamps the result
        // to 0 if the count is above the target, for instance after the target has been lowered.
        double progress = Math.max(0, 1 - ((double) blocks / toWalk.getValue()));

        bossBar.setProgress(progress);
        bossBar.setColor(BarColor.BLUE);
        bossBar.setTitle(Message.getModAttribute(this, "bossbar.display").replace("{0}", "" + blocks)
                .replace("{1}", "" + toWalk.getValue()).toString());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (!canBeExecuted())
            return;

        if (Challenge.ignorePlayer(event.getPlayer()))
            return;

        Location from = event.getFrom();
        Location to = event.getTo();

        // Moves that stay in the same X/Z column, such as jumping, falling or turning, do not
        // count. Each event adds at most one step.
        if ((from.getBlockX() == to.getBlockX()) && (from.getBlockZ() == to.getBlockZ()))
            return;

        Player p = event.getPlayer();
        String uuid = p.getUniqueId().toString();

        if (!blocksWalked.containsKey(uuid))
            blocksWalked.put(p.getUniqueId().toString(), 0);

        blocksWalked.put(uuid, blocksWalked.get(uuid) + 1);

        // Uses >= so that lowering to-walk below a player's current count pays out on their next
        // counted step.
        if (blocksWalked.get(uuid) >= toWalk.getValue()) {
            addItem(p);
            blocksWalked.put(uuid, 0);
        }
    }

    private void addItem(Player p) {
        // The material is drawn with equal weight from the copy of the randomizer drop list made
        // in the constructor.
        ItemStack item = new ItemBuilder(items.get(random.nextInt(items.size()))).build();
        item.setAmount(itemAmount.getValue());
        // Any part of the stack that does not fit is returned by addItem and is not dropped by
        // this method.
        p.getInventory().addItem(item);
    }

    @EventHandler
    public void onPlaceBlock(BlockPlaceEvent event) {
        if (!canBeExecuted())
            return;

        if (!onlyItems.getValue())
            return;

        // Records blocks placed by any player, because no ignorePlayer check runs here.
        placed.add(event.getBlock());
    }

    @EventHandler
    public void onBreakBlock(BlockBreakEvent event) {
        if (!canBeExecuted())
            return;

        if (!onlyItems.getValue())
            return;

        // A recorded block drops normally once and is then forgotten, so breaking it again later
        // suppresses drops as usual.
        if (placed.contains(event.getBlock())) {
            placed.remove(event.getBlock());
            return;
        }

        Player p = event.getPlayer();
        if (Challenge.ignorePlayer(p))
            return;

        // Suppresses only the block's item drops; the break itself still goes ahead.
        event.setDropItems(false);
    }

    @Override
    public void loadValues() {
        // When the section is missing, nothing has been saved yet and all counters start empty.
        if (config.getConfigurationSection("values.blocksWalked") == null)
            return;

        for (String uuid : config.getConfigurationSection("values.blocksWalked").getKeys(false)) {
            int blocks = config.getInt("values.blocksWalked." + uuid);
            blocksWalked.put(uuid, blocks);
        }
    }

    @Override
    public void saveValues() {
        // Writes every counter held in memory; saved entries are removed only by resetValues.
        for (String uuid : blocksWalked.keySet()) {
            int blocks = blocksWalked.get(uuid);
            config.set("values.blocksWalked." + uuid, blocks);
        }
    }

    @Override
    public void resetValues() {
        // Setting the path to null removes the whole section together with every saved counter.
        config.set("values.blocksWalked", null);
        blocksWalked.clear();
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.blocksWalked"))
            config.set("values.blocksWalked", null);
        // Saves and then reloads the config so the in-memory config matches the file.
        saveConfig();
        reloadConfig();
    }
}
