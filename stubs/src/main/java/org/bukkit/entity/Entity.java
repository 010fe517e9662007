// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * Declares only these methods and extends only CommandSender, whereas Bukkit's Entity has many
 * more methods and also extends Metadatable, Nameable and PersistentDataHolder.
 */
public interface Entity extends CommandSender {
    Location getLocation();
    void setVelocity(Vector velocity);
    Vector getVelocity();
    BoundingBox getBoundingBox();
    boolean isOnGround();
    World getWorld();
    boolean teleport(Location location);
    List<Entity> getNearbyEntities(double x, double y, double z);
    int getFreezeTicks();
    int getMaxFreezeTicks();
    void setFreezeTicks(int ticks);
    void remove();
    boolean isDead();
    void setFallDistance(float distance);
    UUID getUniqueId();
    EntityType getType();
    String getCustomName();
    void setCustomName(String name);
    void setCustomNameVisible(boolean flag);
}
