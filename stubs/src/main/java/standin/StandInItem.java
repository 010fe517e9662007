// Stand-in for the Minecraft server: an item stack lying in a world.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInItem extends StandInEntity implements Item {
    private final ItemStack stack;

    public StandInItem(StandInServer server, Location location, ItemStack stack) {
        super(server, EntityType.DROPPED_ITEM, location, null);
        this.stack = stack.clone();
    }

    @Override public ItemStack getItemStack() { return stack; }
    @Override public double getHeight() { return 0.25; }
    @Override public double getWidth() { return 0.25; }
}
