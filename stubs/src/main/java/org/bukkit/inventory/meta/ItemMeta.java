// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory.meta;

import java.util.Collection;
import java.util.List;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable, ConfigurationSerializable {

    boolean hasDisplayName();

    /** The name, or "" when none is set. */
    String getDisplayName();

    /** Null removes the name. */
    void setDisplayName(String name);

    boolean hasLore();

    /** A copy of the lore, or null when none is set. */
    List<String> getLore();

    /** Null or an empty list removes the lore. */
    void setLore(List<String> lore);

    /**
     * Returns true if the meta changed. Without ignoreLevelRestriction the level must lie
     * between the enchantment's start and max level.
     */
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    void addItemFlags(ItemFlag... itemFlags);

    boolean hasAttributeModifiers();

    /** The modifiers for the attribute, or null when there are none. */
    Collection<AttributeModifier> getAttributeModifiers(Attribute attribute);

    ItemMeta clone();
}
