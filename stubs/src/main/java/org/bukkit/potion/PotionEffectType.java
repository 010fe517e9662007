// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.potion;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The status effects of Minecraft 1.18.2 with their Bukkit names (before the 1.20.5 renames) and ids. */
public abstract class PotionEffectType {

    private static final PotionEffectType[] BY_ID = new PotionEffectType[33];
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    public static final PotionEffectType SPEED = new Known(1, "SPEED", false);
    public static final PotionEffectType SLOW = new Known(2, "SLOW", false);
    public static final PotionEffectType FAST_DIGGING = new Known(3, "FAST_DIGGING", false);
    public static final PotionEffectType SLOW_DIGGING = new Known(4, "SLOW_DIGGING", false);
    public static final PotionEffectType INCREASE_DAMAGE = new Known(5, "INCREASE_DAMAGE", false);
    public static final PotionEffectType HEAL = new Known(6, "HEAL", true);
    public static final PotionEffectType HARM = new Known(7, "HARM", true);
    public static final PotionEffectType JUMP = new Known(8, "JUMP", false);
    public static final PotionEffectType CONFUSION = new Known(9, "CONFUSION", false);
    public static final PotionEffectType REGENERATION = new Known(10, "REGENERATION", false);
    public static final PotionEffectType DAMAGE_RESISTANCE = new Known(11, "DAMAGE_RESISTANCE", false);
    public static final PotionEffectType FIRE_RESISTANCE = new Known(12, "FIRE_RESISTANCE", false);
    public static final PotionEffectType WATER_BREATHING = new Known(13, "WATER_BREATHING", false);
    public static final PotionEffectType INVISIBILITY = new Known(14, "INVISIBILITY", false);
    public static final PotionEffectType BLINDNESS = new Known(15, "BLINDNESS", false);
    public static final PotionEffectType NIGHT_VISION = new Known(16, "NIGHT_VISION", false);
    public static final PotionEffectType HUNGER = new Known(17, "HUNGER", false);
    public static final PotionEffectType WEAKNESS = new Known(18, "WEAKNESS", false);
    public static final PotionEffectType POISON = new Known(19, "POISON", false);
    public static final PotionEffectType WITHER = new Known(20, "WITHER", false);
    public static final PotionEffectType HEALTH_BOOST = new Known(21, "HEALTH_BOOST", false);
    public static final PotionEffectType ABSORPTION = new Known(22, "ABSORPTION", false);
    public static final PotionEffectType SATURATION = new Known(23, "SATURATION", true);
    public static final PotionEffectType GLOWING = new Known(24, "GLOWING", false);
    public static final PotionEffectType LEVITATION = new Known(25, "LEVITATION", false);
    public static final PotionEffectType LUCK = new Known(26, "LUCK", false);
    public static final PotionEffectType UNLUCK = new Known(27, "UNLUCK", false);
    public static final PotionEffectType SLOW_FALLING = new Known(28, "SLOW_FALLING", false);
    public static final PotionEffectType CONDUIT_POWER = new Known(29, "CONDUIT_POWER", false);
    public static final PotionEffectType DOLPHINS_GRACE = new Known(30, "DOLPHINS_GRACE", false);
    public static final PotionEffectType BAD_OMEN = new Known(31, "BAD_OMEN", false);
    public static final PotionEffectType HERO_OF_THE_VILLAGE = new Known(32, "HERO_OF_THE_VILLAGE", false);

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    /** The Bukkit name, e.g. "SLOW". */
    public abstract String getName();

    /** Every effect type, ordered by id. */
    public static PotionEffectType[] values() {
        return Arrays.copyOfRange(BY_ID, 1, BY_ID.length);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PotionEffectType && ((PotionEffectType) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + getName() + "]";
    }

    private static final class Known extends PotionEffectType {
        private final String name;
        private final boolean instant;

        Known(int id, String name, boolean instant) {
            super(id);
            this.name = name;
            this.instant = instant;
            // Each constant puts itself in the id and name tables as it is built, so values() is
            // full once the class has loaded. On Bukkit the constants are wrappers, and those
            // tables fill only when the server registers its own types.
            BY_ID[id] = this;
            BY_NAME.put(name.toLowerCase(Locale.ROOT), this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
