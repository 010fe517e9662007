/*
 * Puts items one use from breaking. When the challenge is enabled, each item in every online
 * player's inventory gets a damage value of one above its type's maximum durability. Clicked,
 * cursor and interacted items are set the same way, so new items are caught when handled.
 * onDisable sets damage back to 0, but only for players online at that moment.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class OneDurabilityChallenge extends BasicChallenge {

    public OneDurabilityChallenge() {
        super("One Durability", "one-durability", false);
        this.materialDisabled = Material.WOODEN_HOE;
        this.materialEnabled = Material.WOODEN_SWORD;
    }

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (ItemStack currentItem : p.getInventory().getContents()) {
                setDurability(currentItem);
            }
            // This resends the inventory so clients display the changed damage values.
            p.updateInventory();
        }
    }

    @Override
    public void onDisable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            for (ItemStack currentItem : p.getInventory().getContents()) {
                if (currentItem == null) continue;
                Damageable meta = (Damageable) currentItem.getItemMeta();
                meta.setDamage(0);
                // the meta is a copy and has to be applied back to the item
                currentItem.setItemMeta(meta);
            }
            p.updateInventory();
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        // The clicker is cast to Player, and ignored players are filtered out before the enabled
        // check.
        if (Challenge.ignorePlayer((Player) event.getWhoClicked())) return;
        if (isEnabled()) {
            // Views whose title contains the dark gray color code are left untouched.
            if (event.getView().getTitle().contains(ChatColor.DARK_GRAY + "")) {
                return;
            }
            // Both the item in the clicked slot and the item on the cursor are changed, so the
            // item keeps the value whichever way it moves.
            setDurability(event.getCurrentItem());
            setDurability(event.getCursor());
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        if (isEnabled()) {
            setDurability(event.getItem());
        }
    }

    private void setDurability(ItemStack item) {
        if (item == null) return;
        // For example, a type with maximum durability 250 gets damage 251. Types with maximum
        // durability 0 get 1.
        item.setDurability((short) (item.getType().getMaxDurability() + 1));
    }
}
