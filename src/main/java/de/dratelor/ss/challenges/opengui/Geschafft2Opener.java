/*
 * Handles clicks in two pages of win-condition menus, each matched by its view title. On the first
 * page only slot 35 of the top inventory does anything, and it opens the second page. On the
 * second page the clicked material picks a challenge whose flag is flipped in the config, saved
 * and reloaded. The matching listener is then started or stopped through its static onEnable or
 * onDisable, the page is reopened and the change is reported under the WIN category.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.Geschafft2;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.listener.AllItemsListener;
import de.Dratelor.ss.challenges.listener.KillAllMobsChallenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Geschafft2Opener implements Listener {

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();

        if(event.getCurrentItem() == null) return;

        if(event.getView().getTitle().equals(lang.GUI_NAME_GESCHAFFT1)){
            event.setCancelled(true);
            // The click is cancelled first, so clicks in the player's own lower inventory are
            // blocked as well, but they end here and do nothing; slot 35 is only compared for the
            // top inventory.
            if(!event.getView().getTopInventory().equals(event.getClickedInventory())) return;
            switch(event.getSlot()){
                case 35:
                    Geschafft2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }

        if(event.getView().getTitle().equals(lang.GUI_NAME_GESCHAFFT2)) {
            event.setCancelled(true);
            if(!event.getView().getTopInventory().equals(event.getClickedInventory())) return;
            switch (event.getCurrentItem().getType()) {
                case SKELETON_SKULL:
                    // The key comes from KillAllMobsChallenge.configString instead of being
                    // written out here. onEnable and onDisable run after the save and reload, so
                    // any config read they make sees the new value.
                    if (!Main.getPlugin().getConfig().getBoolean(KillAllMobsChallenge.configString)) {
                        Main.getPlugin().getConfig().set(KillAllMobsChallenge.configString, true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        KillAllMobsChallenge.onEnable();
                        Geschafft2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Kill All Mobs", true, "WIN");
                    } else {
                        Main.getPlugin().getConfig().set(KillAllMobsChallenge.configString, false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        KillAllMobsChallenge.onDisable();
                        Geschafft2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("Kill All Mobs", false, "WIN");
                    }
                    break;

                case STONE_PICKAXE:
                    // Same toggle with a literal key, and the listener is again switched only
                    // after the write.
                    if (!Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")) {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.AllItems", true);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        AllItemsListener.onEnable();
                        Geschafft2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("All Items", true, "WIN");

                    } else {
                        Main.getPlugin().getConfig().set("Challenges.Geschafft.AllItems", false);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        AllItemsListener.onDisable();
                        Geschafft2.openGUI(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        Challenge.sendChanges("All Items", false, "WIN");
                    }
                    break;

                // The pane returns from the second page to the main menu.
                case BLACK_STAINED_GLASS_PANE:
                    Hauptmenu.OpenGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
        }
    }
}
