// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {

    int getTaskId();

    Plugin getOwner();

    boolean isSync();

    boolean isCancelled();

    void cancel();
}
