// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

/** The sounds the plugins play, with their Minecraft 1.18.2 names. */
public enum Sound {
    BLOCK_ANVIL_PLACE,
    BLOCK_NOTE_BLOCK_BANJO,
    BLOCK_NOTE_BLOCK_BASS,
    BLOCK_NOTE_BLOCK_DIDGERIDOO,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_LIGHTNING_BOLT_IMPACT,
    ENTITY_PLAYER_HURT_FREEZE,
    ENTITY_PLAYER_LEVELUP
}
