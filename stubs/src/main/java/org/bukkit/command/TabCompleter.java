// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    /**
     * Returning null lets the server complete online player names.
     */
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
