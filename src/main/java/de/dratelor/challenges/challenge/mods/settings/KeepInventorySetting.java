package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Sets the keepInventory game rule in every loaded world while enabled and clears it when
 * disabled. Deaths in worlds loaded later keep their items through the death event.
 */
public class KeepInventorySetting extends BasicSetting {

    public KeepInventorySetting() {
        super("Keep Inventory", "keep-inventory", false);

        this.materialDisabled = Material.TOTEM_OF_UNDYING;
        this.materialEnabled = Material.TOTEM_OF_UNDYING;
    }

    @Override
    public void onEnable() {
        for (World world : Bukkit.getWorlds()) {
            world.setGameRule(GameRule.KEEP_INVENTORY, true);
        }
    }

    @Override
    public void onDisable() {
        for (World world : Bukkit.getWorlds()) {
            world.setGameRule(GameRule.KEEP_INVENTORY, false);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (!this.isEnabled()) return;

        event.setKeepInventory(true);
        event.getDrops().clear();
    }
}
