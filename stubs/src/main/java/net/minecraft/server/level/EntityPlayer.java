// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

/** The server-side player behind a Bukkit player (obfuscated Spigot-mapped names). */
public class EntityPlayer {
    /** The player's connection. */
    public final PlayerConnection b;

    public EntityPlayer(PlayerConnection connection) {
        this.b = connection;
    }
}
