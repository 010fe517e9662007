// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * What a player has open: a top inventory over the player's own. Raw slots count the top
 * inventory first, then the bottom one as the client shows it: storage rows, then the hotbar
 * (and, under the player's own crafting grid, the armour slots before and the off hand after).
 */
public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public void setItem(int slot, ItemStack item) {
        Inventory inventory = getInventory(slot);
        if (inventory != null) {
            inventory.setItem(convertSlot(slot), item);
        } else if (item != null) {
            getPlayer().getWorld().dropItemNaturally(getPlayer().getLocation(), item);
        }
    }

    public ItemStack getItem(int slot) {
        Inventory inventory = getInventory(slot);
        return (inventory == null) ? null : inventory.getItem(convertSlot(slot));
    }

    public final ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }

    public final Inventory getInventory(int rawSlot) {
        if (rawSlot == OUTSIDE || rawSlot == -1) {
            return null;
        }
        if (rawSlot < 0) {
            throw new IllegalArgumentException("Negative, non outside slot " + rawSlot);
        }
        if (rawSlot >= countSlots()) {
            throw new IllegalArgumentException("Slot " + rawSlot + " greater than inventory slot count");
        }
        if (rawSlot < getTopInventory().getSize()) {
            return getTopInventory();
        }
        return getBottomInventory();
    }

    public final int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) {
            return rawSlot;
        }
        int slot = rawSlot - numInTop;
        if (getType() == InventoryType.CRAFTING) {
            // raw 5-8 are helmet..boots (39..36), 45 the off hand (40)
            if (slot < 4) {
                return 39 - slot;
            } else if (slot > 39) {
                return slot;
            } else {
                slot -= 4;
            }
        }
        // the bottom shows storage (9-35) first, then the hotbar (0-8)
        if (slot >= 27) {
            slot -= 27;
        } else {
            slot += 9;
        }
        return slot;
    }

    public final InventoryType.SlotType getSlotType(int slot) {
        InventoryType.SlotType type = InventoryType.SlotType.CONTAINER;
        if (slot >= 0 && slot < getTopInventory().getSize()) {
            switch (getType()) {
                case WORKBENCH:
                case CRAFTING:
                    type = slot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
                    break;
                case ENCHANTING:
                    type = InventoryType.SlotType.CRAFTING;
                    break;
                case MERCHANT:
                    type = slot == 2 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
                    break;
                default:
                    break;
            }
        } else if (slot < 0) {
            type = InventoryType.SlotType.OUTSIDE;
        } else if (getType() == InventoryType.CRAFTING) {
            if (slot < 9) {
                type = InventoryType.SlotType.ARMOR;
            } else if (slot > 35) {
                type = InventoryType.SlotType.QUICKBAR;
            }
        } else if (slot >= (countSlots() - (9 + 4 + 1))) {
            type = InventoryType.SlotType.QUICKBAR;
        }
        return type;
    }

    public final int countSlots() {
        return getTopInventory().getSize() + getBottomInventory().getSize();
    }

    public abstract String getTitle();
}
