// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import org.bukkit.Material;

public interface FallingBlock extends Entity {
    @Deprecated
    Material getMaterial();
    boolean getDropItem();
    void setDropItem(boolean drop);
    void setHurtEntities(boolean hurtEntities);
}
