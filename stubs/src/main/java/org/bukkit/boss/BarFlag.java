// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.boss;

public enum BarFlag {
    DARKEN_SKY,
    PLAY_BOSS_MUSIC,
    CREATE_FOG
}
