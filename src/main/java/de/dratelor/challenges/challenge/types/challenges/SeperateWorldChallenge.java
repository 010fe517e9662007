/*
 * Moves a player into the challenges world and back while keeping their position and items.
 * sendToChallengeWorld records the current location and a slot-to-item snapshot in two maps keyed
 * by player, then teleports. sendPlayerBack and restoreInventory read those maps, so
 * sendToChallengeWorld must already have run for the same player. A quit while in the world named
 * "challengesworld" is passed to a subclass hook.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public abstract class SeperateWorldChallenge extends MinutesActivationChallenge {

    /**
     * Return location for each player who was sent away, filled by sendToChallengeWorld.
     */
    private final HashMap<Player, Location> positions = new HashMap<>();
    private final HashMap<Player, HashMap<Integer, ItemStack>> inventory = new HashMap<>();

    public SeperateWorldChallenge(String name, String configName, boolean enabledByDefault) {
        super(name, configName, 5, 10, enabledByDefault);
    }


    protected void sendToChallengeWorld(Player p, int x, int y, int z) {

        positions.put(p, p.getLocation());

        // slot -1 holds the off hand item
        HashMap<Integer, ItemStack> content = new HashMap<>();
        if (p.getInventory().getItemInOffHand() != null) {
            content.put(-1, p.getInventory().getItemInOffHand());
        }
        // Saves slots 0 to 39 (storage and armor); slot -1 above is kept for the off hand.
        for (int i = 0; i <= 39; i++) {
            if (p.getInventory().getItem(i) != null) {
                content.put(i, p.getInventory().getItem(i));
            }
        }
        inventory.put(p, content);

        // The given block coordinates are used as they are in the challenges world, with default
        // yaw and pitch.
        Location loc = new Location(ChallengeSystem.getChallengeManager().getChallengesWorld(), x, y, z);

        // Loads the target chunk first so the player does not arrive in an unloaded chunk.
        if (!loc.getChunk().isLoaded()) {
            loc.getChunk().load();
        }

        p.teleport(loc);
    }

    protected void sendPlayerBack(Player p) {

        p.getInventory().clear();
        p.teleport(positions.get(p));
        // Clears fall distance built up before the teleport so that it does not turn into fall
        // damage after arrival.
        p.setFallDistance(0F);

        // restoreInventory clears again and refills every saved slot, sending key -1 to the off
        // hand.
        restoreInventory(p);

    }

    protected void restoreInventory(Player p) {

        p.getInventory().clear();
        HashMap<Integer, ItemStack> contents = inventory.get(p);

        for (int slot : inventory.get(p).keySet()) {
            if (slot == -1) {
                p.getInventory().setItemInOffHand(contents.get(slot));
            } else {
                p.getInventory().setItem(slot, contents.get(slot));
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {

        // Only players in the world with exactly this name who are not ignored trigger the hook.
        if (event.getPlayer().getLocation().getWorld().getName().equals("challengesworld") && !Challenge.ignorePlayer(event.getPlayer())) {
            onPlayerLeaveWhileInWorld(event.getPlayer());
        }

    }


    public abstract void onPlayerLeaveWhileInWorld(Player p);
}
