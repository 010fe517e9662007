/*
 * Setting that carries a single integer property named "value" at slot 13, shown with a redstone
 * item.
 */
package de.dratelor.challenges.challenge.types.settings;

import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Material;

public abstract class SmallPropertySetting extends BasicSetting {

    protected IntProperty value;
    protected int defaultValue;


    public SmallPropertySetting(String name, String configName, boolean enabledByDefault, int defaultValue) {
        super(name, configName, enabledByDefault);
        this.defaultValue = defaultValue;
        // The constructor's defaultValue is passed to the property together with fixed numbers,
        // and is also kept in the field for subclasses.
        value = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "value", 13, defaultValue, 20, 1,
                1, 5));
    }

}
