// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

/** World effects (sounds and particles) the plugins play. */
public enum Effect {
    ENDER_SIGNAL(2003, Type.VISUAL);

    private final int id;
    private final Type type;

    Effect(int id, Type type) {
        this.id = id;
        this.type = type;
    }

    public enum Type {
        SOUND,
        VISUAL
    }
}
