/*
 * Swaps drops for their smelted or cooked form as they happen, under two switches held as
 * properties. onBreak rebuilds a broken block's drops from what the held tool would yield and maps
 * each one through getSmelted. If any drop changed, it suppresses the normal drops and spawns the
 * list itself. onDeath maps a dying non-player entity's drop list in place through getCooked. Both
 * handlers do nothing while the setting is off, the challenge timer is paused or their own switch
 * is off, and every replacement keeps the stack's amount.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.property.BooleanProperty;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Ores drop their smelted item and animals their cooked meat. Each half has its own switch; the
 * amounts stay those of the normal drops.
 */
public class CutCleanSetting extends BasicSetting {

    /**
     * Switch for the ore half, read by onBreak on every break; the setting itself must also be
     * enabled.
     */
    protected BooleanProperty ores;
    /**
     * Switch for the food half, read by onDeath.
     */
    protected BooleanProperty food;

    public CutCleanSetting() {
        super("CutClean", "cut-clean", false);

        this.materialDisabled = Material.IRON_ORE;
        this.materialEnabled = Material.IRON_INGOT;

        this.ores = (BooleanProperty) addProperty(new BooleanProperty(this, Material.GOLD_INGOT, "ores", 12, true));
        this.food = (BooleanProperty) addProperty(new BooleanProperty(this, Material.COOKED_BEEF, "food", 14, true));
    }

    /**
     * Left empty because both handlers check isEnabled themselves on every event, so there is
     * nothing to set up or undo here.
     */
    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!this.isEnabled() || Challenge.isTimerPaused() || !ores.getValue()) return;

        // The drops the player's tool would give, so a wrong tool still yields nothing.
        ItemStack tool = event.getPlayer().getInventory().getItemInMainHand();
        // Copied into an ArrayList so that entries can be replaced through the list iterator
        // below.
        List<ItemStack> drops = new ArrayList<>(event.getBlock().getDrops(tool));
        boolean smelted = false;
        for (ListIterator<ItemStack> it = drops.listIterator(); it.hasNext(); ) {
            ItemStack drop = it.next();
            // getSmelted returns null for anything that is not an ore form, so such drops pass
            // through unchanged.
            Material result = getSmelted(drop.getType());
            if (result == null) continue;
            // Replaced in place with the amount kept, e.g. RAW_IRON x2 becomes IRON_INGOT x2.
            it.set(new ItemStack(result, drop.getAmount()));
            smelted = true;
        }
        // When no drop maps to a smelted item, the event's own drops are left untouched.
        if (!smelted) return;

        // The normal drops are replaced by the smelted ones.
        event.setDropItems(false);
        Location location = event.getBlock().getLocation();
        // Every entry is dropped, the unchanged ones too, since setDropItems(false) removed all of
        // the block's normal drops.
        for (ItemStack drop : drops) {
            location.getWorld().dropItemNaturally(location, drop);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent event) {
        if (!this.isEnabled() || Challenge.isTimerPaused() || !food.getValue()) return;

        // Raw food in a player's inventory stays raw.
        if (event.getEntity() instanceof Player) return;

        // The event's drop list is edited in place, so the server drops the cooked stacks, e.g.
        // BEEF x3 as COOKED_BEEF x3.
        for (ListIterator<ItemStack> it = event.getDrops().listIterator(); it.hasNext(); ) {
            ItemStack drop = it.next();
            Material result = getCooked(drop.getType());
            if (result == null) continue;
            it.set(new ItemStack(result, drop.getAmount()));
        }
    }

    /**
     * Ore blocks (silk touch) and raw ores map to their ingot, ancient debris to netherite scrap;
     * anything else gives null.
     */
    private Material getSmelted(Material material) {
        switch (material) {
            case IRON_ORE, DEEPSLATE_IRON_ORE, RAW_IRON -> {
                return Material.IRON_INGOT;
            }
            case GOLD_ORE, DEEPSLATE_GOLD_ORE, RAW_GOLD -> {
                return Material.GOLD_INGOT;
            }
            case COPPER_ORE, DEEPSLATE_COPPER_ORE, RAW_COPPER -> {
                return Material.COPPER_INGOT;
            }
            case ANCIENT_DEBRIS -> {
                return Material.NETHERITE_SCRAP;
            }
            default -> {
                return null;
            }
        }
    }

    private Material getCooked(Material material) {
        switch (material) {
            case PORKCHOP -> {
                return Material.COOKED_PORKCHOP;
            }
            case BEEF -> {
                return Material.COOKED_BEEF;
            }
            case CHICKEN -> {
                return Material.COOKED_CHICKEN;
            }
            case MUTTON -> {
                return Material.COOKED_MUTTON;
            }
            case RABBIT -> {
                return Material.COOKED_RABBIT;
            }
            case COD -> {
                return Material.COOKED_COD;
            }
            case SALMON -> {
                return Material.COOKED_SALMON;
            }
            default -> {
                return null;
            }
        }
    }
}
