// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory;

/** Slot 0 is the result, the slots after it the matrix. */
public interface CraftingInventory extends Inventory {

    ItemStack getResult();

    void setResult(ItemStack newResult);
}
