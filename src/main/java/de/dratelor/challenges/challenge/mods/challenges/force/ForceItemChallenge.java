/*
 * Picks a random material from a list copied out of RandomizerUtils at construction, and marks the
 * force achieved when a non-ignored player clicks, picks up or crafts an item of that type. Each
 * of the three listeners first checks canBeExecuted, then stores the player in founder before
 * setting achieved, and the achieved broadcast reads founder. fail broadcasts a message naming the
 * item through handleFail, without a player. The bossbar, the broadcasts and the config key
 * values.item share the item field; on load, a name that can't be resolved leads to a fresh draw.
 */
package de.dratelor.challenges.challenge.mods.challenges.force;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.AdvancedForceChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ForceItemChallenge extends AdvancedForceChallenge {

    private Material item;
    /**
     * Copied once at construction. newForce indexes it with a fresh Random, so an empty list makes
     * nextInt throw.
     */
    private final List<Material> items = new ArrayList<>(RandomizerUtils.getForceItemItems());
    /**
     * Set only by the three listeners, each time right before achieved, and read by
     * sendInstructionAchievedMessage.
     */
    Player founder;

    public ForceItemChallenge() {
        super("Force Item", "force-item");
        materialDisabled = Material.STICK;
        materialEnabled = Material.BLAZE_ROD;
        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
        }
        updateBossbar();
    }

    public void onDisable() {
        bossBar.removeAll();
        waitForNextActivation();
    }

    /* -------------------
     *       Bossbar
     * ------------------- */

    protected void updateBossbar() {
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        } else if (waiting) {
            bossBar.setColor(BarColor.WHITE);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getModAttribute(this, "bossbar.waiting").toString());
            return;
        }

        double progress = 1d - (double) timeToAchieve / originalTimeToAchieve;
        bossBar.setProgress(progress);
        if (progress > 0.66) {
            bossBar.setColor(BarColor.RED);
        } else if (progress > 0.33) {
            bossBar.setColor(BarColor.YELLOW);
        } else {
            bossBar.setColor(BarColor.GREEN);
        }

        bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction")
                .replace("{0}", "" + Utils.getTimeDisplay(timeToAchieve))
                .replace("{1}", "" + Utils.getName(item.name())).toString());
    }

    protected void sendNewInstructionMessage() {
        Message.getModAttribute(this, "instruction-new")
                .replace("{0}", "" + Utils.getName(item.name()))
                .replace("{1}", Utils.getTimeDisplay(timeToAchieve))
                .withPrefix(this).broadcast();
    }

    protected void sendInstructionAchievedMessage() {
        Message.getModAttribute(this, "instruction-achieved")
                .replace("{0}", Utils.getName(item.name()))
                .replace("{1}", "" + founder.getName())
                .withPrefix(Prefix.getModPrefix(this)).broadcast();
    }

    /* -------------------------
     *         Challenge
     * ------------------------- */

    @Override
    protected void newForce() {
        // nextInt(size) gives an index from 0 to size - 1, for example 0 to 9 for ten items. The
        // previous item can be drawn again.
        item = items.get(new Random().nextInt(items.size()));
    }

    @Override
    protected void fail() {
        Messenger s = Message.getModAttribute(this, "failed-message")
                .replace("{0}", "" + Utils.getName(item.name()))
                .withPrefix(this);
        handleFail(s);
    }

    /* -------------------------
     *          Config
     * ------------------------- */

    @Override
    public void loadValues() {
        super.loadValues();
        // getMaterial returns null for a missing or unknown name. In that case a new item is
        // chosen, since the bossbar and messages call item.name() on whatever is held.
        item = Material.getMaterial(config.getString("values.item"));
        if (item == null) newForce();
    }

    @Override
    public void saveValues() {
        super.saveValues();
        // item.name() needs a non-null item, so loadValues or newForce must have set it first.
        config.set("values.item", item.name());
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Writes back the current item rather than clearing it.
        config.set("values.item", item.name());
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();
        // Only a missing key gets the current item as its default. This calls item.name(), so item
        // must be set beforehand.
        if (!config.isSet("values.item")) config.set("values.item", item.name());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onItemClick(InventoryClickEvent event) {
        if (!canBeExecuted()) return;

        if (!(event.getWhoClicked() instanceof Player)) return;
        // getCurrentItem can return null, and the type check below would then throw.
        if (event.getCurrentItem() == null) return;

        Player p = (Player) event.getWhoClicked();
        if (Challenge.ignorePlayer(p)) return;
        // Matching the clicked stack means clicking the item in any open inventory, such as a
        // chest, counts, not only holding it.
        if (event.getCurrentItem().getType() != item) return;

        founder = p;
        achieved = true;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onItemPickup(EntityPickupItemEvent event) {
        if (!canBeExecuted()) return;

        // Only players count; pickups by other entities fail this check.
        if (!(event.getEntity() instanceof Player)) return;

        Player p = (Player) event.getEntity();
        if (Challenge.ignorePlayer(p)) return;
        // Reads the type from the stack inside the dropped item entity being picked up.
        if (event.getItem().getItemStack().getType() != item) return;

        founder = p;
        achieved = true;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onItemCraft(CraftItemEvent event) {
        if (!canBeExecuted()) return;

        if (!(event.getWhoClicked() instanceof Player)) return;
        // The stack checked is the clicked one, which for a craft is the result, so crafting the
        // target type counts.
        if (event.getCurrentItem() == null) return;

        Player p = (Player) event.getWhoClicked();
        if (Challenge.ignorePlayer(p)) return;
        if (event.getCurrentItem().getType() != item) return;

        // founder is set first, then achieved, as in the other listeners.
        founder = p;
        achieved = true;
    }
}
