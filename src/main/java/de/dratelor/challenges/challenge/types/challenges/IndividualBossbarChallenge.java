/*
 * Gives every online player a separate boss bar, stored by UUID, and hands each bar to the
 * subclass's updateBossbar on each scheduled call while the challenge is enabled. Enabling creates
 * a bar for each online player before handleEnable runs. Disabling detaches and drops all bars
 * before handleDisable runs. Players who join while the challenge is enabled get a new bar.
 * Leaving removes a player's entry from the map.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class IndividualBossbarChallenge extends BasicChallenge {

    /**
     * Maps each player's UUID to that player's bar, so the map is keyed by player identity, not by
     * Player object.
     */
    private final HashMap<UUID, BossBar> bars = new HashMap<>();

    public IndividualBossbarChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, enabledByDefault);
    }

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            newBossbar(p);
        }

        this.handleEnable();
    }

    public abstract void handleEnable();

    @Override
    public void onDisable() {
        removeAllBossbars();

        this.handleDisable();
    }

    public abstract void handleDisable();

    @Schedule
    public void onTicks() {
        if (isEnabled()) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                // getBossbar returns null for a player who has no entry in the map.
                updateBossbar(p, getBossbar(p));
            }
        }
    }

    public void newBossbar(Player p) {
        // A new bar shows a placeholder title in white, solid, with no flags, until updateBossbar
        // changes it.
        BossBar bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);
        setBossbar(p, bossBar);
    }

    public void removeAllBossbars() {
        for (BossBar bossBar : bars.values()) {
            // Detaches every viewer so that the bars disappear before the map is cleared.
            bossBar.removeAll();
        }
        bars.clear();
    }

    public BossBar getBossbar(Player p) {
        return bars.get(p.getUniqueId());
    }

    public void setBossbar(Player p, BossBar bossBar) {
        // put replaces any bar already stored for this UUID.
        bars.put(p.getUniqueId(), bossBar);
        bossBar.addPlayer(p);
    }

    public abstract void updateBossbar(Player player, BossBar bossBar);

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (isEnabled()) {
            newBossbar(event.getPlayer());
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        if (isEnabled()) {
            bars.remove(event.getPlayer().getUniqueId());
        }
    }
}
