/*
 * Gives a challenge one integer property named "value", built with different IntProperty arguments
 * than SimplePropertyChallenge and always disabled by default, because false is passed to the
 * superclass.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Material;

public abstract class SmallPropertyChallenge extends BasicChallenge {

    protected IntProperty value;
    protected int defaultValue;

    public SmallPropertyChallenge(String name, String configName, int defaultValue) {
        super(name, configName, false);

        this.value = (IntProperty) addProperty(new IntProperty(this,
                Material.REDSTONE, "value",
                13, defaultValue, 20, 1, 1, 5
        ));
    }
}
