// Stand-in for the Minecraft server: a wolf that can be tamed and owned.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Wolf;

public class StandInWolf extends StandInLivingEntity implements Wolf {
    private boolean tamed;
    private AnimalTamer owner;

    public StandInWolf(StandInServer server, Location location) {
        super(server, EntityType.WOLF, location, null);
    }

    @Override public boolean isTamed() { return tamed; }

    @Override
    public void setTamed(boolean tame) {
        tamed = tame;
        if (!tame) owner = null;
    }

    /** Setting an owner tames the wolf; null untames it. */
    @Override
    public void setOwner(AnimalTamer tamer) {
        owner = tamer;
        tamed = tamer != null;
    }

    @Override public double getHeight() { return 0.85; }
}
