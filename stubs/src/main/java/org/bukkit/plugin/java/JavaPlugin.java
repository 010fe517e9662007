// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.PluginLoader;
import standin.StandInCommandMap;

/**
 * Base of a plugin's main class. The stand-in's PluginLoader hands the server, description, data
 * folder and class loader to the constructor, as Bukkit's plugin class loader does.
 */
public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> LOADED = new ConcurrentHashMap<>();

    private boolean isEnabled = false;
    /**
     * Bukkit hands this out through getServer; this stub keeps the server with no getter.
     */
    private Server server;
    private File file;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private StandInCommandMap commandMap;
    private Logger logger;
    private FileConfiguration newConfig;
    private File configFile;

    public JavaPlugin() {
        PluginLoader.Init init = PluginLoader.takePending();
        // Bukkit's constructor throws IllegalStateException unless a plugin class loader created
        // the instance; this stub leaves every field null when no pending init exists, so getName,
        // getLogger and the config methods then fail or return null.
        if (init != null) {
            this.server = init.server;
            this.file = init.file;
            this.description = init.description;
            this.dataFolder = init.dataFolder;
            this.classLoader = init.classLoader;
            this.commandMap = init.commandMap;
            this.configFile = new File(dataFolder, "config.yml");
            this.logger = new PluginLogger(description.getPrefix() != null ? description.getPrefix() : description.getName());
            LOADED.put(getClass(), this);
        }
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    /**
     * Reads config.yml from the data folder; the config.yml inside the plugin supplies the defaults.
     */
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defConfigStream = getResource("config.yml");
        if (defConfigStream != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.equals("")) {
            throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        }
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        }
        File outFile = new File(dataFolder, resourcePath);
        File outDir = outFile.getParentFile();
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        try {
            if (!outFile.exists() || replace) {
                try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
                    input.transferTo(out);
                }
            } else {
                in.close();
                logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    /**
     * A file packed with the plugin, or null.
     */
    public InputStream getResource(String filename) {
        if (filename == null) {
            throw new IllegalArgumentException("Filename cannot be null");
        }
        if (classLoader == null) {
            return null;
        }
        try {
            URL url = classLoader.getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Turns the plugin on or off, running onEnable or onDisable. (Protected in Bukkit; the
     * stand-in's plugin manager in another package calls it.)
     */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /**
     * The command of that name (or alias) from this plugin's plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        if (commandMap == null) {
            return null;
        }
        String alias = name.toLowerCase(Locale.ENGLISH);
        Command command = commandMap.getCommand(alias);
        if (!(command instanceof PluginCommand) || ((PluginCommand) command).getPlugin() != this) {
            command = commandMap.getCommand(description.getName().toLowerCase(Locale.ENGLISH) + ":" + alias);
        }
        if (command instanceof PluginCommand && ((PluginCommand) command).getPlugin() == this) {
            return (PluginCommand) command;
        }
        return null;
    }

    public void onLoad() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public String toString() {
        return description.getFullName();
    }

    /**
     * The loaded instance of that main class.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Null class cannot have a plugin");
        }
        if (!JavaPlugin.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz + " does not extend " + JavaPlugin.class);
        }
        // Bukkit finds the instance through the plugin class loader that loaded the class; this
        // stub looks up the exact class the constructor registered.
        JavaPlugin plugin = LOADED.get(clazz);
        if (plugin == null) {
            throw new IllegalStateException("Cannot get plugin for " + clazz + " from a static initializer");
        }
        return clazz.cast(plugin);
    }

    /** Prefixes every record with the plugin's name, like Bukkit's PluginLogger. */
    private static final class PluginLogger extends Logger {

        private final String prefix;

        PluginLogger(String name) {
            super(name, null);
            this.prefix = "[" + name + "] ";
            // Bukkit parents a plugin's logger to the server's logger and names it after the
            // plugin class; this stub names it after the prefix or plugin name and parents it to
            // the root logger.
            setParent(Logger.getLogger(""));
            setLevel(Level.ALL);
        }

        @Override
        public void log(LogRecord logRecord) {
            logRecord.setMessage(prefix + logRecord.getMessage());
            super.log(logRecord);
        }
    }
}
