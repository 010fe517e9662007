/*
 * Broadcasts a chat line whenever a player takes damage, giving the player's name, the damage in
 * hearts, the cause and, where known, the attacker. A low-priority handler stores the type of the
 * last attacking entity in one field, and the high-priority damage handler reads it to choose
 * between the "custom" and plain "message" texts. Other code can call sendCustom to give a
 * player's next damage message an attacker text of its own, used once.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.types.settings.BasicSetting;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageMessageSetting extends BasicSetting {

    /**
     * At most two decimals and no trailing zeros: 3.5 stays "3.5", 1.6667 becomes "1.67" and 4.0
     * becomes "4".
     */
    private final DecimalFormat df = new DecimalFormat("#.##");

    public DamageMessageSetting() {
        super("Damage Message", "damage-message", true);

        this.materialDisabled = Material.STONE_SWORD;
        this.materialEnabled = Material.GOLDEN_SWORD;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * One pending attacker text per player; a second sendCustom before that player's next damage
     * replaces the first.
     */
    private HashMap<Player, String> custom = new HashMap<>();
    /**
     * Shared by all players; it holds the type from the most recent entity hit on any player.
     */
    private EntityType damager;

    public void sendCustom(Player p, String cause){
        custom.put(p, cause);
    }

    // Remembers the type of the last entity that hit a player, for the following damage message
    @EventHandler(priority = EventPriority.LOWEST)
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        // Skeleton arrows are recorded as SKELETON rather than the arrow's own type, so onDamage
        // can name the shooter.
        if (event.getDamager() instanceof Projectile) {
            if (((Projectile) event.getDamager()).getShooter() instanceof Skeleton) {
                damager = EntityType.SKELETON;
                return;
            }
        }
        // Runs at LOWEST, so for the same hit this value is stored before the HIGHEST onDamage
        // handler reads it; a damage-by-entity event also reaches EntityDamageEvent listeners.
        damager = event.getDamager().getType();
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!this.canBeExecuted())
            return;
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) event.getEntity();
        // Final damage is in health points, two per heart: 7.0 points gives "3.5".
        String damage = df.format(event.getFinalDamage() / 2);
        // A pending custom text takes precedence over the recorded attacker and is removed after
        // one message.
        if (custom.containsKey(p)) {
            String customDamager = custom.get(p);
            Message.getModAttribute(this, "custom")
                    .withPrefix(Prefix.DAMAGE)
                    .replace("{0}", p.getName())
                    .replace("{1}", damage)
                    .replace("{2}", Utils.getName(event.getCause().toString()))
                    .replace("{3}", customDamager)
                    .broadcast();
            custom.remove(p);
            return;
        }
        boolean hasCustomDamager = false;
        String customDamager = "";
        // Only three causes name the attacker: every melee hit, projectiles only when the stored
        // type is SKELETON, and entity explosions only when it is CREEPER; every other cause falls
        // through to the plain message.
        if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
            customDamager = Utils.getName(damager.name());
            hasCustomDamager = true;
        } else if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
            if (damager == EntityType.SKELETON) {
                customDamager = Utils.getName(damager.name());
                hasCustomDamager = true;
            }
        } else if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) {
            if (damager == EntityType.CREEPER) {
                customDamager = Utils.getName(damager.name());
                hasCustomDamager = true;
            }
        }
        if (hasCustomDamager) {
            Message.getModAttribute(this, "custom")
                    .withPrefix(Prefix.DAMAGE)
                    .replace("{0}", p.getName())
                    .replace("{1}", damage)
                    .replace("{2}", Utils.getName(event.getCause().toString()))
                    .replace("{3}", customDamager)
                    .broadcast();
            return;
        }
        Message.getModAttribute(this, "message")
                .withPrefix(Prefix.DAMAGE)
                .replace("{0}", p.getName())
                .replace("{1}", damage)
                .replace("{2}", Utils.getName(event.getCause().toString()))
                .broadcast();
    }
}
