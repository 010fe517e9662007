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
    double getEyeHeight();
    Location getEyeLocation();
    int getRemainingAir();
    void setRemainingAir(int ticks);
    int getMaximumNoDamageTicks();
    void setMaximumNoDamageTicks(int ticks);
    double getLastDamage();
    void setLastDamage(double damage);
    int getNoDamageTicks();
    void setNoDamageTicks(int ticks);
    Player getKiller();
    boolean addPotionEffect(PotionEffect effect);
    /** @deprecated no need to force since multiple effects of one type are allowed */
    @Deprecated
    boolean addPotionEffect(PotionEffect effect, boolean force);
    boolean addPotionEffects(Collection<PotionEffect> effects);
    boolean hasPotionEffect(PotionEffectType type);
    PotionEffect getPotionEffect(PotionEffectType type);
    void removePotionEffect(PotionEffectType type);
    Collection<PotionEffect> getActivePotionEffects();
    void setAI(boolean ai);
    boolean hasAI();
    boolean isInvisible();
    void setInvisible(boolean invisible);

    void damage(double amount);
    void damage(double amount, Entity source);
    double getHealth();
    void setHealth(double health);
    double getAbsorptionAmount();
    void setAbsorptionAmount(double amount);
    /** @deprecated use the GENERIC_MAX_HEALTH attribute */
    @Deprecated
    double getMaxHealth();
    /** @deprecated use the GENERIC_MAX_HEALTH attribute */
    @Deprecated
    void setMaxHealth(double health);
    /** @deprecated use the GENERIC_MAX_HEALTH attribute */
    @Deprecated
    void resetMaxHealth();
}
