// Stand-in for the Minecraft server: a scoreboard objective and the scores of its entries.
package standin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.RenderType;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class StandInObjective implements Objective {
    /** Criteria the server computes itself; their scores cannot be set by command. */
    private static final Set<String> READ_ONLY = new HashSet<String>(Arrays.asList("health", "food", "air", "armor", "xp", "level"));

    private final StandInScoreboard scoreboard;
    private final String name;
    private final String criteria;
    private String displayName;
    private RenderType renderType;
    private boolean registered = true;
    final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    StandInObjective(StandInScoreboard scoreboard, String name, String criteria, String displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
        this.renderType = "health".equals(criteria) ? RenderType.HEARTS : RenderType.INTEGER;
    }

    private void checkState() {
        if (!registered) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    @Override
    public String getName() throws IllegalStateException {
        return name;
    }

    @Override
    public String getDisplayName() throws IllegalStateException {
        checkState();
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) throws IllegalStateException, IllegalArgumentException {
        if (displayName == null) {
            throw new IllegalArgumentException("Display name cannot be null");
        }
        checkState();
        this.displayName = displayName;
    }

    @Override
    public String getCriteria() throws IllegalStateException {
        checkState();
        return criteria;
    }

    @Override
    public boolean isModifiable() throws IllegalStateException {
        checkState();
        return !READ_ONLY.contains(criteria);
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void unregister() throws IllegalStateException {
        checkState();
        scoreboard.objectives.remove(name);
        scoreboard.slots.values().removeIf(o -> o == this);
        registered = false;
    }

    @Override
    public void setDisplaySlot(DisplaySlot slot) throws IllegalStateException {
        checkState();
        scoreboard.slots.values().removeIf(o -> o == this);
        if (slot != null) {
            scoreboard.slots.put(slot, this);
        }
    }

    @Override
    public DisplaySlot getDisplaySlot() throws IllegalStateException {
        checkState();
        for (Map.Entry<DisplaySlot, StandInObjective> shown : scoreboard.slots.entrySet()) {
            if (shown.getValue() == this) {
                return shown.getKey();
            }
        }
        return null;
    }

    @Override
    public void setRenderType(RenderType renderType) throws IllegalStateException {
        if (renderType == null) {
            throw new IllegalArgumentException("RenderType cannot be null");
        }
        checkState();
        this.renderType = renderType;
    }

    @Override
    public RenderType getRenderType() throws IllegalStateException {
        checkState();
        return renderType;
    }

    @Override
    @Deprecated
    public Score getScore(OfflinePlayer player) throws IllegalArgumentException, IllegalStateException {
        if (player == null) {
            throw new IllegalArgumentException("Player cannot be null");
        }
        return getScore(player.getName());
    }

    @Override
    public Score getScore(String entry) throws IllegalArgumentException, IllegalStateException {
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        checkState();
        return new StandInScore(this, entry);
    }

    boolean isRegistered() {
        return registered;
    }
}
