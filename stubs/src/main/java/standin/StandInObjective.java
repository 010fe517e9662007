// Stand-in for the Minecraft server: a scoreboard objective and the scores of its entries.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.RenderType;
import org.bukkit.scoreboard.Score;

public class StandInObjective implements Objective {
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
    public void setDisplaySlot(DisplaySlot slot) throws IllegalStateException {
        checkState();
        scoreboard.slots.values().removeIf(o -> o == this);
        if (slot != null) {
            scoreboard.slots.put(slot, this);
        }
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
