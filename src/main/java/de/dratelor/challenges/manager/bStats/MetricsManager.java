/*
 * Creates the bStats Metrics instance for the plugin when load is called; getMetrics returns null
 * before that.
 */
package de.dratelor.challenges.manager.bStats;

import de.dratelor.challenges.ChallengeSystem;

import org.bstats.bukkit.Metrics;

public class MetricsManager {

    private static final int id = 0;
    private static Metrics metrics;

    public static void load(){
        metrics = new Metrics(ChallengeSystem.getPlugin(), id);
    }

    public static Metrics getMetrics(){
        return metrics;
    }

}
