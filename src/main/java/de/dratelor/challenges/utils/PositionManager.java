/*
 * Stores named Bukkit Locations under "positions.<name>" in positions.yml inside the plugin's data
 * folder. load creates the file if needed and reads it into config. Before load runs, config is
 * null, so every other method depends on load having run first. Each change is written to disk
 * immediately by saveConfig.
 */
package de.dratelor.challenges.utils;

import de.dratelor.challenges.ChallengeSystem;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * This Manager saves Positions to the positions.yml File
 * @see Location
 */
public class PositionManager extends Manager {

    private File file;
    private FileConfiguration config;

    public PositionManager(ChallengeSystem main) {
        super(main);
    }

    @Override
    public void enable() {
    }

    @Override
    public void load() {
        setupConfig();
    }

    @Override
    public void disable() {
    }

    public void resetPositions() {
        // Setting the whole section to null removes every stored position; the file is then saved
        // and read back from disk.
        getConfig().set("positions", null);
        saveConfig();
        reloadConfig();
    }

    public void savePosition(String name, Location location) {
        getConfig().set("positions." + name, location);
        saveConfig();
        reloadConfig();
    }

    public Location getPosition(String name) {
        // Returns null when nothing is stored under that name or the stored value is not a
        // Location.
        return getConfig().getLocation("positions." + name);
    }

    /**
     * Returns false when nothing is stored under name.
     */
    public boolean deletePosition(String name) {
        if (!getConfig().isSet("positions." + name)) {
            return false;
        }

        getConfig().set("positions." + name, null);
        saveConfig();
        return true;
    }

    public boolean positionExists(String name) {
        return getConfig().isSet("positions." + name);
    }

    public List<String> getPositions() {
        List<String> names = new ArrayList<>();
        // Before anything is saved, or after resetPositions, there is no section, and an empty
        // list is returned instead of reading keys from a missing section.
        if (!getConfig().isConfigurationSection("positions")) return names;
        // getKeys(false) lists only direct children, and a dot in a name nests the path, so
        // savePosition("a.b", loc) is listed here as "a".
        Object[] positions = getConfig().getConfigurationSection("positions").getKeys(false).toArray();
        for (Object key : positions) {
            names.add(key.toString());
        }
        return names;
    }

    private void setupConfig() {
        file = new File(main.getDataFolder(), "positions.yml");
        if (!file.exists()) {
            try {
                // A failure to create the file is only logged; loading still proceeds.
                file.createNewFile();
            } catch (Exception e) {
                Bukkit.getLogger().warning("Could not create saveFile for Positions ");
                e.printStackTrace();
            }
        }

        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }


    public void saveConfig() {
        try {
            getConfig().save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("Could not save positions to " + file);
            // Logs the target file, then rethrows unchecked, so the calling savePosition,
            // deletePosition or resetPositions fails without declaring IOException.
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }

}
