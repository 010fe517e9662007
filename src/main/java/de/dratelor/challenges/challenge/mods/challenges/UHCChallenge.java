/*
 * Disables natural regeneration in every loaded world on enable and turns it back on in every
 * loaded world on disable.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;

public class UHCChallenge extends BasicChallenge {

    public UHCChallenge() {
        super("Ultra Hardcore", "uhc", false);
        this.materialDisabled = Material.APPLE;
        this.materialEnabled = Material.APPLE;
    }

    @Override
    public void onEnable() {
        for (World world : Bukkit.getWorlds()) {
            world.setGameRule(GameRule.NATURAL_REGENERATION, false);
        }
    }

    @Override
    public void onDisable() {
        // Writes true regardless of what each world had set before the challenge was enabled.
        for (World world : Bukkit.getWorlds()) {
            world.setGameRule(GameRule.NATURAL_REGENERATION, true);
        }
    }
}
