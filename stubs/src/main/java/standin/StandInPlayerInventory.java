// Stand-in for the Minecraft server: a player's own inventory (storage, armour, off hand, held slot).
package standin;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * 41 slots: 0-8 hotbar, 9-35 storage, 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand.
 */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    private static final int STORAGE = 36;
    private static final int BOOTS = 36;
    private static final int LEGGINGS = 37;
    private static final int CHESTPLATE = 38;
    private static final int HELMET = 39;
    private static final int OFF_HAND = 40;

    private final HumanEntity holder;
    private int heldItemSlot = 0;

    public StandInPlayerInventory(HumanEntity holder) {
        super(holder, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), InventoryType.PLAYER.getDefaultTitle());
        this.holder = holder;
    }

    @Override
    protected int storageSize() {
        return STORAGE;
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(HELMET);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(BOOTS);
    }

    /** Boots first, helmet last; null clears all four. */
    @Override
    public void setArmorContents(ItemStack[] items) {
        if (items == null) {
            items = new ItemStack[4];
        }
        if (items.length > 4) {
            throw new IllegalArgumentException("items.length must be < 4");
        }
        for (int i = 0; i < 4; i++) {
            setItem(BOOTS + i, i < items.length ? items[i] : null);
        }
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        setItem(HELMET, helmet);
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        setItem(CHESTPLATE, chestplate);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        setItem(LEGGINGS, leggings);
    }

    @Override
    public void setBoots(ItemStack boots) {
        setItem(BOOTS, boots);
    }

    /** The held stack, or an air stack when the hand is empty. */
    @Override
    public ItemStack getItemInMainHand() {
        return orAir(getItem(heldItemSlot));
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    /** The off-hand stack, or an air stack when the hand is empty. */
    @Override
    public ItemStack getItemInOffHand() {
        return orAir(getItem(OFF_HAND));
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(OFF_HAND, item);
    }

    @Override
    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        // Only the field changes in this stub; CraftBukkit also tells the client which hotbar slot
        // is now held.
        this.heldItemSlot = slot;
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
