/*
 * Gives every block material a potion effect type, drawn afresh in random order each time the
 * challenge is enabled. The blocks are shuffled and the effect types are handed out in turn, so
 * each effect covers about the same number of blocks.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.utils.RandomizerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;

public class EffectBlocksChallenge extends BasicChallenge {

    /**
     * Keyed by block material; filled only by randomizePotionEffects, which clears it first.
     */
    private final HashMap<Material, PotionEffectType> effects;

    public EffectBlocksChallenge() {
        super("Effect Blocks", "effect-blocks", false);

        this.materialDisabled = Material.EMERALD_ORE;
        this.materialEnabled = Material.EMERALD_BLOCK;

        this.effects = new HashMap<>();
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {
        randomizePotionEffects();
    }

    @Override
    public void onDisable() {

    }

    // ============================= Methods =============================

    private void randomizePotionEffects() {
        effects.clear();
        List<PotionEffectType> effectTypes = new ArrayList<>(Arrays.asList(PotionEffectType.values()));
        List<Material> blocks = new ArrayList<>(RandomizerUtils.getAllBlocks());
        // Shuffling the blocks rather than the effects makes the pairing random while the cycling
        // keeps the counts even.
        Collections.shuffle(blocks);
        int i = 0;
        // cycle through the effect types, starting over once all have been assigned
        for (Material m : blocks) {
            // The index wraps to 0 past the last type or at a null entry; with 3 types, the 1st,
            // 4th and 7th shuffled blocks get the first type.
            if (i >= effectTypes.size() || effectTypes.get(i) == null) i = 0;
            effects.put(m, effectTypes.get(i));
            i++;
        }
    }
}
