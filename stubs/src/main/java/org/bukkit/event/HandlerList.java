// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.event;

import java.util.ArrayList;

import standin.StandInPluginManager;

/**
 * One per event class (the getHandlerList pattern). The stand-in keeps the registered handlers in
 * the plugin manager, so the static unregister calls are passed on to it.
 */
public class HandlerList {

    private static final ArrayList<HandlerList> ALL_LISTS = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL_LISTS) {
            ALL_LISTS.add(this);
        }
    }

    public static void unregisterAll(Listener listener) {
        StandInPluginManager.unregisterEverywhere(listener);
    }
}
