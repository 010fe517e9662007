// Stand-in for the Minecraft server: a living entity with health, attributes and potion effects.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private final Map<Attribute, StandInAttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health;
    private double absorption;
    private int noDamageTicks;
    private Player killer;
    private boolean deathHandled;

    public StandInLivingEntity(StandInServer server, EntityType type, Location location, UUID uuid) {
        super(server, type, location, uuid);
        health = getMaxHealth();
    }

    /** Whether the server has already processed this entity's death (death event fired). */
    public boolean isDeathHandled() { return deathHandled; }

    public void setDeathHandled(boolean handled) { deathHandled = handled; }

    /** Host setter for the player credited with the kill. */
    public void setKiller(Player killer) { this.killer = killer; }

    /** Eye height above the feet. */
    public double getEyeHeight() { return getHeight() * 0.85; }

    /** Counts down the damage cooldown and the potion effects' remaining ticks. */
    @Override
    public void tick() {
        super.tick();
        if (noDamageTicks > 0) noDamageTicks--;
        for (Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<PotionEffectType, PotionEffect> e = it.next();
            PotionEffect p = e.getValue();
            if (p.getDuration() == Integer.MAX_VALUE) continue;
            if (p.getDuration() <= 1) {
                it.remove();
                if (p.getType() == PotionEffectType.ABSORPTION) absorption = 0;
            } else {
                e.setValue(new PotionEffect(p.getType(), p.getDuration() - 1, p.getAmplifier(), p.isAmbient(), p.hasParticles(), p.hasIcon()));
            }
        }
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new StandInAttributeInstance(a, StandInAttributeInstance.vanillaDefault(a)));
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override public int getNoDamageTicks() { return noDamageTicks; }
    @Override public Player getKiller() { return killer; }

    /** Adds the effect, replacing one of the same type; absorption gives 4 points of it per level while it lasts. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        if (effect.getType() == PotionEffectType.ABSORPTION) absorption = Math.max(absorption, 4 * (effect.getAmplifier() + 1));
        return true;
    }

    @Override public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    @Override public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null && type == PotionEffectType.ABSORPTION) absorption = 0;
    }

    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    /** Whether damage from this cause can hurt this entity at all (players in creative or spectator only by the void). */
    protected boolean canBeHurt(DamageCause cause) {
        return !isDead();
    }

    /**
     * Damage from a cause as the server deals it: EntityDamageEvent, then the event's final damage
     * unless cancelled. Null (and no event) when the entity cannot be hurt.
     */
    public EntityDamageEvent hurt(DamageCause cause, double amount) {
        if (!canBeHurt(cause)) return null;
        EntityDamageEvent event = new EntityDamageEvent(this, cause, amount);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) applyDamage(event.getFinalDamage());
        return event;
    }

    /** Damage with no source: cause CUSTOM, as the server fires it. */
    @Override
    public void damage(double amount) {
        hurt(DamageCause.CUSTOM, amount);
    }

    /**
     * Lowers absorption, then health (kept within 0 and the maximum, as setHealth squeezes it), and
     * starts the damage cooldown. The server handles a death on its next tick.
     */
    private void applyDamage(double amount) {
        if (amount <= 0) return;
        double fromAbsorption = Math.min(absorption, amount);
        absorption -= fromAbsorption;
        health = (float) Math.min(getMaxHealth(), Math.max(0, health - (amount - fromAbsorption)));
        noDamageTicks = 20;
    }

    @Override
    public double getHealth() {
        return Math.min(health, getMaxHealth());
    }

    /** Sets health; outside 0 to the maximum it throws, as the server does. */
    @Override
    public void setHealth(double value) {
        value = (float) value;
        if (value < 0 || value > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + value + ")");
        }
        health = value;
    }

    @Override public double getAbsorptionAmount() { return absorption; }

    @Override
    @Deprecated
    public double getMaxHealth() {
        return getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    /** Sets the max-health attribute's base value; health above it drops to it. */
    @Override
    @Deprecated
    public void setMaxHealth(double max) {
        if (max <= 0) throw new IllegalArgumentException("Max health must be greater than 0");
        getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(max);
        if (health > max) health = max;
    }

    /** Dead once health is 0, or once removed. */
    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }
}
