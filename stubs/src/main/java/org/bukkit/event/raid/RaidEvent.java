// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.raid;

import org.bukkit.Raid;
import org.bukkit.World;
import org.bukkit.event.world.WorldEvent;

public abstract class RaidEvent extends WorldEvent {

    private final Raid raid;

    protected RaidEvent(Raid raid, World world) {
        super(world);
        this.raid = raid;
    }
}
