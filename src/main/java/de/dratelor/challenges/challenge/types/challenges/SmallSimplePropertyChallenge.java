/*
 * Gives a challenge one decimal setting named "value" as a DoubleProperty, whose default comes
 * from the int constructor argument widened to double; subclasses read it through the value field.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.types.property.DoubleProperty;

import org.bukkit.Material;

public abstract class SmallSimplePropertyChallenge extends BasicChallenge {

    protected DoubleProperty value;
    protected int defaultValue;

    public SmallSimplePropertyChallenge(String name, String configName,
                                        int defaultValue,
                                        boolean enabledByDefault) {
        super(name, configName, enabledByDefault);

        this.value = (DoubleProperty) addProperty(new DoubleProperty(this,
                Material.REDSTONE, "value",
                13, defaultValue, 10.0, 1.0, 0.1, 1.0
        ));
    }
}
