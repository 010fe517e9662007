/*
 * Turns the path of each survival player into a hazard while the challenge is enabled, started and
 * Snake is configured. On each move into a new block, the solid floor block the player left
 * becomes red concrete and is recorded. The floor block they step onto becomes black concrete.
 * Stepping onto any recorded block ends the challenge and broadcasts who did it. The static block
 * list is shared by all instances, and onEnable must create it before moves are handled.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class SnakeListener implements Listener {


    /**
     * Red trail blocks, compared with Block equality, so a block matches only at its exact world
     * position.
     */
    private static ArrayList<Block> blocks;

    /**
     * Creates the list only when it is absent, so calling this again keeps the trail already
     * recorded.
     */
    public static void onEnable(){
        if(blocks == null){
            blocks = new ArrayList<>();
        }
    }

    public static void onDisable(){
        blocks = null;
    }

    @EventHandler
    public void onPlayerChangeBlock(PlayerMoveEvent event){
        if(Challenge.isEneabled()){
            if(Challenge.isStarted()){
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Snake")){
                    if(event.getPlayer().getGameMode() == GameMode.SURVIVAL){
                        Block fromblock;
                        Block toblock;

                        // Moves that stay inside one block, such as turning the head, are ignored,
                        // so each block crossing is handled once.
                        if(event.getFrom().getBlock().equals(event.getTo().getBlock())){
                            return;
                        }

                        Location fromlocation = event.getFrom().clone();
                        Location tolocation = event.getTo().clone();

                        // Walks down through passable blocks until it reaches a solid one or Y 0,
                        // so a player in mid-air maps to the floor below. For example, feet at
                        // y=66 over air at y=65 and stone at y=64 stops at y=64.
                        while (fromlocation.getBlock().isPassable() && fromlocation.getBlock().getY() > 0){
                            fromlocation.subtract(0, 1, 0);
                        }

                        while (tolocation.getBlock().isPassable() && tolocation.getBlock().getY() > 0){
                            tolocation.subtract(0, 1, 0);
                        }

                        fromblock = fromlocation.getBlock();
                        toblock = tolocation.getBlock();

                        // Portals and obsidian are never recoloured.
                        if(toblock.getType() == Material.END_PORTAL || toblock.getType() == Material.END_PORTAL_FRAME || toblock.getType() == Material.NETHER_PORTAL || toblock.getType() == Material.OBSIDIAN){
                            return;
                        }

                        // A jump straight up from y=65 to y=66 still resolves both positions to
                        // stone at y=64, so nothing changes.
                        if(fromblock.equals(toblock)){
                            return;
                        }

                        // Only solid floor joins the trail, and obsidian and end portal frames are
                        // excluded.
                        if(fromblock.getType().isSolid() && fromblock.getType() != Material.OBSIDIAN && fromblock.getType() != Material.END_PORTAL_FRAME){
                            fromblock.setType(Material.RED_CONCRETE);
                            blocks.add(fromblock);
                        }

                        // The block just left is added before this check, so stepping from A to B
                        // and back onto A ends the challenge.
                        if(blocks.contains(toblock)){
                            Challenge.endChallenge();
                            Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " Der Spieler §c§l"+event.getPlayer().getName()+" §7ist auf eine Schlange getreten!" : " The player §c§l"+event.getPlayer().getName()+" §7stepped on a snake!"));
                            Challenge.EndMessage();
                            return;
                        }

                        // Marks the block currently stood on in black; it turns red when the
                        // player leaves it.
                        if(toblock.getType().isSolid()){
                            toblock.setType(Material.BLACK_CONCRETE);
                        }
                    }
                }
            }
        }
    }


}
