// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.command;

public interface CommandExecutor {

    /**
     * Returning false makes the server send the command's usage message.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
