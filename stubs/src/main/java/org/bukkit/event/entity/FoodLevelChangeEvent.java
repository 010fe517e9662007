// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();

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

    public ItemStack getItem() {
        return (item == null) ? null : item.clone();
    }

    public int getFoodLevel() {
        return level;
    }

    public void setFoodLevel(int level) {
        if (level > 20) level = 20;
        else if (level < 0) level = 0;

        this.level = level;
    }

    private boolean cancel;

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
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
