// Stand-in for the Minecraft server's API, written from this project's callers.
package net.minecraft.server.level;

import org.bukkit.World;

/** The server-side level behind a Bukkit world. */
public class WorldServer {
    private final World world;

    public WorldServer(World world) {
        this.world = world;
    }
}
