/*
 * Imitates older combat while enabled by raising every player's base attack speed and cancelling
 * sweep-attack damage. Enabling and disabling set the attribute on all online players. The join
 * and quit handlers cover players who come or go while the setting is on, so nobody leaves with
 * the raised value.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class OldPvpSetting extends BasicSetting {

    private final double defaultspeed;
    private final double oldSpeed;

    public OldPvpSetting() {
        super("1.8 PvP", "old-pvp", false);

        this.materialDisabled = Material.GOLDEN_SWORD;
        this.materialEnabled = Material.DIAMOND_SWORD;

        // 4 is the vanilla base attack speed for players; 32 is eight times that, which makes the
        // attack cooldown recover almost at once.
        this.defaultspeed = 4;
        this.oldSpeed = 32;
    }

    @Override
    public void onEnable() {
        Bukkit.getOnlinePlayers().forEach(p -> {
            p.getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(this.oldSpeed);
        });
    }

    @Override
    public void onDisable() {
        Bukkit.getOnlinePlayers().forEach(p -> {
            p.getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(this.defaultspeed);
        });
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent event) {
        if (this.isEnabled()) {
            event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(this.oldSpeed);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onQuit(PlayerQuitEvent event) {
        if (this.isEnabled()) {
            // The base value is reset on quit so the raised speed is not stored with a player who
            // is offline when the setting is later turned off.
            event.getPlayer().getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(this.defaultspeed);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSweepAttack(EntityDamageEvent event) {
        if (this.isEnabled()) {
            // Only sweep damage to the surrounding entities is cancelled; the main target of the
            // swing still takes damage.
            if (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK) {
                return;
            }
            event.setCancelled(true);
        }
    }

}
