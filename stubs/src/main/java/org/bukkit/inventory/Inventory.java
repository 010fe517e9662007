// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.ListIterator;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Slots hold stacks or null. getItem returns the stack held in the slot, so changing it changes the
 * inventory; setItem stores a copy.
 */
public interface Inventory extends Iterable<ItemStack> {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /**
     * Fills partial stacks first, then empty slots, each up to the smaller of the item's and the
     * inventory's max stack size. Returns what did not fit, keyed by the argument's index.
     */
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

    /** Removes as many similar items as each argument's amount. Returns what could not be removed. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items) throws IllegalArgumentException;

    ItemStack[] getContents();

    void setContents(ItemStack[] items) throws IllegalArgumentException;

    ItemStack[] getStorageContents();

    void setStorageContents(ItemStack[] items) throws IllegalArgumentException;

    boolean contains(Material material) throws IllegalArgumentException;

    /** True if some slot holds a stack equal to the item, amount included. */
    boolean contains(ItemStack item);

    /** True if the stacks of the material add up to at least the amount. */
    boolean contains(Material material, int amount) throws IllegalArgumentException;

    /** True if the stacks similar to the item add up to at least the amount. */
    boolean containsAtLeast(ItemStack item, int amount);

    void clear();

    InventoryType getType();

    @Override
    ListIterator<ItemStack> iterator();
}
