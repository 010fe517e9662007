// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event;

/**
 * Base of every event. Subclasses return their static HandlerList from getHandlers().
 */
public abstract class Event {

    private String name;
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public String getEventName() {
        if (name == null) {
            name = getClass().getSimpleName();
        }
        return name;
    }

    public abstract HandlerList getHandlers();

    public final boolean isAsynchronous() {
        return async;
    }
}
