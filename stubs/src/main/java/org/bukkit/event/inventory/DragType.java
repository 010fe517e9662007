// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.inventory;

public enum DragType {
    /** One item from the cursor is placed in each selected slot. */
    SINGLE,
    /** The cursor is split evenly across all selected slots. */
    EVEN
}
