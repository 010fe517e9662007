/*
 * Damages a survival player each time their sneak state toggles, while the challenge runs and the
 * DamageOnSneak flag is on; the amount comes from the config.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class DamageOnSneakListener implements Listener {

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e){
        if(!Challenge.isEneabled()||!Challenge.isStarted()) return;
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.DamageOnSneak.Enabled")) {
            if(e.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                // The event fires both on pressing and on releasing sneak, so one sneak deals the
                // damage twice.
                e.getPlayer().damage(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DamageOnSneak.Damage"));
            }
        }
    }

}
