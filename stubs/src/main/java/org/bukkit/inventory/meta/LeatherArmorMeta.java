// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {

    /** Null resets to the undyed leather colour. */
    void setColor(Color color);

    @Override
    LeatherArmorMeta clone();
}
