/*
 * Keeps items at their breaking point while the OneDurability challenge runs. onEnable and
 * onDisable walk every online player's inventory, setting each item's damage past its maximum or
 * back to 0. The two handlers apply the same setDurability to items as they are clicked or used,
 * so items obtained later are caught when touched.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class OneDurabilityListener implements Listener {

    public static void onEnable() {
        Utils.forEachPlayerOnline(currentPlayer -> {
            for (ItemStack currentItem : currentPlayer.getInventory().getContents()) {
                setDurability(currentItem);
            }
            currentPlayer.updateInventory();
        });
    }

    public static void onDisable() {
        Utils.forEachPlayerOnline(currentPlayer -> {
            for (ItemStack currentItem : currentPlayer.getInventory().getContents()) {
                if (currentItem == null) {
                    continue;
                }
                // Empty slots are skipped here; setDurability does its own null check.
                currentItem.setDurability((short) 0);
            }
            currentPlayer.updateInventory();
        });
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneDurability")) {
                    // Views whose title contains the §8 colour code are skipped, and their items
                    // stay unchanged.
                    if(event.getView().getTitle().contains("§8")) return;
                    setDurability(event.getCurrentItem());
                    // Both the slot item and the cursor item are set, because a click can bring
                    // either one into the inventory.
                    setDurability(event.getCursor());
                }
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (Challenge.isEneabled()) {
            if (Challenge.isStarted()) {
                if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneDurability")) {
                    setDurability(event.getItem());
                }
            }
        }
    }

    private static void setDurability(ItemStack item) {
        if (item == null) return;
        // Damage is set to max durability plus one, for example 60 for an item whose maximum is
        // 59. Items without durability have a maximum of 0 and get damage 1.
        item.setDurability((short) (item.getType().getMaxDurability() + 1));
    }

}
