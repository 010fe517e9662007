/*
 * Turns the ground each player walks over into terracotta in that player's colour, and ends the
 * challenge as lost when anyone steps onto a block already marked. Marked blocks are kept in one
 * list that onMove fills and checks and that is cleared on disable. A player's colour comes from
 * their position among the playing players, mapped to a terracotta type.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class SnakeChallenge extends BasicChallenge {

    /**
     * Blocks already walked off; one list for all players, so stepping on any trail, one's own or
     * another's, fails.
     */
    private final List<Block> blocks = new ArrayList<>();

    public SnakeChallenge() {
        super("Snake", "snake", false);
        this.materialDisabled = Material.WHITE_TERRACOTTA;
        this.materialEnabled = Material.RED_TERRACOTTA;
    }

    @Override
    public void onEnable() {
        
    }

    @Override
    public void onDisable() {
        blocks.clear();
    }
    

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if(canBeExecuted()){
            Player p = event.getPlayer();
            // One block below the previous position, which is the block the player was standing
            // on.
            Location from = event.getFrom().clone().subtract(0, 1, 0);

            // Only 0.15 below the new position, so this is the block just under the feet at the
            // destination.
            Location to = event.getTo().clone().subtract(0, 0.15, 0);

            // Moves that stay on the same pair of blocks, such as turning the head, are ignored.
            if (from.getBlockX() == to.getBlockX() && from.getBlockZ() == to.getBlockZ() && from.getBlockY() == to.getBlockY()) {
                return;
            }

            // On obsidian or portal blocks nothing is marked, recoloured or failed, leaving portal
            // structures as they are.
            if(to.getBlock().getType() == Material.OBSIDIAN || to.getBlock().getType() == Material.NETHER_PORTAL || to.getBlock().getType() == Material.END_PORTAL_FRAME || to.getBlock().getType() == Material.END_PORTAL){
                return;
            }

            // The block left behind is recoloured and recorded only once; non-solid blocks,
            // obsidian and end portal frames are never marked.
            if (!blocks.contains(from.getBlock()) && from.getBlock().getType().isSolid() && from.getBlock().getType() != Material.OBSIDIAN && from.getBlock().getType() != Material.END_PORTAL_FRAME) {
                from.getBlock().setType(getType(p));
                blocks.add(from.getBlock());
            }

            // Checked before the target is recoloured below; the target joins the list only later,
            // when the player steps off it, so standing on a freshly coloured block does not fail.
            if (blocks.contains(to.getBlock())) {
                fail(p);
            }

            if (to.getBlock().getType().isSolid()) {
                to.getBlock().setType(getType(p));
                Block b = p.getLocation().getBlock();
                // A non-solid block at the player's position is broken as if mined, dropping its
                // items.
                if(!b.getType().isSolid()) b.breakNaturally();
            }


        }
    }
    
    private void fail(Player p){
        Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()+"").withPrefix(this);
        Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, s.toString());
    }

    /**
     * Index of the player in getPlayingPlayers, clamped to 15: the third playing player gets 2,
     * while the sixteenth onward, or a player not in the list, gets 15.
     */
    private int getColor(Player p){
        int i = 0;
        for(Player o : Challenge.getPlayingPlayers()){
            if(i > 14) i = 15;
            if(o.getUniqueId().equals(p.getUniqueId())) return i;
            i++;
        }
        return 15;
    }

    private Material getType(Player p){
        return getBlock(getColor(p));
    }

    /**
     * Maps 0 to 14 to distinct terracotta colours; 15 and any other number fall back to white.
     */
    public static Material getBlock(int color) {
        switch (color) {
            case 0 -> {
                return Material.RED_TERRACOTTA;
            }
            case 1 -> {
                return Material.LIME_TERRACOTTA;
            }
            case 2 -> {
                return Material.LIGHT_BLUE_TERRACOTTA;
            }
            case 3 -> {
                return Material.YELLOW_TERRACOTTA;
            }
            case 4 -> {
                return Material.BLUE_TERRACOTTA;
            }
            case 5 -> {
                return Material.CYAN_TERRACOTTA;
            }
            case 6 -> {
                return Material.MAGENTA_TERRACOTTA;
            }
            case 7 -> {
                return Material.GRAY_TERRACOTTA;
            }
            case 8 -> {
                return Material.LIGHT_GRAY_TERRACOTTA;
            }
            case 9 -> {
                return Material.ORANGE_TERRACOTTA;
            }
            case 10 -> {
                return Material.GREEN_TERRACOTTA;
            }
            case 11 -> {
                return Material.PINK_TERRACOTTA;
            }
            case 12 -> {
                return Material.BROWN_TERRACOTTA;
            }
            case 13 -> {
                return Material.PURPLE_TERRACOTTA;
            }
            case 14 -> {
                return Material.BLACK_TERRACOTTA;
            }
            default -> {
                return Material.WHITE_TERRACOTTA;
            }
        }

    }

}
