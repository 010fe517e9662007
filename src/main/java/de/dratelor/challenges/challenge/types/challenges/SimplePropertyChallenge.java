/*
 * Gives a challenge one integer setting named "value", created with the caller's default and
 * registered through addProperty, so that subclasses can read it through the value field.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.IntProperty;

import org.bukkit.Material;

public abstract class SimplePropertyChallenge extends BasicChallenge {

    protected IntProperty value;
    protected int defaultValue;

    public SimplePropertyChallenge(String name, String configName,
                                   int defaultValue,
                                   boolean enabledByDefault) {
        super(name, configName, enabledByDefault);

        this.value = (IntProperty) addProperty(new IntProperty(this,
                Material.REDSTONE, "value",
                13, defaultValue, 100, 1, 1, 10
        ));
    }
}
