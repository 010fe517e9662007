package de.Dratelor.ss.listeners;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.commands.vanish.VanishUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void handlePlayerQuit(PlayerQuitEvent e) {
        // Same arrow format as the join message. This runs for vanished players as well.
        e.setQuitMessage("§c« §7" + e.getPlayer().getDisplayName());

        Timer.onPlayerLeave();
        VanishUtils.updatevanish();
    }

}
