/*
 * Holds one Bukkit scoreboard for a single team with a sidebar objective named 1, and hands its
 * layout and periodic refresh to the team mod through buildScoreboard and updateScoreboard.
 */
package de.dratelor.challenges.challenge.mods.teamvs.handler;

import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.utils.Utils;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ChallengeScoreboard {

    private final ScoreboardManager manager;
    private final int team;
    private final Scoreboard scoreboard;
    private final Objective objective;
    private final BasicTeamVs mod;

    /**
     * All fields are set before setup runs, because buildScoreboard calls back into getTeam and
     * getScoreboard.
     */
    public ChallengeScoreboard(@Nonnull ScoreboardManager manager, int team, @Nonnull BasicTeamVs mod) {
        this.manager = manager;
        this.team = team;
        this.mod = mod;
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // The name 1 is the key the mod passes to getObjective to find this objective again.
        this.objective = scoreboard.registerNewObjective("1", "1", "1");
        setup();
    }

    public int getTeam() {
        return team;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public BasicTeamVs getMod() {
        return mod;
    }

    public void setup() {
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(Utils.colorByte + "cLoading...");
        objective.getScore(Utils.colorByte + "a ").setScore(14);
        mod.buildScoreboard(this);
    }

    public void update() {
        mod.updateScoreboard(this);
    }

}
