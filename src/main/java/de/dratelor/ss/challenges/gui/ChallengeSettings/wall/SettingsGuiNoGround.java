/*
 * Builds a 36-slot menu for changing the whole-number config value
 * "Challenges.Herausforderungen.NoGround.Seconds", and handles its clicks. open draws the current
 * value from the config, four step buttons and a filler item in every empty slot.
 * handleSettingsClick picks out the menu by its view title and cancels the click. On a step button
 * it writes the new value, saves and reloads the config, and calls open again to redraw. A value
 * that starts between 0 and 60 stays in that range, and NoGroundListener.onUpdateSeconds runs
 * after every step click, even a refused one.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.wall;

import de.Dratelor.ss.challenges.gui.Herausforderungen2;
import de.Dratelor.ss.challenges.listener.NoGroundListener;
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
 * Its click handler fires only once an instance is registered as a Bukkit listener; open is
 * static.
 */
public class SettingsGuiNoGround implements Listener {

    /**
     * A new inventory is built on every call, so reopening after a change is what updates the
     * numbers shown.
     */
    public static void open(Player p){
        // This title string is the only way handleSettingsClick recognizes the menu, so both uses
        // must match.
        Inventory menu = Bukkit.createInventory(null,36, lang.GUI_CHSETTINGS_NAME_NOGROUND);


        // A value of 0 or less would give an empty stack, so the bedrock count falls back to 1
        // while the name still shows the real value, for example 0 for a missing key, since getInt
        // returns 0 then.
        ItemStack current = new ItemBuilder(Material.BEDROCK, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") : 1).setDisplayName("§8» "+lang.COLOR_ITEM_CHALLENGES+ lang.TRANSLATION__word_seconds + ": §7"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds")+ " " + lang.TRANSLATION__word_seconds)
                .addLoreLine(" ")
                .addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_NOGROUND_ITEM_DESC)
                .addLoreLine(" ").buildItemStack();
        menu.setItem(11, current);



        // The button names use the same lang entries as the bedrock-wall menu; slots 14, 15, 23
        // and 24 must match the cases in handleSettingsClick.
        ItemStack up = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_ADD1)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(14, up);

        ItemStack up2 = new ItemBuilder(Material.REPEATER).setDisplayName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_ADD10)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(15, up2);


        ItemStack down = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_REM1)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(23, down);
        ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setDisplayName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_REM10)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").buildItemStack();
        menu.setItem(24, down2);

        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setDisplayName(" ").addLoreLine(lang.PAGES_MENU_DESC).buildItemStack();

        // The filler goes only into slots that are still null, so the five value items placed
        // above stay visible.
        for (int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null) {
                menu.setItem(i, platzhalter);
            }
        }

        p.openInventory(menu);
    }

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        // The cast takes for granted that whoever clicked is a player.
        Player p = (Player) event.getWhoClicked();
        // A click that hits no item has nothing to act on and returns before any title check.
        if (event.getCurrentItem() == null) return;

        if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_NOGROUND)){
            // Because the title applies to the whole view, clicks in the player's own inventory
            // are cancelled as well while this menu is open.
            event.setCancelled(true);

            switch (event.getCurrentItem().getType()){
                // A black stained glass pane goes back to the Herausforderungen2 menu; the
                // raw-slot switch is still checked afterwards.
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }

            // Raw slots 0 to 35 are the menu and 36 and up are the player's inventory, so only
            // menu clicks reach these cases.
            switch (event.getRawSlot()){


                case 14:
                    // +1 is accepted only below 60, so the top is 60; at 60 the menu is redrawn
                    // unchanged and an anvil sound plays.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") < 60){
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds" ) + 1);
                        // Saving and then reloading means the redraw in open reads the value as
                        // stored on disk.
                        Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    // Called after both branches, so it runs even when the value stayed the same.
                    NoGroundListener.onUpdateSeconds();
                    break;

                case 15:
                    // +10 is accepted only up to 50, so 50 becomes 60 while 51 is refused, which
                    // keeps 61 out.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") <= 50){
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds" ) +  10);
                        Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    NoGroundListener.onUpdateSeconds();
                    break;

                case 23:
                    // -1 needs a value above 0, so 1 becomes 0 and 0 stays 0 with the anvil sound.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") > 0){
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds" ) -  1);
                        Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    NoGroundListener.onUpdateSeconds();
                    break;

                case 24:
                    // -10 needs at least 10, so 10 becomes 0 while 9 is refused instead of
                    // reaching -1.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds") >= 10){
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.NoGround.Seconds" ) -  10);
                        Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    } else {
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    NoGroundListener.onUpdateSeconds();
                    break;
            }



        }
    }

}
