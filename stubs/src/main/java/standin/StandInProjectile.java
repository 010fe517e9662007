// Stand-in for the Minecraft server: a projectile (arrow, snowball, ...) and who shot it.
package standin;

import java.util.Set;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class StandInProjectile extends StandInEntity implements Projectile {
    /** Entity types that are projectiles. */
    static final Set<String> TYPES = Set.of("ARROW", "SPECTRAL_ARROW", "TRIDENT", "SNOWBALL", "EGG", "ENDER_PEARL",
            "FIREBALL", "SMALL_FIREBALL", "DRAGON_FIREBALL", "WITHER_SKULL", "SHULKER_BULLET", "LLAMA_SPIT",
            "SPLASH_POTION", "THROWN_EXP_BOTTLE", "FIREWORK", "FISHING_HOOK");

    private ProjectileSource shooter;

    public StandInProjectile(StandInServer server, EntityType type, Location location) {
        super(server, type, location, null);
    }

    @Override public ProjectileSource getShooter() { return shooter; }
    /**
     * Both sizes are fixed at 0.5 for every type here, unlike a server, where the size depends on
     * the entity type.
     */
    @Override public double getHeight() { return 0.5; }
    @Override public double getWidth() { return 0.5; }
}
