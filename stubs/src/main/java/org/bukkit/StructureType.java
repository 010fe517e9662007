// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The structures World.locateNearestStructure can find, by their Minecraft 1.18.2 names. */
public final class StructureType {

    private static final Map<String, StructureType> STRUCTURE_TYPES = new LinkedHashMap<>();

    public static final StructureType MINESHAFT = new StructureType("mineshaft");
    public static final StructureType VILLAGE = new StructureType("village");
    public static final StructureType NETHER_FORTRESS = new StructureType("fortress");
    public static final StructureType STRONGHOLD = new StructureType("stronghold");
    public static final StructureType JUNGLE_PYRAMID = new StructureType("jungle_pyramid");
    public static final StructureType OCEAN_RUIN = new StructureType("ocean_ruin");
    public static final StructureType DESERT_PYRAMID = new StructureType("desert_pyramid");
    public static final StructureType IGLOO = new StructureType("igloo");
    public static final StructureType SWAMP_HUT = new StructureType("swamp_hut");
    public static final StructureType OCEAN_MONUMENT = new StructureType("monument");
    public static final StructureType END_CITY = new StructureType("endcity");
    public static final StructureType WOODLAND_MANSION = new StructureType("mansion");
    public static final StructureType BURIED_TREASURE = new StructureType("buried_treasure");
    public static final StructureType SHIPWRECK = new StructureType("shipwreck");
    public static final StructureType PILLAGER_OUTPOST = new StructureType("pillager_outpost");
    public static final StructureType NETHER_FOSSIL = new StructureType("nether_fossil");
    public static final StructureType RUINED_PORTAL = new StructureType("ruined_portal");
    public static final StructureType BASTION_REMNANT = new StructureType("bastion_remnant");

    private final String name;

    /**
     * This stub takes only a name; Bukkit's constructor also takes a map cursor type, exposed
     * there as getMapIcon, which this stub lacks.
     */
    private StructureType(String name) {
        this.name = name;
        STRUCTURE_TYPES.put(name, this);
    }

    /** The name used in commands, e.g. "fortress". */
    public String getName() {
        return name;
    }

    /** Every structure type, keyed by name, in declaration order. */
    public static Map<String, StructureType> getStructureTypes() {
        return Collections.unmodifiableMap(STRUCTURE_TYPES);
    }

    @Override
    public String toString() {
        // Bukkit's toString also includes the map icon.
        return "StructureType{name=" + name + "}";
    }
}
