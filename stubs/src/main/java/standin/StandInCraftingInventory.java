// Stand-in for the Minecraft server: a crafting grid with its result slot (player 2x2 or workbench 3x3).
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/** Slot 0 is the result, slots 1.. the matrix. The recipe is whatever the host says the matrix makes. */
public class StandInCraftingInventory extends StandInInventory implements CraftingInventory {
    private Recipe recipe;

    /** type CRAFTING (the player's 2x2 grid) or WORKBENCH (3x3). */
    public StandInCraftingInventory(InventoryHolder holder, InventoryType type) {
        super(holder, type, type.getDefaultSize(), type.getDefaultTitle());
    }

    @Override
    public ItemStack getResult() {
        return getItem(0);
    }

    @Override
    public void setResult(ItemStack newResult) {
        setItem(0, newResult);
    }

    /** The recipe the current matrix makes, or null. */
    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
    }
}
