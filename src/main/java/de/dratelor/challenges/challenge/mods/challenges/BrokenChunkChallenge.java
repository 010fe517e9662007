/*
 * On every move of a non-ignored player, it breaks apart the chunk the player stands in. Each
 * horizontal layer from y 1 upward is turned to air with a percentage chance taken from value. The
 * chunks list remembers which chunks have been handled, so each one is broken once until
 * resetValues clears the list.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class BrokenChunkChallenge extends SimplePropertyChallenge {

    private final ArrayList<Chunk> chunks = new ArrayList<>();

    public BrokenChunkChallenge() {
        super("Broken Chunks", "broken-chunks", 50, false);

        this.materialDisabled = Material.STONE;
        this.materialEnabled = Material.COBBLESTONE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler
    private void onEnterNewChunk(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        breakChunk(event.getPlayer().getLocation());
    }

    private void breakChunk(Location loc) {
        Chunk chunk = loc.getChunk();
        // A chunk is only processed the first time a player is seen inside it.
        if (chunks.contains(chunk)) return;
        for (int y = 1; y < loc.getWorld().getMaxHeight(); y++) {
            // Draws a number from 1 to 100. With a value of 50, a layer is cleared when the draw
            // is 50 or lower; a value of 100 clears every layer and 0 clears none.
            int percent = new Random().nextInt(100) + 1;
            if (percent <= value.getValue()) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        chunk.getBlock(x, y, z).setType(Material.AIR);
                    }
                }
            }
            chunks.add(chunk);
        }
    }

    @Override
    public void resetValues() {
        chunks.clear();
    }
}
