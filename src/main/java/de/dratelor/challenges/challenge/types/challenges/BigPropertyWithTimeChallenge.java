/*
 * Base for challenges that have one integer property named value, shown with a redstone icon. The
 * defaultValue argument is passed into that property unchanged.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Material;

public abstract class BigPropertyWithTimeChallenge extends BasicChallenge {

    protected IntProperty value;

    public BigPropertyWithTimeChallenge(String name, String configName, int defaultValue, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);

        value = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "value", 13, defaultValue, 10000, 0, 100, 1000));
    }
}
