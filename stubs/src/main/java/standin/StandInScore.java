// Stand-in for the Minecraft server: one entry's score on an objective.
package standin;

import org.bukkit.scoreboard.Score;

public class StandInScore implements Score {
    private final StandInObjective objective;
    private final String entry;

    StandInScore(StandInObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    private void checkState() {
        if (!objective.isRegistered()) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    @Override
    public void setScore(int score) throws IllegalStateException {
        checkState();
        objective.scores.put(entry, score);
    }

    @Override
    public boolean isScoreSet() throws IllegalStateException {
        checkState();
        return objective.scores.containsKey(entry);
    }
}
