/*
 * Base for challenges that, on each scheduled call, refresh a boss bar for every online player and
 * then call spawnAnvils. This class applies no enabled check, so subclasses decide when to act.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.timer.schedule.Schedule;

import org.bukkit.Bukkit;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public abstract class AnvilRainChallenge extends BasicChallenge {

    protected BossBar bossBar;

    public AnvilRainChallenge(String name, String configName) {
        super(name, configName, false);
    }

    @Schedule
    public void onTicks() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            updateBossbar(p);
        }
        spawnAnvils();
    }

    public abstract void spawnAnvils();

    public abstract void updateBossbar(Player player);
}
