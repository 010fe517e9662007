// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.help;

public abstract class HelpTopic {
    protected String name;
}
