/*
 * Ends the running challenge when an item a player gets is already held by another online player.
 * Three handlers feed the same check: picking up an item, taking a crafting result and clicking an
 * inventory slot. Each tests the involved stack against every other player's inventory with
 * containsAtLeast. The first hit ends the challenge, broadcasts both names and the item, and calls
 * Challenge.EndMessage. Each handler rechecks the enabled, started and NoSameItems gates, and the
 * return means only the first matching player is reported.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class NoSameItems implements Listener {


    @EventHandler
    public void onPickupItem(PlayerPickupItemEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameItems")) {
                    // Game mode is not checked here, so inventories of creative and spectator
                    // players also count.
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        if(all.getUniqueId() != event.getPlayer().getUniqueId()) {
                            // Bukkit's containsAtLeast(ItemStack, 1) matches a similar stack of any
                            // amount, so 5 dirt matches another player's 5 dirt and also their 6.
                            if (all.getInventory().containsAtLeast(event.getItem().getItemStack(), 1)) {
                                Challenge.endChallenge();
                                // This message starts with a plain §7 colour code rather than
                                // lang.beforechallenge. The item name comes from the dropped item
                                // entity's getName, not from the stack type.
                                Bukkit.broadcastMessage("§7" + (Utils.getLanguage().equals("DE_de") ?
                                        " Der Spieler §c§l" + event.getPlayer().getName() + " §7und §c§l" + all.getName() + " §7hatten §c" + Utils.getEnumName(event.getItem().getName()) + " §7im Inventar!" :
                                        " The player §c§l" + event.getPlayer().getName() + " §7and §c§l" + all.getName() + " §7had §c" + Utils.getEnumName(event.getItem().getName()) + " §7in their inventory!"));
                                Challenge.EndMessage();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameItems")) {
                    // Only players can trigger the check; any other HumanEntity clicker is
                    // ignored.
                    if(event.getWhoClicked() instanceof Player) {
                        Player p = (Player) event.getWhoClicked();
                        for(Player all : Bukkit.getOnlinePlayers()) {
                            if(all.getUniqueId() != p.getUniqueId()) {
                                // For a craft event, getCurrentItem is the result in the result
                                // slot, so crafting torches while another player carries torches
                                // ends the challenge.
                                if(all.getInventory().containsAtLeast(event.getCurrentItem(), 1)) {
                                    ItemStack item = event.getCurrentItem();
                                    Challenge.endChallenge();
                                    Bukkit.broadcastMessage("§7" + (Utils.getLanguage().equals("DE_de") ?
                                            " Der Spieler §c§l" + event.getWhoClicked().getName() + " §7und §c§l" + all.getName() + " §7hatten §c" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7im Inventar!" :
                                            " The player §c§l" + event.getWhoClicked().getName() + " §7and §c§l" + all.getName() + " §7had §c" + Utils.getEnumName(item.getType().name()) + " §7in their inventory!"));
                                    Challenge.EndMessage();
                                    return;
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    @EventHandler
    public void onClickItem(InventoryClickEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoSameItems")) {
                    if(event.getWhoClicked() instanceof Player) {
                        Player p = (Player) event.getWhoClicked();
                        for(Player all : Bukkit.getOnlinePlayers()) {
                            if(all.getUniqueId() != p.getUniqueId()) {
                                // Every click is tested, including clicks that only rearrange the
                                // player's own inventory, so touching a stack that another player
                                // also holds ends the challenge.
                                if(all.getInventory().containsAtLeast(event.getCurrentItem(), 1)) {
                                    ItemStack item = event.getCurrentItem();
                                    Challenge.endChallenge();
                                    Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ?
                                            " Der Spieler §c§l" + event.getWhoClicked().getName() + " §7und §c§l" + all.getName() + " §7hatten §c" + Utils.getEnumName(event.getCurrentItem().getType().name()) + " §7im Inventar!" :
                                            " The player §c§l" + event.getWhoClicked().getName() + " §7and §c§l" + all.getName() + " §7had §c" + Utils.getEnumName(item.getType().name()) + " §7in their inventory!"));
                                    Challenge.EndMessage();
                                    return;
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
