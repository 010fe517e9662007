// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory;

/**
 * Slots 0-8 are the hotbar, 9-35 the rest of the storage, 36-39 boots, leggings, chestplate and
 * helmet, 40 the off hand.
 */
public interface PlayerInventory extends Inventory {

    ItemStack getHelmet();

    ItemStack getBoots();

    @Override
    void setItem(int index, ItemStack item);

    void setArmorContents(ItemStack[] items);

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);

    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    ItemStack getItemInOffHand();

    void setItemInOffHand(ItemStack item);

    int getHeldItemSlot();

    /** @throws IllegalArgumentException unless the slot is 0-8 */
    void setHeldItemSlot(int slot);
}
