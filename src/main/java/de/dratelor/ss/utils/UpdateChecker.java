package de.Dratelor.ss.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the address in the config key UpdateURL for the newest version of the plugin. The answer
 * is plain text; its first line is the version.
 */
public class UpdateChecker {

	private final JavaPlugin plugin;

	/**
	 * The resource id names the plugin's download page; the address itself comes from the config.
	 */
	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
	}

	/**
	 * Reads the version off the main thread and hands it to the consumer on the main thread. When
	 * the address is missing or can't be read, a warning is logged and the consumer is not called.
	 */
	public void getVersion(final Consumer<String> consumer) {
		final String address = plugin.getConfig().getString("UpdateURL");
		Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
			if (address == null || address.trim().isEmpty()) {
				plugin.getLogger().warning("Cannot look for updates: no UpdateURL is set in the config.");
				return;
			}
			try {
				URLConnection connection = new URL(address.trim()).openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
					String line = reader.readLine();
					if (line == null) {
						plugin.getLogger().warning("Cannot look for updates: " + address + " sent no version.");
						return;
					}
					final String version = line.trim();
					Bukkit.getScheduler().runTask(plugin, () -> consumer.accept(version));
				}
			} catch (IOException | IllegalArgumentException e) {
				plugin.getLogger().warning("Cannot look for updates at " + address + ": " + e.getMessage());
			}
		});
	}

}
