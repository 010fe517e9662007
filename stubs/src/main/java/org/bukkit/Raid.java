// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

/**
 * A raid on a village. Only its identity is needed: RaidFinishEvent carries one.
 */
public interface Raid {
}
