// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Unlike Bukkit's Server, this interface does not extend PluginMessageRecipient, so plugin channel
 * messages cannot be sent through it.
 */
public interface Server {
    String getName();
    String getVersion();
    String getBukkitVersion();
    Collection<? extends Player> getOnlinePlayers();
    boolean getOnlineMode();
    int broadcastMessage(String message);
    Player getPlayer(String name);
    Player getPlayer(UUID id);
    World getWorld(String name);
    List<World> getWorlds();
    World createWorld(WorldCreator creator);
    java.io.File getWorldContainer();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ScoreboardManager getScoreboardManager();
    ConsoleCommandSender getConsoleSender();
    Logger getLogger();
    HelpMap getHelpMap();
    boolean dispatchCommand(CommandSender sender, String commandLine);
    void reload();
    void shutdown();
    Inventory createInventory(InventoryHolder owner, int size, String title);
    Inventory createInventory(InventoryHolder owner, InventoryType type, String title);
    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);
    /** A new profile; id and name may not both be null. */
    PlayerProfile createPlayerProfile(UUID uniqueId, String name);
    boolean addRecipe(Recipe recipe);
    boolean removeRecipe(NamespacedKey key);
    Spigot spigot();

    class Spigot {
        public void restart() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
