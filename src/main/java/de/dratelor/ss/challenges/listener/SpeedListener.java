/*
 * Gives living entities a strong Speed effect while the challenge is enabled and the Speed config
 * flag is on. onEnable applies it to every loaded living entity except the ender dragon, then
 * starts a task that runs every 20 ticks and re-applies it to survival players who no longer have
 * it. onDisable removes the effect and cancels that task. Event handlers cover spawning entities,
 * joining, respawning and game mode changes, and players who leave survival lose the effect. start
 * and stop share the scheduler id kept in a static field.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedListener implements Listener {
    /**
     * Holds the id from the most recent start call; stop cancels only this id.
     */
    private static int task;
    public static void onEnable() {
        for (World worlds : Bukkit.getWorlds()) {
            for (LivingEntity e : worlds.getLivingEntities()) {
                // The ender dragon is skipped here and in onDisable, so these loops never give it
                // the effect or take it away.
                if (e.getType() == EntityType.ENDER_DRAGON)
                    continue;
                addEffect(e);
            }
        }

        start();
    }

    public static void onDisable() {
        for (World worlds : Bukkit.getWorlds()) {
            for (LivingEntity e : worlds.getLivingEntities()) {
                if (e.getType() == EntityType.ENDER_DRAGON)
                    continue;

                clearEffect(e);
            }
        }
        stop();
    }

    private static void addEffect(LivingEntity e) {
        // Every caller goes through this check, so turning off the challenge or the config flag
        // stops new effects even while the repeating task keeps running.
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
            // The duration of 1000000 ticks is about 13.9 hours at 20 ticks per second. Amplifier
            // 10 means Speed XI, because amplifier 0 is level I.
            e.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000, 10));
        }
    }

    private static void clearEffect(LivingEntity e) {
        // Removal also requires the challenge to be enabled, so while it is disabled, existing
        // effects stay on entities.
        if (Challenge.isEneabled() && e.hasPotionEffect(PotionEffectType.SPEED)) {
            e.removePotionEffect(PotionEffectType.SPEED);
        }
    }

    @EventHandler
    public void onJoin (final EntitySpawnEvent event) {
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
            // Items, projectiles and other entities that are not living are ignored.
            if (!(event.getEntity() instanceof LivingEntity)) {
                return;
            }
            LivingEntity en = (LivingEntity) event.getEntity();
            if (en.getType() == EntityType.ENDER_DRAGON) {
                return;
            }
            addEffect(en);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
            // Only survival players get the effect on join; players in other modes are left as
            // they are.
            if (event.getPlayer().getGameMode() != GameMode.SURVIVAL) {
                return;
            }
            addEffect(event.getPlayer());
        }
    }

    @EventHandler
    public void onGamemodeChange(PlayerGameModeChangeEvent event) {
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
            // Switching into survival grants the effect, and switching to any other mode removes
            // it.
            if (event.getNewGameMode() == GameMode.SURVIVAL) {
                addEffect(event.getPlayer());
            } else {
                clearEffect(event.getPlayer());
            }
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
            // The mode is read at respawn, so a survival player gets the effect back after dying.
            if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                addEffect(event.getPlayer());
            } else {
                clearEffect(event.getPlayer());
            }
        }
    }

    public static void start() {
        // The task runs on the main thread with no initial delay and then every 20 ticks, so a
        // survival player who loses Speed gets it back within about a second.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if (Challenge.isEneabled() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (p.getGameMode() == GameMode.SURVIVAL && !p.hasPotionEffect(PotionEffectType.SPEED)) addEffect(p);
                    }
                }
            }
        }, 0, 20);
    }

    public static void stop() {
        Bukkit.getScheduler().cancelTask(task);
    }
}
