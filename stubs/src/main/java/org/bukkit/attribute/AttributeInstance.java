// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.attribute;

import java.util.Collection;

public interface AttributeInstance {
    Attribute getAttribute();
    double getBaseValue();
    void setBaseValue(double value);
    Collection<AttributeModifier> getModifiers();
    void addModifier(AttributeModifier modifier);
    void removeModifier(AttributeModifier modifier);
    /** Base value with every modifier applied. */
    double getValue();
    double getDefaultValue();
}
