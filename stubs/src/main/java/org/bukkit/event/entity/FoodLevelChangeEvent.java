// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();

    /**
     * Unlike Bukkit, the level and the item are stored, but no getFoodLevel, setFoodLevel or
     * getItem exposes them.
     */
    private int level;
    private final ItemStack item;

    public FoodLevelChangeEvent(HumanEntity what, int level) {
        this(what, level, null);
    }

    public FoodLevelChangeEvent(HumanEntity what, int level, ItemStack item) {
        super(what);
        this.level = level;
        this.item = item;
    }

    @Override
    public HumanEntity getEntity() {
        return (HumanEntity) entity;
    }

    private boolean cancel;

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
