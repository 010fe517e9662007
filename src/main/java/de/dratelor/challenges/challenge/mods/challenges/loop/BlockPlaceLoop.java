/*
 * Repeats a block placement once per loop cycle, one block further along the direction the
 * original block was placed in, paying one matching item from the player's inventory per
 * placement.
 */
package de.dratelor.challenges.challenge.mods.challenges.loop;

import de.dratelor.challenges.challenge.manager.Challenge;

import javax.annotation.Nonnull;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class BlockPlaceLoop implements Loop {

    private final Player player;
    private final Material material;
    private final BlockFace face;
    private Block block;

    public BlockPlaceLoop(@Nonnull Player player, @Nonnull Material material, @Nonnull BlockFace face, @Nonnull Block block) {
        this.player = player;
        this.material = material;
        this.face = face;
        this.block = block;
    }

    @Override
    public void run() {

        if (Challenge.ignorePlayer(player))
            return;

        // A non-block material never places anything, but the loop is not removed either.
        if (!material.isBlock())
            return;

        block = block.getRelative(this.face);

        // A solid block stops this run only; the cursor has already moved, so the next run tries
        // the block beyond.
        if (block.getType().isSolid() && block.getType() != Material.AIR)
            return;

        if (checkMaterial()) {
            block.setType(this.material);
        }
    }

    /**
     * Takes one item from the first slot whose type equals the material; with none left, nothing
     * is placed this run.
     */
    private boolean checkMaterial() {

        for (int i = 0; i < player.getInventory().getSize(); i++) {
            if (player.getInventory().getItem(i) != null && player.getInventory().getItem(i).getType() == this.material) {
                player.getInventory().getItem(i).setAmount(player.getInventory().getItem(i).getAmount() - 1);
                return true;
            }
        }

        return false;
    }

    public static void create(@Nonnull Player player, @Nonnull Material material, @Nonnull BlockFace face, @Nonnull Block block) {
        loops.put(new BlockPlaceLoop(player, material, face, block), 20L);
    }
}
