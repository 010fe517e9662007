// Stand-in for the Minecraft server: a skeleton mob.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;

public class StandInSkeleton extends StandInLivingEntity implements Skeleton {
    public StandInSkeleton(StandInServer server, Location location) {
        super(server, EntityType.SKELETON, location, null);
    }

    @Override public double getHeight() { return 1.99; }
}
