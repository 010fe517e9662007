// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

public interface FallingBlock extends Entity {
    boolean getDropItem();
    void setDropItem(boolean drop);
    boolean canHurtEntities();
    void setHurtEntities(boolean hurtEntities);
}
