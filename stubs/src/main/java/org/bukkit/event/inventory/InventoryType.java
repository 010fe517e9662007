// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27, "Chest"),
    DISPENSER(9, "Dispenser"),
    WORKBENCH(10, "Crafting"),
    CRAFTING(5, "Crafting", false),
    ENCHANTING(2, "Enchanting"),
    PLAYER(41, "Player"),
    MERCHANT(3, "Villager", false),
    ENDER_CHEST(27, "Ender Chest");

    private final int size;
    private final String title;
    private final boolean isCreatable;

    private InventoryType(int defaultSize, String defaultTitle) {
        this(defaultSize, defaultTitle, true);
    }

    private InventoryType(int defaultSize, String defaultTitle, boolean isCreatable) {
        size = defaultSize;
        title = defaultTitle;
        this.isCreatable = isCreatable;
    }

    public int getDefaultSize() {
        return size;
    }

    public String getDefaultTitle() {
        return title;
    }

    public boolean isCreatable() {
        return isCreatable;
    }

    public enum SlotType {
        /** A result slot in a furnace or crafting inventory. */
        RESULT,
        /** A slot in the crafting matrix. */
        CRAFTING,
        /** An armour slot in the player's inventory. */
        ARMOR,
        /** A regular slot in the container or the player's inventory. */
        CONTAINER,
        /** A slot in the bottom row or quickbar. */
        QUICKBAR,
        /** A pseudo-slot representing the area outside the inventory window. */
        OUTSIDE,
        /** The fuel slot in a furnace inventory. */
        FUEL
    }
}
