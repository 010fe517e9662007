// Stand-in for the Minecraft server: a scoreboard holding objectives, their scores, display slots and teams.
package standin;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {
    final Map<String, StandInObjective> objectives = new LinkedHashMap<String, StandInObjective>();
    final Map<DisplaySlot, StandInObjective> slots = new EnumMap<DisplaySlot, StandInObjective>(DisplaySlot.class);
    final Map<String, StandInTeam> teams = new LinkedHashMap<String, StandInTeam>();

    @Override
    public Objective registerNewObjective(String name, String criteria, String displayName) throws IllegalArgumentException {
        if (name == null) {
            throw new IllegalArgumentException("Objective name cannot be null");
        }
        if (criteria == null) {
            throw new IllegalArgumentException("Criteria cannot be null");
        }
        if (displayName == null) {
            throw new IllegalArgumentException("Display name cannot be null");
        }
        // Unlike the server, this stub checks no length limit on the objective name or display
        // name, so a name over 16 characters is accepted here but refused there.
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        StandInObjective objective = new StandInObjective(this, name, criteria, displayName);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Objective getObjective(String name) throws IllegalArgumentException {
        if (name == null) {
            throw new IllegalArgumentException("Objective name cannot be null");
        }
        return objectives.get(name);
    }

    @Override
    public Objective getObjective(DisplaySlot slot) throws IllegalArgumentException {
        if (slot == null) {
            throw new IllegalArgumentException("Display slot cannot be null");
        }
        return slots.get(slot);
    }

    @Override
    public Set<Objective> getObjectives() {
        // The server gives an immutable set, while this stub gives a new mutable copy that can be
        // changed without effect on the scoreboard.
        return new LinkedHashSet<Objective>(objectives.values());
    }

    @Override
    public Team getTeam(String teamName) throws IllegalArgumentException {
        if (teamName == null) {
            throw new IllegalArgumentException("Team name cannot be null");
        }
        return teams.get(teamName);
    }

    @Override
    public Team registerNewTeam(String name) throws IllegalArgumentException {
        if (name == null) {
            throw new IllegalArgumentException("Team name cannot be null");
        }
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        StandInTeam team = new StandInTeam(this, name);
        teams.put(name, team);
        return team;
    }

    @Override
    @Deprecated
    public Team getPlayerTeam(OfflinePlayer player) throws IllegalArgumentException {
        if (player == null) {
            throw new IllegalArgumentException("OfflinePlayer cannot be null");
        }
        for (StandInTeam team : teams.values()) {
            if (team.entries.contains(player.getName())) {
                return team;
            }
        }
        return null;
    }

    @Override
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<String>();
        for (StandInObjective objective : objectives.values()) {
            entries.addAll(objective.scores.keySet());
        }
        return entries;
    }

    @Override
    public void resetScores(String entry) throws IllegalArgumentException {
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        for (StandInObjective objective : objectives.values()) {
            objective.scores.remove(entry);
        }
    }
}
