/*
 * Manages backpack.yml in the plugin's data folder as a static FileConfiguration paired with its
 * File. setup, or setupConfig which calls it, must run before any other method. It creates the
 * folder and an empty file if either is missing, loads the YAML and saves it back. saveConfig
 * writes the in-memory config to disk and reports a failure on the console instead of throwing.
 * reload replaces the in-memory object by re-reading the file.
 */
package de.Dratelor.ss.challenges.backpack;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BackpackConfig {

    private static Main plugin = Main.getPlugin(Main.class);

    public static FileConfiguration backpackcfg;
    public static File backpackfile;

    public static void setup() {
        if(!plugin.getDataFolder().exists())
            plugin.getDataFolder().mkdir();

        backpackfile = new File(plugin.getDataFolder(), "backpack.yml");

        if (!backpackfile.exists()) {
            try {
                backpackfile.createNewFile();
            } catch (Exception e) {
                Bukkit.getServer().getConsoleSender().sendMessage("§cCould not create backpack.yml. Try restart the server.");
            }
        }
        backpackcfg = YamlConfiguration.loadConfiguration(backpackfile);
        backpackcfg.options().copyDefaults(true);
        saveConfig();

    }

    public static FileConfiguration getConfig() {
        return backpackcfg;
    }

    public static void saveConfig() {
        try {
            backpackcfg.save(backpackfile);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage("§cCouldn't save backpack.yml");
        }
    }

    public static void reload() {
        // Builds a new object from disk each time, so edits made through getConfig but not saved
        // are lost, and callers must call getConfig again rather than keep the old reference.
        backpackcfg = YamlConfiguration.loadConfiguration(backpackfile);
    }

    public static void loadDefaults() {

    }

    public static void setupConfig() {
        setup();
        loadDefaults();
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

}
