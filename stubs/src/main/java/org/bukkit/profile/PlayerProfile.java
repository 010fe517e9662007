// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.profile;

import java.util.UUID;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/** A player's name, id and textures, as a skull item shows them. */
public interface PlayerProfile extends Cloneable, ConfigurationSerializable {

    UUID getUniqueId();

    String getName();

    /** The profile's textures; changing them changes the profile. */
    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);

    /** True when both id and name are set. */
    boolean isComplete();

    PlayerProfile clone();
}
