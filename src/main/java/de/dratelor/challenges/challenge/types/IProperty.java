/*
 * Contract for one configurable setting of a mod. It has a slot and an item in the mod's property
 * inventory, and reacts to clicks on that item. It moves its value to and from the mod's
 * configuration through load, save, reset and registerDefaultValue.
 */
package de.dratelor.challenges.challenge.types;

import de.dratelor.challenges.language.Messenger;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface IProperty {

    String getName();

    Messenger getDescription();

    String getConfigString();

    IMod getMod();

    String getValueAsString();

    String getDefaultValueAsString();

    Material getMaterial();

    int getSlot();

    ItemStack getItem();

    Inventory getInventory();

    void load();

    void save();

    void reset();

    void registerDefaultValue();

    void updateItem();

    void onClickOnProperty(InventoryClickEvent event);

    List<String> getClickUsage();
}
