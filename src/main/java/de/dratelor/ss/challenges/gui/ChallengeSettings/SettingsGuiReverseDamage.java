/*
 * Builds a four-row chest menu for adjusting the percentage stored at
 * Challenges.Herausforderungen.ReverseDamage.Percent in the plugin config, and handles clicks in
 * it. open reads the value, shows it on a display item, and places one-step and ten-step increase
 * and decrease buttons around it. The click handler recognises the menu by its title, changes the
 * value within 0 to 100, saves and reloads the config, and then calls open again so the new value
 * shows. A click on a black stained glass pane returns to the Herausforderungen overview.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings;

import de.Dratelor.ss.challenges.gui.Herausforderungen;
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

/**
 * Keeps no state of its own: the config is the only store, so what open shows is whatever the
 * click handler last saved.
 */
public class SettingsGuiReverseDamage implements Listener {

    /**
     * Builds a new inventory on every call and reads the config once per item, so calling it right
     * after a change shows the updated value.
     */
    public static void open(Player p) {
        // The title string is also how handleSettingsClick tells this menu apart, so it must match
        // lang.GUI_CHSETTINGS_NAME_REVERSEDAMAGE exactly.
        Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_REVERSEDAMAGE);

        // Slot 11 is display only: the handler has no case for it, and the click is just
        // cancelled.
        ItemStack damage = new ItemBuilder(Material.WOODEN_SWORD).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_percent + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")+"%")
                .addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_REVERSEDAMAGE_ITEM_DESC).addLoreLine(lang.CHSETTINGS_NAME_REVERSEDAMAGE_ITEM_DESC2).addLoreLine(" ").toItemStack();
        menu.setItem(11, damage);

        //++ | +10
        ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_ADD1)
                .addLoreLine(" ").addLoreLine("§7"+lang.TRANSLATION__word_percent+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")+"%")
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP)
                .addLoreLine(" ").toItemStack();
        // The button layout must match the handler's raw-slot cases: 14 adds 1, 15 adds 10, 23
        // subtracts 1 and 24 subtracts 10. The "50%" default in each lore is fixed text and is not
        // read from the config.
        menu.setItem(14, up);
        ItemStack up2 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_ADD10)
                .addLoreLine(" ").addLoreLine("§7"+lang.TRANSLATION__word_percent+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")+"%")
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(15, up2);

        ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_REM1).addLoreLine(" ")
                .addLoreLine("§7"+lang.TRANSLATION__word_percent+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")+"%")
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(23, down);
        ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BROKENCHUNKS_ITEM_REM10).addLoreLine(" ")
                .addLoreLine("§7"+lang.TRANSLATION__word_percent+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")+"%")
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §750%").addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(24, down2);



        // Runs after all buttons are placed, so the loop below fills only the empty slots and
        // leaves the buttons in place.
        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
        for(int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null) {
                menu.setItem(i, platzhalter);
            }
        }
        p.openInventory(menu);
    }

    /**
     * Runs for every inventory click on the server, so the null check and title check below decide
     * whether this menu is involved.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // Returns when the clicked slot is empty, so clicks on empty slots do nothing.
        if(event.getCurrentItem() == null) return;
        if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_REVERSEDAMAGE)) {
            // Cancelling before any other step keeps the player from taking buttons or
            // placeholders out of the menu.
            event.setCancelled(true);
            // Both switches run on the same click, one on the item type and one on the slot. A
            // pane in a button slot would trigger both; a pane in any other slot only returns to
            // the overview.
            switch (event.getCurrentItem().getType()) {
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
            // Raw slots 0 to 35 are the menu itself. Slots in the player's own inventory have raw
            // numbers of 36 and up, so they never match these cases.
            switch (event.getRawSlot()) {
                case 14: {
                    // Allows +1 only below 100, so 99 becomes 100, while a click at 100 just
                    // reopens the menu with the anvil sound.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") < 100) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") + 1);
                        // The value is saved to disk and then read back before open runs, so the
                        // menu shows the value the config now holds.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;
                }
                case 15: {
                    // The <= 90 check keeps +10 from going above 100: 90 becomes 100, but 91 is
                    // rejected rather than cut down to 100.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") <= 90) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") + 10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;
                }
                case 23: {
                    // Stops at 0: 1 becomes 0, and a click at 0 changes nothing and plays the
                    // anvil sound.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") > 0) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")-1);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;
                }
                case 24: {
                    // From 10 upward the step is a plain subtraction, for example 25 becomes 15
                    // and 10 becomes 0.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent") >= 10) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Percent", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ReverseDamage.Percent")-10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        // Below 10, a step of 10 would go negative, so the value is set to 0
                        // instead (7 becomes 0). This branch saves that value and plays the anvil
                        // sound.
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage.Percent", 0);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    break;
                }
            }
        }
    }
}
