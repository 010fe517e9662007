package de.Dratelor.ss.listeners;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.commands.vanish.VanishUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void handlePlayerQuit(PlayerQuitEvent e) {
        // Same arrow format as the join message. A vanished player leaves unannounced, as they joined.
        e.setQuitMessage(VanishUtils.isVanished(e.getPlayer()) ? null : "§c« §7" + e.getPlayer().getDisplayName());

        Timer.onPlayerLeave();
        VanishUtils.updatevanish();
    }

}
