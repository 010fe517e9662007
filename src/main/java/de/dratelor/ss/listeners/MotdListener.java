/*
 * When UseMotd is true, replaces the server-list MOTD with the configured Motd, turning & colour
 * codes into § codes; otherwise the server default stays.
 */
package de.Dratelor.ss.listeners;

import de.Dratelor.ss.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MotdListener implements Listener {

    @EventHandler
    public void handleListPing(ServerListPingEvent e) {
        if(Main.getPlugin().getConfig().getBoolean("UseMotd")) {
            e.setMotd(Main.getPlugin().getConfig().getString("Motd").replace("&", "§"));
        }
    }
}
