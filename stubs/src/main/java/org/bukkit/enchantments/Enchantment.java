// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** The enchantments of Minecraft 1.18.2 with their Bukkit names (before the 1.20.5 renames). */
public abstract class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    /**
     * Each constant is a fixed Known entry that adds itself to BY_NAME when the class loads, so
     * getByName finds it with no server running, whereas Bukkit's constants are wrappers looked up
     * by namespaced key and filled in only when the server registers enchantments.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Known("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = new Known("PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = new Known("PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = new Known("PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = new Known("PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = new Known("OXYGEN", 3);
    public static final Enchantment WATER_WORKER = new Known("WATER_WORKER", 1);
    public static final Enchantment THORNS = new Known("THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = new Known("DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = new Known("FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = new Known("BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = new Known("DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = new Known("DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = new Known("DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = new Known("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = new Known("FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = new Known("LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = new Known("SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = new Known("DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = new Known("SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = new Known("DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = new Known("LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = new Known("ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = new Known("ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = new Known("ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = new Known("ARROW_INFINITE", 1);
    public static final Enchantment LUCK = new Known("LUCK", 3);
    public static final Enchantment LURE = new Known("LURE", 3);
    public static final Enchantment LOYALTY = new Known("LOYALTY", 3);
    public static final Enchantment IMPALING = new Known("IMPALING", 5);
    public static final Enchantment RIPTIDE = new Known("RIPTIDE", 3);
    public static final Enchantment CHANNELING = new Known("CHANNELING", 1);
    public static final Enchantment MULTISHOT = new Known("MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = new Known("QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = new Known("PIERCING", 4);
    public static final Enchantment MENDING = new Known("MENDING", 1);
    public static final Enchantment VANISHING_CURSE = new Known("VANISHING_CURSE", 1);
    public static final Enchantment SOUL_SPEED = new Known("SOUL_SPEED", 3);

    /** The Bukkit name, e.g. "DURABILITY". */
    public abstract String getName();

    /** The highest level reachable in survival. */
    public abstract int getMaxLevel();

    public int getStartLevel() {
        return 1;
    }

    /** The enchantment with this exact name, or null. */
    @Deprecated
    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    @Override
    public String toString() {
        // Gives only the name, as in Enchantment[DURABILITY], whereas Bukkit's version also
        // includes the namespaced key.
        return "Enchantment[" + getName() + "]";
    }

    private static final class Known extends Enchantment {
        private final String name;
        private final int maxLevel;

        Known(String name, int maxLevel) {
            this.name = name;
            this.maxLevel = maxLevel;
            BY_NAME.put(name, this);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getMaxLevel() {
            return maxLevel;
        }
    }
}
