// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.configuration.file;

/**
 * Settings of a file configuration: whether defaults are copied into it, and its header.
 */
public class FileConfigurationOptions {

    private final FileConfiguration configuration;
    private boolean copyDefaults = false;
    private String header = null;
    private boolean copyHeader = true;

    protected FileConfigurationOptions(FileConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /**
     * With true, the defaults count as set and are written when saving.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public boolean copyHeader() {
        return copyHeader;
    }
}
