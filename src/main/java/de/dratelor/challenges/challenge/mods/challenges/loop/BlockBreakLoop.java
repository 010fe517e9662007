/*
 * Repeats a player's block break once per loop cycle, each time one block further along a fixed
 * direction from the first broken block. Each run moves the cursor block and skips bedrock and
 * air. Any other block is broken with the held tool, and one point of wear goes to a matching
 * stack in the player's inventory. The loop ends when that stack wears out, and Loop.count drives
 * the runs.
 */
package de.dratelor.challenges.challenge.mods.challenges.loop;

import de.dratelor.challenges.challenge.manager.Challenge;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class BlockBreakLoop implements Loop {

    private final Player player;
    /**
     * Not final because each worn break stores the new damage on it, so it keeps matching the
     * inventory stack on the next run.
     */
    private ItemStack tool;
    private final BlockFace face;
    private final Block start;
    private Block block;

    public BlockBreakLoop(@Nonnull Player player, @Nullable ItemStack tool, @Nonnull BlockFace face, @Nonnull Block block) {
        this.player = player;
        this.tool = tool;
        this.face = face;
        this.start = block;
        this.block = block;
    }

    @Override
    public void run() {

        if (Challenge.ignorePlayer(player))
            return;

        // The cursor moves before the checks, so bedrock or air skipped in one run still advances
        // it: with face DOWN from y=64, the first run looks at y=63 and the next at y=62.
        block = block.getRelative(this.face);

        if (block.getType() == Material.BEDROCK)
            return;

        if (block.getType() == Material.AIR)
            return;

        if (checkDurability()) {
            block.breakNaturally(this.tool);
        }
    }

    /**
     * Returns true when the break may go ahead. With no tool, or a tool without attack damage
     * modifiers, the break always happens without wear. Otherwise one point of damage is added and
     * copied onto the first slot holding a stack similar to the tool. If there is no such
     * slot, it returns false and the block stays.
     */
    private boolean checkDurability() {

        if (tool == null)
            return true;

        if (!tool.hasItemMeta())
            return true;

        if (!tool.getItemMeta().hasAttributeModifiers())
            return true;

        Collection<AttributeModifier> modifiers;

        if ((modifiers = tool.getItemMeta().getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE)) == null)
            return true;

        if (modifiers.isEmpty())
            return true;

        Damageable meta = (Damageable) tool.getItemMeta();

        if (meta == null)
            return false;

        // getItemMeta hands back a copy, so this extra point only takes effect once the meta is
        // set on a stack below.
        meta.setDamage(meta.getDamage() + 1);

        for (int i = 0; i < player.getInventory().getSize(); i++) {

            ItemStack item;
            if ((item = player.getInventory().getItem(i)) != null) {
                Collection<AttributeModifier> attributeModifiers = tool.getItemMeta().getAttributeModifiers(Attribute.GENERIC_ATTACK_DAMAGE);

                if (attributeModifiers == null || attributeModifiers.isEmpty() || !item.isSimilar(this.tool))
                    continue;

                item.setItemMeta(meta);
                // The kept tool is updated too, so isSimilar, which also compares meta, still
                // finds this stack on the next run.
                this.tool.setItemMeta(meta);

                // For a tool whose max durability is 250, damage going from 249 to 250 removes the
                // stack and ends the loop, yet true is still returned, so this last block breaks.
                if (((Damageable) item.getItemMeta()).getDamage() >= item.getType().getMaxDurability()) {
                    player.getInventory().setItem(i, null);
                    quit();
                }

                return true;
            }
        }

        return false;
    }

    /**
     * The counter starts at 20, so with one Loop.count per tick the first run comes 20 counts
     * later.
     */
    public static void create(@Nonnull Player player, @Nullable ItemStack tool, @Nonnull BlockFace face, @Nonnull Block block) {
        loops.put(new BlockBreakLoop(player, tool, face, block), 20L);
    }

}
