// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.command;

public class CommandException extends RuntimeException {

    public CommandException(String msg) {
        super(msg);
    }

    public CommandException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
