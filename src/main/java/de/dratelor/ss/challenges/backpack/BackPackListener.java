/*
 * Saves the shared backpack whenever an inventory view titled "§6Backpack" is clicked, dragged in
 * or closed. That is the title BackPackUtils.setupBackpack gives its inventory, so matching is by
 * title text alone. Each handler delegates to BackPackUtils.saveBackpack, which rewrites the
 * stored slots.
 */
package de.Dratelor.ss.challenges.backpack;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

public class BackPackListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getView().getTitle().equals("§6Backpack")) {
            BackPackUtils.saveBackpack();
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (event.getView().getTitle().equals("§6Backpack")) {
            BackPackUtils.saveBackpack();
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (event.getView().getTitle().equals("§6Backpack")) {
            BackPackUtils.saveBackpack();
        }
    }

}
