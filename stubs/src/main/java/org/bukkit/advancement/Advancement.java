// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

/**
 * An advancement a player can complete; recipe unlocks are advancements too, keyed "recipes/...".
 */
public interface Advancement {

    NamespacedKey getKey();
}
