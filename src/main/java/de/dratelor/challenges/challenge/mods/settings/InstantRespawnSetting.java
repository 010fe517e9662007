/*
 * Skips the death screen: while enabled, each player death schedules a forced respawn of that
 * player one tick later. The enable and disable hooks do nothing, so the check happens per death.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;

public class InstantRespawnSetting extends BasicSetting {

    public InstantRespawnSetting(){
        super("Instant Respawn", "instant-respawn", false);

        this.materialDisabled = Material.RED_BED;
        this.materialEnabled = Material.RED_BED;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (this.isEnabled()) {
            // The one-tick delay lets the death event finish before the respawn runs; at MONITOR
            // priority the other listeners have already handled the death.
            Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> event.getEntity().spigot().respawn(), 1);
        }
    }

}
