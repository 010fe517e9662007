/*
 * Keeps killallmobs.yml in the plugin's data folder as one shared static YAML configuration: setup
 * creates the folder and file when missing and loads it, getConfig hands out that loaded object,
 * and saveConfig writes it back. setup (or setupConfig) must run first, since both fields stay
 * null until then.
 */
package de.Dratelor.ss.configs;

import de.Dratelor.ss.main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Progress of the Kill All Mobs challenge in killallmobs.yml: the mob types killed so far
 * ("Mobs").
 */
public class KillAllMobsConfig {

	public static FileConfiguration killallmobscfg;
	public static File killallmobsfile;

	public static void setup() {
		if (!Main.getPlugin().getDataFolder().exists())
			Main.getPlugin().getDataFolder().mkdir();

		killallmobsfile = new File(Main.getPlugin().getDataFolder(), "killallmobs.yml");

		if (!killallmobsfile.exists()) {
			try {
				killallmobsfile.createNewFile();
			} catch (Exception e) {
				Bukkit.getServer().getConsoleSender().sendMessage("§cCould not create killallmobs.yml. Try restart the server.");
			}
		}
		// loadConfiguration returns an empty configuration rather than throwing when the file is
		// missing or unreadable.
		killallmobscfg = YamlConfiguration.loadConfiguration(killallmobsfile);
	}

	public static FileConfiguration getConfig() {
		return killallmobscfg;
	}

	public static void saveConfig() {
		try {
			killallmobscfg.save(killallmobsfile);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§cCouldn't save killallmobs.yml");
		}
	}

	public static void setupConfig() {
		setup();
		saveConfig();
	}

}
