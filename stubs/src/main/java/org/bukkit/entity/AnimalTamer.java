// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {
    UUID getUniqueId();
}
