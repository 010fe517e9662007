// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.attribute;

public interface AttributeInstance {
    double getBaseValue();
    void setBaseValue(double value);
    /** The base value; the stand-in's entities carry no modifiers. */
    double getValue();
}
