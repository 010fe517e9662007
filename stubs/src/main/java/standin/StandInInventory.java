// Stand-in for the Minecraft server: an inventory of numbered slots, as chests, GUIs and players have.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Slots hold stacks or null. setItem stores a copy, getItem returns the stored stack itself, so
 * changing it changes the slot (a stack changed to air or amount 0 reads as empty).
 */
public class StandInInventory implements Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();
    private int maxStackSize = 64;

    public StandInInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        if (type == null) {
            throw new IllegalArgumentException("Inventory type cannot be null");
        }
        // Only negative sizes are rejected here, whereas the server's createInventory with a size
        // insists on a multiple of 9 from 9 to 54.
        if (size < 0) {
            throw new IllegalArgumentException("Inventory size cannot be negative: " + size);
        }
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title == null ? type.getDefaultTitle() : title;
    }

    /** The title given at creation; a view opened on this inventory shows it. */
    public String getTitle() {
        return title;
    }

    /** Called when a player opens a view on this inventory. */
    public void addViewer(HumanEntity viewer) {
        if (!viewers.contains(viewer)) {
            viewers.add(viewer);
        }
    }

    /** Called when a player closes a view on this inventory. */
    public void removeViewer(HumanEntity viewer) {
        viewers.remove(viewer);
    }

    @Override
    public int getSize() {
        return items.length;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        if (isEmpty(item)) {
            items[index] = null;
            return null;
        }
        return item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = isEmpty(item) ? null : item.clone();
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType().isAir() || item.getAmount() <= 0;
    }

    /** How many slots count as storage: all of them, except for a player's inventory. */
    protected int storageSize() {
        return getSize();
    }

    private int maxItemStack(ItemStack item) {
        return Math.min(item.getMaxStackSize(), getMaxStackSize());
    }

    private int firstPartial(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) {
            ItemStack cItem = getItem(i);
            if (cItem != null && cItem.getAmount() < maxItemStack(cItem) && cItem.isSimilar(item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException {
        if (items == null) {
            throw new IllegalArgumentException("Items cannot be null");
        }
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            ItemStack item = items[i].clone();
            while (true) {
                int firstPartial = firstPartial(item);
                if (firstPartial == -1) {
                    int firstFree = firstEmpty();
                    if (firstFree == -1) {
                        leftover.put(i, item);
                        break;
                    }
                    int max = maxItemStack(item);
                    if (item.getAmount() > max) {
                        ItemStack stack = item.clone();
                        stack.setAmount(max);
                        setItem(firstFree, stack);
                        item.setAmount(item.getAmount() - max);
                    } else {
                        setItem(firstFree, item);
                        break;
                    }
                } else {
                    ItemStack partialItem = getItem(firstPartial);
                    int amount = item.getAmount();
                    int partialAmount = partialItem.getAmount();
                    int maxAmount = maxItemStack(partialItem);
                    if (amount + partialAmount <= maxAmount) {
                        partialItem.setAmount(amount + partialAmount);
                        break;
                    }
                    partialItem.setAmount(maxAmount);
                    item.setAmount(amount + partialAmount - maxAmount);
                }
            }
        }
        return leftover;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) throws IllegalArgumentException {
        if (items == null) {
            throw new IllegalArgumentException("Items cannot be null");
        }
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            ItemStack item = items[i];
            int toDelete = item.getAmount();
            while (toDelete > 0) {
                int first = firstSimilar(item);
                if (first == -1) {
                    ItemStack rest = item.clone();
                    rest.setAmount(toDelete);
                    leftover.put(i, rest);
                    break;
                }
                ItemStack itemStack = getItem(first);
                int amount = itemStack.getAmount();
                if (amount <= toDelete) {
                    toDelete -= amount;
                    clear(first);
                } else {
                    itemStack.setAmount(amount - toDelete);
                    toDelete = 0;
                }
            }
        }
        return leftover;
    }

    private int firstSimilar(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) {
            ItemStack cItem = getItem(i);
            if (cItem != null && item.isSimilar(cItem)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public void setContents(ItemStack[] items) throws IllegalArgumentException {
        if (items.length > getSize()) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
        }
        for (int i = 0; i < getSize(); i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    @Override
    public ItemStack[] getStorageContents() {
        ItemStack[] contents = new ItemStack[storageSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public void setStorageContents(ItemStack[] items) throws IllegalArgumentException {
        if (items.length > storageSize()) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + storageSize() + " or less");
        }
        for (int i = 0; i < storageSize(); i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    @Override
    public boolean contains(Material material) throws IllegalArgumentException {
        return first(material) != -1;
    }

    @Override
    public boolean contains(ItemStack item) {
        return item != null && first(item) != -1;
    }

    @Override
    public boolean contains(Material material, int amount) throws IllegalArgumentException {
        if (material == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        if (amount <= 0) {
            return true;
        }
        for (ItemStack item : getStorageContents()) {
            if (item != null && item.getType() == material && (amount -= item.getAmount()) <= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        if (item == null) {
            return false;
        }
        if (amount <= 0) {
            return true;
        }
        for (ItemStack stack : getStorageContents()) {
            if (item.isSimilar(stack) && (amount -= stack.getAmount()) <= 0) {
                return true;
            }
        }
        return false;
    }

    public int first(Material material) throws IllegalArgumentException {
        if (material == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        for (int i = 0; i < storageSize(); i++) {
            ItemStack item = getItem(i);
            if (item != null && item.getType() == material) {
                return i;
            }
        }
        return -1;
    }

    public int first(ItemStack item) {
        if (item == null) {
            return -1;
        }
        for (int i = 0; i < storageSize(); i++) {
            if (item.equals(getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    public void clear(int index) {
        setItem(index, null);
    }

    @Override
    public void clear() {
        for (int i = 0; i < getSize(); i++) {
            clear(i);
        }
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ListIterator<ItemStack> iterator() {
        return new SlotIterator(0);
    }

    /** Walks the slots; set writes the slot last returned. */
    private final class SlotIterator implements ListIterator<ItemStack> {
        private int next;
        private int last = -1;

        SlotIterator(int start) {
            next = start;
        }

        @Override
        public boolean hasNext() {
            return next < getSize();
        }

        @Override
        public ItemStack next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            last = next++;
            return getItem(last);
        }

        @Override
        public boolean hasPrevious() {
            return next > 0;
        }

        @Override
        public ItemStack previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            last = --next;
            return getItem(last);
        }

        @Override
        public int nextIndex() {
            return next;
        }

        @Override
        public int previousIndex() {
            return next - 1;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Can't change the size of an inventory!");
        }

        @Override
        public void set(ItemStack item) {
            if (last == -1) {
                throw new IllegalStateException("No current item!");
            }
            setItem(last, item);
        }

        @Override
        public void add(ItemStack item) {
            throw new UnsupportedOperationException("Can't change the size of an inventory!");
        }
    }
}
