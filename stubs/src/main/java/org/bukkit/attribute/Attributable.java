// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.attribute;

public interface Attributable {
    /** The instance for this attribute, or null when the holder has none. */
    AttributeInstance getAttribute(Attribute attribute);
}
