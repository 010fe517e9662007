/*
 * Maps each material in the randomizer drop list to another material from the same list and swaps
 * items through that map in three cases: broken blocks, crafted results and mob drops. Each case
 * is toggled by its own property, and only block breaking is passed true in the constructor.
 * Materials missing from the map pass through unchanged. The mapping is stored in the config under
 * values.randomized as pairs of material names: it is generated when no mapping is saved,
 * regenerated on reset, and read back on load.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.BooleanProperty;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class RandomizerChallenge extends BasicChallenge {

    /**
     * Maps each source material to the material that replaces it.
     */
    HashMap<Material, Material> blocksRandomized = new HashMap<>();

    protected BooleanProperty breakBlock;
    protected BooleanProperty crafting;
    protected BooleanProperty mobdrops;

    public RandomizerChallenge() {
        super("Randomizer", "randomizer", false);
        this.materialDisabled = Material.MINECART;
        this.materialEnabled = Material.CHEST_MINECART;

        this.breakBlock = (BooleanProperty) addProperty(new BooleanProperty(this, Material.DIAMOND_PICKAXE,
                "breakBlock", 13, true));

        this.crafting = (BooleanProperty) addProperty(new BooleanProperty(this, Material.CRAFTING_TABLE,
                "crafting", 22, false));

        this.mobdrops = (BooleanProperty) addProperty(new BooleanProperty(this, Material.ZOMBIE_SPAWN_EGG,
                "mob-drops", 24, false));
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        if (!canBeExecuted() || !breakBlock.getValue())
            return;

        if (event.isCancelled())
            return;
        Material randomMaterial = blocksRandomized.get(event.getBlock().getType());

        ItemStack toDrop;

        // An unmapped block drops an item of its own block type instead of its vanilla drop; for
        // example, stone gives stone, not cobblestone.
        if (randomMaterial == null) {
            toDrop = new ItemBuilder(event.getBlock().getType()).build();
        } else {
            toDrop = new ItemBuilder(randomMaterial).build();
        }
        // The vanilla drops are switched off and replaced by one naturally scattered item built
        // from the chosen material.
        event.setDropItems(false);
        event.getBlock().getLocation().getWorld().dropItemNaturally(event.getBlock().getLocation(), toDrop);
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        if (!canBeExecuted() || !crafting.getValue())
            return;
        if (event.isCancelled())
            return;

        try {
            // Any NullPointerException raised here, for example from a null current item, is
            // caught and leaves the crafting result unchanged.
            event.setCurrentItem(new ItemBuilder(blocksRandomized.get(event.getCurrentItem().getType())).build());
        } catch (NullPointerException ignored) {
        }
    }

    @EventHandler
    public void onKill(EntityDeathEvent event) {
        if (!canBeExecuted() || !mobdrops.getValue())
            return;

        Location location = event.getEntity().getLocation();

        for (ItemStack drop : event.getDrops()) {
            Material randomMaterial = blocksRandomized.get(drop.getType());
            // Only the material type is carried over; the original stack's amount is not passed to
            // the builder.
            location.getWorld().dropItemNaturally(location, new ItemBuilder(randomMaterial == null ? drop.getType() : randomMaterial).build());
        }
        // The drop list is cleared after the loop so the vanilla drops do not spawn next to the
        // replacements.
        event.getDrops().clear();
    }

    private void randomize() {
        ArrayList<Material> materials = new ArrayList<>(RandomizerUtils.getRandomizerDrops());
        // The shuffled pool is consumed from the front, and each source material takes whatever is
        // first in it.
        Collections.shuffle(materials);
        for (Material material : RandomizerUtils.getRandomizerDrops()) {
            // Reshuffles until the front differs from the source, unless only one material is
            // left. Example with A, B, C: if A→B and B→A are chosen first, C must map to itself.
            while (materials.get(0) == material && materials.size() > 1)
                Collections.shuffle(materials);
            // remove(0) uses up each target, so no target is given to two sources unless the list
            // itself holds duplicates.
            blocksRandomized.put(material, materials.remove(0));
        }
    }

    @Override
    public void loadValues() {
        if (config.isSet("values.randomized")) {
            // Material.getMaterial returns null for unknown names, and such pairs are skipped.
            // Entries already in the map but absent from the config stay.
            for (String material : getConfig().getConfigurationSection("values.randomized").getKeys(false)) {
                Material from = Material.getMaterial(material);
                Material to = Material.getMaterial(config.getString("values.randomized." + material));
                if (from != null && to != null) {
                    blocksRandomized.put(from, to);
                }
            }
        }
    }

    @Override
    public void saveValues() {
        for (Material material : blocksRandomized.keySet()) {
            config.set("values.randomized." + material.name(), blocksRandomized.get(material).name());
        }
        // Unlike resetValues and registerDefaultValues, this method saves and reloads the config
        // file right away.
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        // randomize overwrites entries for every listed material without clearing the map first.
        randomize();
        for (Material material : blocksRandomized.keySet()) {
            config.set("values.randomized." + material.name(), blocksRandomized.get(material).name());
        }
    }

    @Override
    public void registerDefaultValues() {
        // A mapping is generated only when none is saved, so an existing mapping carries over
        // across restarts.
        if (!config.isSet("values.randomized")) {
            randomize();
            for (Material material : blocksRandomized.keySet()) {
                config.set("values.randomized." + material.name(), blocksRandomized.get(material).name());
            }
        }
    }
}
