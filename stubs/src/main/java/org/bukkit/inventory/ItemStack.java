// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

/**
 * A stack of one material. Its meta is kept as a private copy: getItemMeta hands out a copy and
 * setItemMeta stores one. The damage (durability) lives in the meta, as on 1.13+ servers.
 */
public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type = Material.AIR;
    private int amount = 0;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    @Deprecated
    public ItemStack(Material type, int amount, short damage) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        if (damage != 0) {
            setDurability(damage);
        }
    }

    public ItemStack(ItemStack stack) throws IllegalArgumentException {
        if (stack == null) {
            throw new IllegalArgumentException("Cannot copy null stack");
        }
        this.type = stack.getType();
        this.amount = stack.getAmount();
        if (stack.hasItemMeta()) {
            setItemMeta0(stack.getItemMeta());
        }
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        // Bukkit converts an existing meta to the new material through its item factory; this stub
        // keeps the meta unchanged and only drops it for air.
        this.type = type;
        if (type.isAir()) {
            this.meta = null;
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Deprecated
    public void setDurability(short durability) {
        ItemMeta meta = getItemMeta();
        if (meta != null) {
            ((Damageable) meta).setDamage(durability);
            setItemMeta(meta);
        }
    }

    @Deprecated
    public short getDurability() {
        ItemMeta meta = getItemMeta();
        return (meta == null) ? 0 : (short) ((Damageable) meta).getDamage();
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A fresh meta for the material when none is set; null for air. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // Bukkit asks its item factory for a meta class suited to the material; this stub returns
        // the same meta class for every material that is not air.
        return type.isAir() ? null : new StandInItemMeta();
    }

    public boolean hasItemMeta() {
        return meta != null && !((StandInItemMeta) meta).isEmpty();
    }

    /** Stores a copy; false (and nothing stored) for air. Null removes the meta. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            this.meta = null;
            return true;
        }
        // Bukkit returns false whenever its item factory finds the meta not applicable to the
        // material; this stub refuses only for air.
        if (type.isAir()) {
            return false;
        }
        setItemMeta0(itemMeta);
        return true;
    }

    private void setItemMeta0(ItemMeta itemMeta) {
        StandInItemMeta copy = (StandInItemMeta) itemMeta.clone();
        this.meta = copy.isEmpty() ? null : copy;
    }

    /** Same material, damage and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (stack == this) {
            return true;
        }
        return getType() == stack.getType() && getDurability() == stack.getDurability() && hasItemMeta() == stack.hasItemMeta()
                && (!hasItemMeta() || meta.equals(stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemStack)) {
            return false;
        }
        ItemStack stack = (ItemStack) obj;
        return getAmount() == stack.getAmount() && isSimilar(stack);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = hash * 31 + getType().hashCode();
        hash = hash * 31 + getAmount();
        hash = hash * 31 + (getDurability() & 0xffff);
        hash = hash * 31 + (hasItemMeta() ? meta.hashCode() : 0);
        return hash;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack itemStack = (ItemStack) super.clone();
            if (this.meta != null) {
                itemStack.meta = this.meta.clone();
            }
            return itemStack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        String toString = "ItemStack{" + getType().name() + " x " + getAmount();
        if (hasItemMeta()) {
            toString += ", " + meta;
        }
        return toString + '}';
    }

    /** type, amount (when not 1) and meta (when set); the meta holds name, lore, damage and the rest. */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        // Bukkit also writes the server's data version under "v"; this stub writes no version key.
        result.put("type", getType().name());
        if (getAmount() != 1) {
            result.put("amount", getAmount());
        }
        if (hasItemMeta()) {
            result.put("meta", meta);
        }
        return result;
    }

    /** Reads what serialize wrote; the meta may come back as a meta or as its plain map. */
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        // Bukkit reads the "v" version key and converts legacy material names for older data; this
        // stub looks the name up directly.
        Material type = Material.getMaterial((String) args.get("type"));
        if (type == null) {
            throw new IllegalArgumentException("Unknown material " + args.get("type"));
        }
        int amount = 1;
        if (args.containsKey("amount")) {
            amount = ((Number) args.get("amount")).intValue();
        }
        ItemStack result = new ItemStack(type, amount);
        if (args.containsKey("damage")) {
            result.setDurability(((Number) args.get("damage")).shortValue());
        }
        Object raw = args.get("meta");
        if (raw instanceof ItemMeta) {
            result.setItemMeta((ItemMeta) raw);
        } else if (raw instanceof Map) {
            result.setItemMeta(StandInItemMeta.deserialize((Map<String, Object>) raw));
        }
        return result;
    }
}
