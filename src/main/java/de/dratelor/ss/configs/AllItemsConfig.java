package de.Dratelor.ss.configs;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Progress of the All Items challenge in allitems.yml: the found items ("Items") and the item
 * searched right now ("Current-item", "NONE" while none is drawn).
 */
public class AllItemsConfig {

	public static FileConfiguration allitemscfg;
	public static File allitemsfile;

	public static void setup() {
		if (!Main.getPlugin().getDataFolder().exists())
			Main.getPlugin().getDataFolder().mkdir();

		allitemsfile = new File(Main.getPlugin().getDataFolder(), "allitems.yml");

		if (!allitemsfile.exists()) {
			try {
				allitemsfile.createNewFile();
			} catch (Exception e) {
				Bukkit.getServer().getConsoleSender().sendMessage("§cCould not create allitems.yml. Try restart the server.");
			}
		}
		allitemscfg = YamlConfiguration.loadConfiguration(allitemsfile);
	}

	public static FileConfiguration getConfig() {
		return allitemscfg;
	}

	/**
	 * Write errors are only logged. The in-memory config keeps the changes.
	 */
	public static void saveConfig() {
		try {
			allitemscfg.save(allitemsfile);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§cCouldn't save allitems.yml");
		}
	}

	/**
	 * Discards unsaved changes, so callers save before reloading.
	 */
	public static void reload() {
		allitemscfg = YamlConfiguration.loadConfiguration(allitemsfile);
	}

	/**
	 * Current-item must exist, because AllItemsListener compares it without a null check.
	 */
	public static void loadDefaults() {
		getConfig().addDefault("Current-item", "NONE");
	}

	public static void setupConfig() {
		setup();
		loadDefaults();
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

}
