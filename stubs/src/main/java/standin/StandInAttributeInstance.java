// Stand-in for the Minecraft server: one attribute of an entity and its base value.
package standin;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class StandInAttributeInstance implements AttributeInstance {
    private final Attribute attribute;
    private final double defaultValue;
    private double baseValue;

    public StandInAttributeInstance(Attribute attribute, double defaultValue) {
        this.attribute = attribute;
        this.defaultValue = defaultValue;
        this.baseValue = defaultValue;
    }

    /** Vanilla default of an attribute for a player (and, in this stand-in, for every mob). */
    public static double vanillaDefault(Attribute attribute) {
        switch (attribute.name()) {
            case "GENERIC_MAX_HEALTH": return 20;
            case "GENERIC_FOLLOW_RANGE": return 32;
            case "GENERIC_MOVEMENT_SPEED": return 0.1;
            case "GENERIC_FLYING_SPEED": return 0.4;
            case "GENERIC_ATTACK_DAMAGE": return 1;
            case "GENERIC_ATTACK_SPEED": return 4;
            case "HORSE_JUMP_STRENGTH": return 0.7;
            default: return 0;
        }
    }

    @Override public double getBaseValue() { return baseValue; }
    @Override public void setBaseValue(double value) { baseValue = value; }
    /** The base value, kept within the attribute's range as the server does (max health 1 to 1024). */
    @Override
    public double getValue() {
        return attribute.name().equals("GENERIC_MAX_HEALTH") ? Math.max(1, Math.min(1024, baseValue)) : baseValue;
    }
}
