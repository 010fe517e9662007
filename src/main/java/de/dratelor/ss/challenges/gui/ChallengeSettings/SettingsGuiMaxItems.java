/*
 * Shows a 36-slot chest menu for the item limit stored under
 * Challenges.Herausforderungen.MaxItems.items and changes it by 1 or 10 on clicks. open reads the
 * value from the config on every call. handleSettingsClick writes the new value, saves and reloads
 * the config, calls MaxItemsListener.updateMaxItems and only then calls open again to redraw the
 * menu. The listener is only called in branches that write a value; refused steps just redraw the
 * menu with an anvil sound.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen4;
import de.Dratelor.ss.challenges.listener.MaxItemsListener;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGuiMaxItems implements Listener {

    /**
     * Rebuilds the whole menu from the config each time and keeps nothing between calls, so a
     * redraw after a click shows the saved value.
     */
    public static void open(Player p) {
        // handleSettingsClick recognises this menu only by this title, so the two must stay the
        // same string.
        Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_MAXITEMS);
        // Slot 11 displays the current limit and has no click action of its own.
        ItemStack current = new ItemBuilder(Material.STICK).setDisplayName("§8» " + lang.COLOR_ITEM_CHALLENGES + "Max Items: §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items")).addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_DESC).addLoreLine(" ").buildItemStack();
        menu.setItem(11, current);
        // The four button slots 14, 15, 23 and 24 are matched by number in the click handler, so
        // moving an item here means moving its case too. The 100 Items standard in the lore is
        // fixed text and is not read from the config.
        ItemStack up = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_ADD1).addLoreLine(" ").addLoreLine("§7Max Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + " Items").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(14, up);
        ItemStack up2 = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_ADD10).addLoreLine(" ").addLoreLine("§7Max Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + " Items").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(15, up2);
        ItemStack down = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_REM1).addLoreLine(" ").addLoreLine("§7Max Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + " Items").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(23, down);
        ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_MAXITEMS_ITEM_REM10).addLoreLine(" ").addLoreLine("§7Max Items: §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + " Items").addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7100 Items").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(24, down2);
        // Fills each still-empty slot with the same filler item, so no slot of the menu is left
        // null.
        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setDisplayName(" ").addLoreLine(lang.PAGES_MENU_DESC).buildItemStack();
        for (int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null)
                menu.setItem(i, platzhalter);
        }
        p.openInventory(menu);
    }
    
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        // The cast runs before any check, for clicks in every inventory on the server.
        Player p = (Player) event.getWhoClicked();
        // Clicking an empty slot ends here, before the title is compared.
        if (event.getCurrentItem() == null) {
            return;
        }
        if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_MAXITEMS)) {
            // Cancelled for every click in this view, top or bottom, so no item can be moved while
            // the menu is open.
            event.setCancelled(true);
            // Only the item type decides this: any BLACK_STAINED_GLASS_PANE clicked in the view
            // returns to Herausforderungen4, and the default case leaves other items to the slot
            // switch below.
            switch (event.getCurrentItem().getType()) {
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen4.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    break;
                default:
                    break;
            }
            // Raw slots count the 36 menu slots first, then the player's inventory from 36, so
            // these cases only match clicks in the menu.
            switch (event.getRawSlot()) {
                case 14:
                    // At 1000 or more the value is not changed; the menu is reopened and the anvil
                    // sound marks the refusal.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") < 1000) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.items",Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + 1);
                        Main.getPlugin().saveConfig();
                        // The save has to come first, since reloadConfig replaces the in-memory
                        // values with the file's contents.
                        Main.getPlugin().reloadConfig();
                        // Runs only when a value was written, between the reload and the redraw.
                        MaxItemsListener.updateMaxItems();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    break;
                case 15:
                    // For an int, <= 999 is the same test as < 1000, made on the old value. So 995
                    // becomes 1005, and later increases are refused.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") <= 999) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.items",Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") + 10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        MaxItemsListener.updateMaxItems();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    break;
                case 23:
                    // At 0 the -1 step changes nothing, so this button does not take the value
                    // below 0.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") > 0) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.items",Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") - 1);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        MaxItemsListener.updateMaxItems();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    break;
                case 24:
                    // Unlike the entity-kill menu, exactly 10 passes here and drops to 0 with the
                    // normal sound. Only values below 10 reach the else branch; for example, 7 is
                    // set to 0 with the anvil sound.
                    if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") >= 10) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.items", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.MaxItems.items") - 10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        MaxItemsListener.updateMaxItems();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 1.0f);
                    } else {
                        // This 0 is saved and passed to the listener like the other steps.
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems.items", 0);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();
                        MaxItemsListener.updateMaxItems();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1.0f, 1.0f);
                    }
                    break;
            }
        }
    }
}
