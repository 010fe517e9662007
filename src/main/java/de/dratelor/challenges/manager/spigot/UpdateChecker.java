package de.dratelor.challenges.manager.spigot;

import de.dratelor.challenges.ChallengeSystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

/**
 * Asks the address in the config's "update-url" for the newest version, which it answers as plain
 * text on its first line.
 */
public class UpdateChecker {

    private static final int timeout = 5000;

    private final ChallengeSystem plugin;
    private final int resourceId;

    public UpdateChecker(ChallengeSystem plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * The request runs off the main thread; the consumer is called back on the main thread. If the
     * address is missing or can't be read, a warning is logged and the consumer is never called.
     */
    public void getVersion(final Consumer<String> consumer) {
        final String url = plugin.getConfig().getString("update-url");
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                if (url == null || url.isEmpty()) throw new IllegalArgumentException("no update-url set in config.yml");
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                String line;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    line = reader.readLine();
                }
                if (line == null) throw new IllegalStateException("empty answer from " + url);
                final String version = line.trim();
                Bukkit.getScheduler().runTask(plugin, () -> consumer.accept(version));
            } catch (Exception e) {
                plugin.getLogger().warning("Unable to check for updates: " + e.getMessage());
            }
        });
    }

}
