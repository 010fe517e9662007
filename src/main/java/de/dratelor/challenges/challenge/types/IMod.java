/*
 * Contract for a toggleable mod with configurable properties, a YAML-backed configuration and a
 * property inventory. Default methods build behaviour on the contract: toggleStatus switches on
 * the current flag with a player as executor, onShutdown saves an enabled mod's values before
 * disabling it without a player, and the lifecycle hooks default to doing nothing.
 */
package de.dratelor.challenges.challenge.types;

import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.manager.gui.SettingsInventory;
import de.dratelor.challenges.language.Messenger;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface IMod {

    /**
     * Key prefixes inside a mod's configuration; AbstractMod.saveValue and the challenge classes
     * store runtime values under values.
     */
    String valuesString = "values.", propertiesString = "properties.";

    void registerListener();

    String getName();

    Messenger getDescription();

    String getLanguageConfigString();

    int getMinimumVersion();

    boolean loadFailed();

    boolean isEnabled();

    void propertyChange(IProperty property, Player p);

    default void onPropertyChange(IProperty property, Player p) {}

    void enable(boolean playerExecutor);

    void disable(boolean playerExecutor);

    GuiMenu getMenu();

    Material getDisabledMaterial();

    Material getEnabledMaterial();

    List<IProperty> getProperties();
    default boolean hasProperties() {
        return !getProperties().isEmpty();
    }

    /**
     * Passing true makes AbstractMod reset the values on disable, so toggling off loses progress.
     */
    default void toggleStatus() {
        if(isEnabled()) disable(true);
        else enable(true);
    }

    default void onShutdown() {
        if(!isEnabled()) return;
        // Only enabled mods are saved; disable(false) then leaves the stored enabled flag as it
        // is.
        onSaveValues();
        disable(false);
    }

    /**
     * @return if this mod has a property inventory
     */
    boolean hasPropertyInventory();

    /**
     * @return the inventory if this mod has one
     */
    Inventory getPropertyInventory();

    /**
     * @return the title for the inventory
     */
    String getPropertyInventoryTitle();

    /**
     * Method to build the inventory.
     * Can be used to reload an inventory with new property values.
     */
    void buildPropertiesInventory();

    /**
     * Empty defaults let implementations skip hooks they do not need; AbstractMod overrides all
     * four.
     */
    default void onLoadValues() {}

    default void onSaveValues() {}

    default void onResetValues() {}

    default void onApplyDefaultValues() {}

    FileConfiguration getConfig();

    void saveConfig();
    void reloadConfig();

    void setPage(int page);
    int getPage();

    void setSettingsInventory(SettingsInventory settingsInventory);

    void updateItem();
}
