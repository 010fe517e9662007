// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.UUID;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Player;

public interface OfflinePlayer extends AnimalTamer, ConfigurationSerializable {
    String getName();
    UUID getUniqueId();
    Player getPlayer();
}
