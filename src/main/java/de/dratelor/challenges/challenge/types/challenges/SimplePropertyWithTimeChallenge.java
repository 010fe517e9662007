/*
 * Base for timed challenges that run every 20 ticks and carry one integer setting named value,
 * whose default each subclass passes in. The property is registered in this constructor, so it
 * exists before the subclass constructor body runs.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Material;

public abstract class SimplePropertyWithTimeChallenge extends TimedChallenge {

//Property
    protected IntProperty value;

//Constructor
    public SimplePropertyWithTimeChallenge(String name, String configName, int defaultValue, boolean enabledByDefault) {
        super(name, configName, 20, enabledByDefault);

        this.value = (IntProperty) addProperty(
                new IntProperty(this, Material.REDSTONE, "value", 13, defaultValue, 100, 1, 1, 10));
    }

}
