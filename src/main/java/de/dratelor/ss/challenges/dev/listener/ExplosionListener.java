/*
 * Runs a repeating server task that blows up every living non-player entity near each survival
 * player. It acts only while the challenge system is on, the challenge is running and the
 * explosion flag is set. start and stop manage the task through the shared taskExpl id, and
 * onEnable and onDisable just forward to them.
 */
package de.Dratelor.ss.challenges.dev.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class ExplosionListener {

    /**
     * Holds the scheduler id from the latest start, so stop cancels that task.
     */
    static int taskExpl;

    public static void onEnable() {

        start();

    }

    public static void onDisable() {

        stop();

    }

    public static void start() {

        // The task runs on the main thread with no initial delay and then every 10 ticks. At 20
        // ticks a second, that means the check runs twice per second.
        taskExpl = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

            @Override
            public void run() {

                if (Challenge.isEneabled() && Challenge.isStarted()) {

                    if (Main.getPlugin().getConfig().getBoolean("Challenges.Dev.explosion")) {
                        for (Player all : Bukkit.getOnlinePlayers()) {

                            check(all);

                        }
                    }

                }

            }

        }, 0, 10);

    }

    public static void stop() {

        Bukkit.getScheduler().cancelTask(taskExpl);

    }

    public static void check(Player p) {

        if (p.getGameMode() != GameMode.SURVIVAL) {
            return;
        } else if (p.getHealth() <= 0) {
            return;
        } else {

            List<Entity> mobs;

            // The search box reaches 4 blocks from the player along each axis.
            mobs = p.getNearbyEntities(4, 4, 4);

            mobs.remove(p);

            // Only living entities have health to test and can be cast below. Players are dropped
            // next, so no player is exploded directly.
            mobs.removeIf(mob -> !(mob instanceof LivingEntity));

            mobs.removeIf(user -> (user instanceof Player));

            if (!mobs.isEmpty()) {

                for (Entity ent : mobs) {

                    LivingEntity e = (LivingEntity) ent;

                    if (e.getHealth() > 0) {
                        // The explosion has power 2 and sets no fire. The message is broadcast
                        // once per exploding entity, so three mobs in range give three messages.
                        e.getLocation().getWorld().createExplosion(e.getLocation(), 2, false);
                        Bukkit.broadcastMessage(lang.PREFIX + " §c§lBum!");

                    }

                }

            }

        }

    }

}
