// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.profile;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

/** A player's name, id and textures, as a skull item shows them. */
public interface PlayerProfile extends Cloneable, ConfigurationSerializable {

    /** The profile's textures; changing them changes the profile. */
    PlayerTextures getTextures();

    PlayerProfile clone();
}
