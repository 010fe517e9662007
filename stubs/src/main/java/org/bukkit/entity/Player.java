// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike Bukkit's Player, this interface does not extend Conversable or PluginMessageRecipient, so
 * conversations and plugin channel messages are not available through it.
 */
public interface Player extends HumanEntity, OfflinePlayer {
    @Override
    String getName();
    String getDisplayName();
    void setDisplayName(String name);
    void kickPlayer(String message);
    void chat(String msg);
    boolean isSneaking();
    boolean isSprinting();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    boolean isFlying();
    void hidePlayer(Plugin plugin, Player player);
    void showPlayer(Plugin plugin, Player player);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
    int getPing();

    Spigot spigot();

    class Spigot {
        public void respawn() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
