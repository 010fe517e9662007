// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.help;

public interface HelpMap {
    /** Topic by name, e.g. "/spawn"; null when there is none. */
    HelpTopic getHelpTopic(String topicName);
}
