// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.block;

import org.bukkit.Material;

/** Snapshot of a block's type at one moment. */
public interface BlockState {
    Material getType();
    void setType(Material type);
    boolean update(boolean force);
}
