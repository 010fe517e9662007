// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();

    boolean isCancelled();

    void cancel();
}
