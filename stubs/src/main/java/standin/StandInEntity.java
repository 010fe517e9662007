// Stand-in for the Minecraft server: an entity with a place in a world and plain state, no physics.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class StandInEntity implements Entity {
    protected final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector();
    private boolean onGround = true;
    private boolean removed;
    private String customName;
    private boolean customNameVisible;
    private float fallDistance;
    private int freezeTicks;

    public StandInEntity(StandInServer server, EntityType type, Location location, UUID uuid) {
        this.server = server;
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid == null ? UUID.randomUUID() : uuid;
    }

    /** Moves the entity without any event or check, as the server does after a move is allowed. */
    public void setLocation(Location to) {
        StandInWorld old = (StandInWorld) location.getWorld();
        location = to.clone();
        if (old != to.getWorld()) {
            if (old != null) old.removeEntity(this);
            ((StandInWorld) to.getWorld()).addEntity(this);
        }
    }

    /** Host setter for the ground flag a client would report. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** One server tick of the entity's own state. */
    public void tick() {
    }

    /** Height of the entity's box. */
    public double getHeight() { return 1.8; }

    /** Width of the entity's box. */
    public double getWidth() { return 0.6; }

    /** Teleports so far; a move fired meanwhile does not carry the entity on to its destination. */
    int teleports;

    @Override public Location getLocation() { return location.clone(); }
    @Override public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    @Override public Vector getVelocity() { return velocity.clone(); }

    @Override
    public BoundingBox getBoundingBox() {
        double half = getWidth() / 2;
        return new BoundingBox(location.getX() - half, location.getY(), location.getZ() - half,
                location.getX() + half, location.getY() + getHeight(), location.getZ() + half);
    }

    @Override public boolean isOnGround() { return onGround; }
    @Override public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location target) {
        if (target == null || target.getWorld() == null) throw new IllegalArgumentException("location");
        if (removed) return false;
        teleports++;
        setLocation(target);
        return true;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        list.remove(this);
        return list;
    }

    @Override public int getFreezeTicks() { return freezeTicks; }
    @Override public int getMaxFreezeTicks() { return 140; }

    @Override
    public void setFreezeTicks(int ticks) {
        if (ticks < 0) throw new IllegalArgumentException("Ticks cannot be less than 0");
        freezeTicks = ticks;
    }

    @Override
    public void remove() {
        ((StandInWorld) getWorld()).removeEntity(this);
        removed = true;
    }

    @Override public boolean isDead() { return removed; }
    @Override public void setFallDistance(float distance) { fallDistance = distance; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public EntityType getType() { return type; }
    @Override public String getCustomName() { return customName; }
    @Override public void setCustomName(String name) { customName = name; }
    @Override public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }

    /** The custom name if set, else the type's name in words ("Zombie Villager"). */
    @Override
    public String getName() {
        if (customName != null) return customName;
        StringBuilder sb = new StringBuilder();
        for (String word : type.name().toLowerCase(Locale.ROOT).split("_")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    /** Entities other than players discard messages. */
    @Override public void sendMessage(String message) { }

    @Override public boolean hasPermission(String name) { return isOp(); }
    @Override public boolean isOp() { return false; }
    @Override public void setOp(boolean value) { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ",uuid=" + uuid + "}";
    }
}
