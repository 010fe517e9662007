// Stand-in for the Minecraft server: a falling block entity (it hangs where it was spawned).
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;

public class StandInFallingBlock extends StandInEntity implements FallingBlock {
    private boolean dropItem = true;
    private boolean hurtEntities;
    private final Material material;

    public StandInFallingBlock(StandInServer server, Location location, Material material) {
        super(server, EntityType.FALLING_BLOCK, location, null);
        this.hurtEntities = material == Material.ANVIL;
        this.material = material;
    }

    @Override @Deprecated public Material getMaterial() { return material; }
    @Override public boolean getDropItem() { return dropItem; }
    @Override public void setDropItem(boolean drop) { dropItem = drop; }
    @Override public void setHurtEntities(boolean hurtEntities) { this.hurtEntities = hurtEntities; }
    @Override public double getHeight() { return 0.98; }
    @Override public double getWidth() { return 0.98; }
}
