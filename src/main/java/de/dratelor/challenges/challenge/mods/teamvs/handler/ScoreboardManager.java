/*
 * Keeps one ChallengeScoreboard per team number, created on first request, and refreshes all of
 * them once per second from a repeating main-thread task started in the constructor. resetAll
 * drops the cached boards, and shutdown stops the task.
 */
package de.dratelor.challenges.challenge.mods.teamvs.handler;

import de.dratelor.challenges.challenge.manager.ChallengeManager;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;

import java.util.HashMap;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {

    private final ChallengeManager manager;
    private final TeamHandler handler;
    protected final HashMap<Integer, ChallengeScoreboard> scoreboards;
    /**
     * Task id from the scheduler, kept so shutdown can cancel the refresh.
     */
    private int task;

    public ScoreboardManager(ChallengeManager manager, TeamHandler handler) {
        this.manager = manager;
        this.handler = handler;
        this.scoreboards = new HashMap<>();
        start();
    }

    public TeamHandler getHandler() {
        return handler;
    }

    public ChallengeScoreboard create(int team,
                                      BasicTeamVs
                                              mod) {
        ChallengeScoreboard s = new ChallengeScoreboard(this, team, mod);
        scoreboards.put(team, s);
        return s;
    }

    /**
     * Builds a board the first time a team is asked for and returns the cached one afterwards, so
     * the mod argument only matters on that first call.
     */
    public @Nonnull ChallengeScoreboard getFromTeam(int team,
                                                    BasicTeamVs
                                                            mod) {
        if(!scoreboards.containsKey(team)) {
            return create(team,mod);
        }
        return scoreboards.get(team);
    }

    /**
     * All online players get one shared empty scoreboard, so no team board stays shown after the
     * map is cleared.
     */
    public void resetAll() {
        scoreboards.clear();
        Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();
        for(Player p : Bukkit.getOnlinePlayers()) {
            p.setScoreboard(b);
        }
    }

    public void start() {
        // A delay and period of 20 ticks gives the first refresh after about one second and then
        // one per second at the normal 20 ticks per second.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(manager.getMain(), new Runnable() {
            @Override
            public void run() {
                if(scoreboards.isEmpty()) return;
                for(ChallengeScoreboard sb : scoreboards.values()) {
                    sb.update();
                }
            }
        }, 20, 20);
    }

    public void shutdown() {
        Bukkit.getScheduler().cancelTask(task);
    }

}
