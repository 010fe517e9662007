/*
 * Each tick during the night of a player's world, raises that player's freeze ticks unless a warm
 * block is near them. The scan covers a box around the player, and any campfire, lantern, candle
 * or lava in it stops the freezing for that tick. Both the tick and the warm-block test return
 * early below server version 17.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.timer.schedule.Schedule;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class FreezeChallenge extends BasicChallenge {

    public FreezeChallenge() {
        super("Freeze", "freeze", false);

        this.minVersion = 17;

        this.materialDisabled = Material.SNOWBALL;
        this.materialEnabled = Material.SNOW_BLOCK;
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    // ============================= Listeners =============================

    @Schedule(ticks = 1)
    public void onTick() {
        if (Utils.getServerVersion() < 17) return;
        if (!canBeExecuted()) return;
        for (Player p : Challenge.getPlayingPlayers())
            freeze(p);
    }

    // ============================= Methods =============================

    private void freeze(Player p) {
        // World time below 13000 counts as day, so freezing only builds from 13000 on.
        if (p.getWorld().getTime() < 13000) return;

        boolean canFreeze = true;

        // The box spans x and z ±4 and y ±2 from the block position: 9 × 9 × 5 = 405 blocks read
        // per player per tick.
        for (int x = p.getLocation().getBlockX() - 4; x <= p.getLocation().getBlockX() + 4; x++)
            for (int z = p.getLocation().getBlockZ() - 4; z <= p.getLocation().getBlockZ() + 4; z++) {
                for (int y = p.getLocation().getBlockY() - 2; y <= p.getLocation().getBlockY() + 2; y++) {
                    Location location = new Location(p.getWorld(), x, y, z);
                    if (isWarmBlock(location.getBlock().getType())) {
                        canFreeze = false;
                        // break leaves only the y loop; the x and z loops keep scanning after
                        // canFreeze is already false.
                        break;
                    }
                }
            }

        if (canFreeze) {
            // Trace: at 100 the next value is 105; once current plus 5 reaches getMaxFreezeTicks
            // the value is set to 140, and sums at or below 0 become 1.
            int step = 5;
            if (p.getFreezeTicks() + step <= 0)
                p.setFreezeTicks(1);
            else if (p.getFreezeTicks() + step >= p.getMaxFreezeTicks())
                p.setFreezeTicks(140);
            else
                p.setFreezeTicks(p.getFreezeTicks() + step);
        }
    }

    private boolean isWarmBlock(Material material) {
        if (Utils.getServerVersion() < 17) return false;
        switch (material) {
            case CAMPFIRE:
            case SOUL_CAMPFIRE:
            case LANTERN:
            case SOUL_LANTERN:
            // Only the plain candle matches; colored candle materials fall to default.
            case CANDLE:
            case LAVA:
                return true;
            default:
                return false;
        }
    }
}
