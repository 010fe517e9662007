// Stand-in for the Minecraft server: a scoreboard team with its entries, prefix and suffix.
package standin;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Team;

public class StandInTeam implements Team {
    private final StandInScoreboard scoreboard;
    private final String name;
    private String displayName;
    private String prefix = "";
    private boolean registered = true;
    final Set<String> entries = new LinkedHashSet<String>();

    StandInTeam(StandInScoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = name;
    }

    private void checkState() {
        if (!registered) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    /**
     * Unlike a server's team, which throws IllegalStateException here too once unregistered, the
     * name is returned without any registration check.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPrefix() throws IllegalStateException {
        checkState();
        return prefix;
    }

    @Override
    public void setPrefix(String prefix) throws IllegalStateException, IllegalArgumentException {
        // Only null is refused; a server also refuses a prefix longer than 64 characters once
        // colour codes are stripped.
        if (prefix == null) {
            throw new IllegalArgumentException("Prefix cannot be null");
        }
        checkState();
        this.prefix = prefix;
    }

    @Override
    @Deprecated
    public void addPlayer(OfflinePlayer player) throws IllegalStateException, IllegalArgumentException {
        if (player == null) {
            throw new IllegalArgumentException("OfflinePlayer cannot be null");
        }
        addEntry(player.getName());
    }

    @Override
    public void addEntry(String entry) throws IllegalStateException, IllegalArgumentException {
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        checkState();
        for (StandInTeam team : scoreboard.teams.values()) {
            team.entries.remove(entry);
        }
        entries.add(entry);
    }
}
