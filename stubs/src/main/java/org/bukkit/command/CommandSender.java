// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.command;

/**
 * Whoever runs a command: a player or the console. (In Bukkit the permission and op members come
 * from Permissible and ServerOperator.)
 */
public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);
}
