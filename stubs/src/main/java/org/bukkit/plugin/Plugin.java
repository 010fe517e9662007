// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    boolean isEnabled();

    void onDisable();

    void onEnable();

    Logger getLogger();

    String getName();
}
