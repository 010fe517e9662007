// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {

    void setOwnerProfile(PlayerProfile profile);

    @Override
    SkullMeta clone();
}
