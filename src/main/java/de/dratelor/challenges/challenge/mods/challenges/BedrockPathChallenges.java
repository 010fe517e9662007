/*
 * Turns the block under a counted player into bedrock. When a move stays within the same block,
 * the block below the feet is used, or the player's own block if it is a half block. That block
 * becomes bedrock unless it is passable, obsidian or a nether portal.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class BedrockPathChallenges extends BasicChallenge implements Listener {

    public BedrockPathChallenges() {
        super("Bedrock Path", "bedrock-path", false);
        this.materialDisabled = Material.CHAINMAIL_BOOTS;
        // Netherite boots exist from server version 16 on, so older servers show chainmail boots
        // in both states.
        this.materialEnabled = Utils.getServerVersion() < 16 ? Material.CHAINMAIL_BOOTS : Material.NETHERITE_BOOTS;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;
        Player p = event.getPlayer();
        if (Challenge.ignorePlayer(p)) return;
        // Only moves that stay inside one block trigger the change, such as turning the head or
        // small steps. Crossing into another block does nothing.
        if (event.getFrom().getBlock().equals(event.getTo().getBlock())) {
            Location location = event.getPlayer().getLocation();
            // For a half block such as a slab, the feet are inside it, so that block is used
            // instead of the one below.
            if (!Utils.isHalfBlock(location.getBlock().getType())) location.subtract(0,1,0);
            if (location.getBlock().isPassable()) return;
            // Obsidian and portal blocks are kept so that nether portals stay usable.
            if (location.getBlock().getType() == Material.OBSIDIAN
                    || location.getBlock().getType() == Material.NETHER_PORTAL) return;
            location.getBlock().setType(Material.BEDROCK);
        }
    }
}
