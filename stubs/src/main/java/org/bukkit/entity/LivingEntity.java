// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.attribute.Attributable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/** A living entity; the health members are Bukkit's entity Damageable ones. */
public interface LivingEntity extends Entity, Attributable, ProjectileSource {
    Location getEyeLocation();
    int getNoDamageTicks();
    Player getKiller();
    boolean addPotionEffect(PotionEffect effect);
    boolean hasPotionEffect(PotionEffectType type);
    PotionEffect getPotionEffect(PotionEffectType type);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();

    void damage(double amount);
    double getHealth();
    void setHealth(double health);
    double getAbsorptionAmount();
    /** @deprecated use the GENERIC_MAX_HEALTH attribute */
    @Deprecated
    double getMaxHealth();
    /** @deprecated use the GENERIC_MAX_HEALTH attribute */
    @Deprecated
    void setMaxHealth(double health);
}
