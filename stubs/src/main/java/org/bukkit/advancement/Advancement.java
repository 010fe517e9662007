// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.advancement;

/**
 * An advancement a player can complete. Only its identity is needed: PlayerAdvancementDoneEvent carries one.
 */
public interface Advancement {
}
