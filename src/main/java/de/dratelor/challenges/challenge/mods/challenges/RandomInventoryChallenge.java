/*
 * Each time the activation cycle fires, every online player who is not ignored has part of their
 * storage inventory shuffled. For each player, two separate random sets of slot indexes are
 * chosen: stacks in the first set are dropped at the player's feet, and stacks in the second set
 * are moved to a random free slot. Both set sizes come from the storage size divided by ten.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ActivationChallenge;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RandomInventoryChallenge extends ActivationChallenge {

    private final Random rand;

    public RandomInventoryChallenge() {
        super("Random Inventory", "random-inventory", 1, 1, false);
        this.materialDisabled = Material.CHAINMAIL_CHESTPLATE;
        this.materialEnabled = Material.IRON_CHESTPLATE;
        this.rand = new Random();
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onActivation() {
        // Iterates all online players, not only playing ones, and leaves out those the challenge
        // manager ignores.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (Challenge.ignorePlayer(p))
                continue;
            randomizeInv(p);
        }
    }

    public void randomizeInv(Player p) {
        // The integer division runs before Math.round, so 36 storage slots give 36 / 10 = 3; with
        // fewer than 10 slots both counts are 0 and nothing changes.
        int toRand = Math.toIntExact(Math.round(p.getInventory().getStorageContents().length / 10));
        int toDrop = Math.toIntExact(Math.round(p.getInventory().getStorageContents().length / 10));

        // This is a pool of all slot indexes. Drawing without replacement keeps the drop set and
        // the randomize set from sharing a slot.
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < p.getInventory().getStorageContents().length; i++) {
            items.add(i);
        }

        List<Integer> itemsToRandomize = new ArrayList<>();
        List<Integer> itemsToDrop = new ArrayList<>();

        while (itemsToDrop.size() < toDrop && !items.isEmpty()) {
            Integer item = items.get(rand.nextInt(items.size()));
            itemsToDrop.add(item);
            // Because item is an Integer object, this calls remove(Object) and removes that slot
            // number, not the element at that position.
            items.remove(item);
        }
        while (itemsToRandomize.size() < toRand && !items.isEmpty()) {
            Integer item = items.get(rand.nextInt(items.size()));
            itemsToRandomize.add(item);
            items.remove(item);
        }


        // Only chosen slots that hold a stack are acted on, so an empty chosen slot means fewer
        // stacks move than toDrop or toRand.
        for (int i = 0; i < p.getInventory().getStorageContents().length; i++) {
            if (p.getInventory().getItem(i) != null) {
                if (itemsToDrop.contains(i)) {
                    ItemStack item = p.getInventory().getItem(i);
                    p.getInventory().removeItem(item);
                    // The stack read from the slot is dropped as one item entity at the player's
                    // location.
                    p.getLocation().getWorld().dropItem(p.getLocation(), item);
                }
                if (itemsToRandomize.contains(i)) {
                    ItemStack item = p.getInventory().getItem(i);
                    p.getInventory().removeItem(item);
                    // The stack is removed before the new slot is chosen and filled, so it ends up
                    // in one place.
                    p.getInventory().setItem(Utils.getRandomFreeSlot(p), item);
                }
            }
        }
    }
}
