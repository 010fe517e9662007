/*
 * Turns random horizontal layers of a chunk into air the first time a survival player moves inside
 * it. This only happens while the challenge is enabled and started and the ChunkBreak option is
 * on. Each processed chunk is kept in a static list so it is handled once, and onEnable empties
 * that list.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class BrokenChunkListener implements Listener {

    /**
     * Shared by all players, so a chunk one player has already broken is left alone when another
     * player enters it.
     */
    private static ArrayList<Chunk> chunks = new ArrayList<>();

    public static void onEnable(){
        chunks.clear();
    }

    public static void onDisable(){

    }

    private static void breakChunk(Location loc){
        Chunk chunk = loc.getChunk();
        if(chunks.contains(chunk)) return;
        // The loop starts at 1, so the bottom layer is never cleared; each layer above it up to
        // the world's max height gets its own roll.
        for(int y=1;y<loc.getWorld().getMaxHeight();y++){

            Random rand = new Random();
            // The roll is 1 to 100, so with Percent 30 the check passes for 30 values, about a 30%
            // chance per layer. Percent 0 clears nothing, and 100 or more clears every layer.
            int percent = rand.nextInt(100)+1;

            if(percent <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ChunkBreak.Percent")) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        chunk.getBlock(x, y, z).setType(Material.AIR);
                    }
                }
            }
            chunks.add(chunk);
        }
    }

    @EventHandler
    private void onEnterNewChunk(PlayerMoveEvent event){
        if(!Challenge.isEneabled() || !Challenge.isStarted() || !Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkBreak.Enabled")) return;

        if(event.getPlayer().getGameMode() != GameMode.SURVIVAL) return;

        breakChunk(event.getPlayer().getLocation());
    }

}
