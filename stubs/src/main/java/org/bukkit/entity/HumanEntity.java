// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, AnimalTamer, InventoryHolder {
    @Override
    String getName();
    @Override
    PlayerInventory getInventory();
    Inventory getEnderChest();
    InventoryView getOpenInventory();
    InventoryView openInventory(Inventory inventory);
    void openInventory(InventoryView inventory);
    void closeInventory();
    ItemStack getItemOnCursor();
    void setItemOnCursor(ItemStack item);
    /** @deprecated players can hold two items */
    @Deprecated
    ItemStack getItemInHand();
    /** @deprecated players can hold two items */
    @Deprecated
    void setItemInHand(ItemStack item);
    GameMode getGameMode();
    void setGameMode(GameMode mode);
    boolean isBlocking();
    int getExpToLevel();
    float getSaturation();
    void setSaturation(float value);
    int getFoodLevel();
    void setFoodLevel(int value);
}
