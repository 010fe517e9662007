// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();
    Location getLocation(Location loc);
    void setVelocity(Vector velocity);
    Vector getVelocity();
    double getHeight();
    double getWidth();
    BoundingBox getBoundingBox();
    boolean isOnGround();
    World getWorld();
    void setRotation(float yaw, float pitch);
    boolean teleport(Location location);
    boolean teleport(Entity destination);
    List<Entity> getNearbyEntities(double x, double y, double z);
    int getEntityId();
    int getFireTicks();
    int getMaxFireTicks();
    void setFireTicks(int ticks);
    int getFreezeTicks();
    int getMaxFreezeTicks();
    void setFreezeTicks(int ticks);
    boolean isFrozen();
    void remove();
    boolean isDead();
    boolean isValid();
    @Override
    Server getServer();
    float getFallDistance();
    void setFallDistance(float distance);
    void setLastDamageCause(EntityDamageEvent event);
    EntityDamageEvent getLastDamageCause();
    UUID getUniqueId();
    int getTicksLived();
    EntityType getType();
    String getCustomName();
    void setCustomName(String name);
    void setCustomNameVisible(boolean flag);
    boolean isCustomNameVisible();
    void setGlowing(boolean flag);
    boolean isGlowing();
    void setInvulnerable(boolean flag);
    boolean isInvulnerable();
    void setGravity(boolean gravity);
    boolean hasGravity();
}
