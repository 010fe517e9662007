// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.attribute;

import java.util.Objects;
import java.util.UUID;

/**
 * This stub has no equipment slot and is not serializable, unlike Bukkit's modifier, whose equals,
 * hashCode and toString also cover the slot.
 */
public class AttributeModifier {
    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID uuid, String name, double amount, Operation operation) {
        if (uuid == null) throw new IllegalArgumentException("UUID cannot be null");
        if (name == null) throw new IllegalArgumentException("Name cannot be null");
        if (operation == null) throw new IllegalArgumentException("Operation cannot be null");
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getUniqueId() { return uuid; }
    public String getName() { return name; }
    public double getAmount() { return amount; }
    public Operation getOperation() { return operation; }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AttributeModifier)) return false;
        AttributeModifier mod = (AttributeModifier) other;
        return uuid.equals(mod.uuid) && name.equals(mod.name) && amount == mod.amount && operation == mod.operation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, name, amount, operation);
    }

    @Override
    public String toString() {
        return "AttributeModifier{uuid=" + uuid + ", name=" + name + ", operation=" + operation + ", amount=" + amount + "}";
    }

    public enum Operation {
        ADD_NUMBER,
        ADD_SCALAR,
        MULTIPLY_SCALAR_1;
    }
}
