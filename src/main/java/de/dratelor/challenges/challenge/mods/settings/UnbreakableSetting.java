/*
 * Keeps tools, weapons and armour from losing durability while the setting is enabled and the
 * challenge timer runs, by cancelling each player item damage event.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemDamageEvent;

public class UnbreakableSetting extends BasicSetting {

    public UnbreakableSetting(){
        super("Unbreakable", "unbreakable", false);

        this.materialDisabled = Material.IRON_PICKAXE;
        this.materialEnabled = Material.DIAMOND_PICKAXE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }


    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onItemDamage(PlayerItemDamageEvent event) {
        if (this.isEnabled() && !Challenge.isTimerPaused()) {
            event.setCancelled(true);
            // The inventory is resent so the client does not keep showing the durability loss the
            // server cancelled.
            event.getPlayer().updateInventory();
        }
    }

}
