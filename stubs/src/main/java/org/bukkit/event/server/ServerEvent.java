// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public abstract class ServerEvent extends Event {

    public ServerEvent(boolean isAsync) {
        super(isAsync);
    }
}
