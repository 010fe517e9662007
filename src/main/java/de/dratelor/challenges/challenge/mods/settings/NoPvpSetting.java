/*
 * Cancels damage a player takes from another player while the setting is on, whether the hit is
 * direct or comes from a projectile that player shot.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * While enabled, players cannot damage each other, neither in melee nor with projectiles they
 * shot.
 */
public class NoPvpSetting extends BasicSetting {

    public NoPvpSetting() {
        super("No PvP", "no-pvp", false);

        this.materialDisabled = Material.IRON_AXE;
        this.materialEnabled = Material.NETHERITE_AXE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        if (!this.isEnabled()) return;

        // Only players are protected, so players still hurt mobs and mobs still hurt players.
        if (!(event.getEntity() instanceof Player)) return;

        // A projectile counts only when its shooter is a player, so arrows from skeletons or
        // dispensers still do damage.
        boolean byPlayer = event.getDamager() instanceof Player
                || (event.getDamager() instanceof Projectile && ((Projectile) event.getDamager()).getShooter() instanceof Player);
        if (byPlayer) event.setCancelled(true);
    }
}
