// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.projectiles;

/** Whatever can shoot a projectile. */
public interface ProjectileSource {
}
