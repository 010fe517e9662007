// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;

public final class RayTraceResult {
    private final Vector hitPosition;
    private final Block hitBlock;
    private final BlockFace hitBlockFace;
    private final Entity hitEntity;

    private RayTraceResult(Vector hitPosition, Block hitBlock, BlockFace hitBlockFace, Entity hitEntity) {
        if (hitPosition == null) throw new IllegalArgumentException("Hit position is null!");
        this.hitPosition = hitPosition.clone();
        this.hitBlock = hitBlock;
        this.hitBlockFace = hitBlockFace;
        this.hitEntity = hitEntity;
    }

    public RayTraceResult(Vector hitPosition) { this(hitPosition, null, null, null); }
    public RayTraceResult(Vector hitPosition, BlockFace hitBlockFace) { this(hitPosition, null, hitBlockFace, null); }
    public RayTraceResult(Vector hitPosition, Block hitBlock, BlockFace hitBlockFace) { this(hitPosition, hitBlock, hitBlockFace, null); }
    public RayTraceResult(Vector hitPosition, Entity hitEntity) { this(hitPosition, null, null, hitEntity); }
    public RayTraceResult(Vector hitPosition, Entity hitEntity, BlockFace hitBlockFace) { this(hitPosition, null, hitBlockFace, hitEntity); }

    public Vector getHitPosition() { return hitPosition.clone(); }
    public Block getHitBlock() { return hitBlock; }
    public BlockFace getHitBlockFace() { return hitBlockFace; }
    public Entity getHitEntity() { return hitEntity; }

    @Override
    public String toString() {
        return "RayTraceResult [hitPosition=" + hitPosition + ", hitBlock=" + hitBlock + ", hitBlockFace=" + hitBlockFace
                + ", hitEntity=" + hitEntity + "]";
    }
}
