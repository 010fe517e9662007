// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.Random;

public class WorldCreator {
    private final String name;
    private long seed;
    private World.Environment environment = World.Environment.NORMAL;
    private WorldType type = WorldType.NORMAL;
    private boolean generateStructures = true;

    public WorldCreator(String name) {
        if (name == null) throw new IllegalArgumentException("World name cannot be null");
        this.name = name;
        this.seed = new Random().nextLong();
    }

    public static WorldCreator name(String name) {
        return new WorldCreator(name);
    }

    public String name() {
        return name;
    }

    public long seed() {
        return seed;
    }

    public WorldCreator seed(long seed) {
        this.seed = seed;
        return this;
    }

    public World.Environment environment() {
        return environment;
    }

    public WorldCreator environment(World.Environment env) {
        this.environment = env;
        return this;
    }

    public WorldType type() {
        return type;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public boolean generateStructures() {
        return generateStructures;
    }

    public WorldCreator generateStructures(boolean generate) {
        this.generateStructures = generate;
        return this;
    }

    public World createWorld() {
        return Bukkit.createWorld(this);
    }
}
