/*
 * Builds a 36-slot menu for changing the whole-number config value
 * "Challenges.Herausforderungen.BedrockWall.Seconds", and handles clicks in it. open reads the
 * value from the plugin config when it draws the menu. It shows the value, four step buttons and a
 * filler item in every other slot. handleSettingsClick knows the menu only by its view title,
 * cancels the click, writes the stepped value, then saves and reloads the config and calls open
 * again so the new number is shown. A value that starts between 0 and 60 stays in that range, and
 * BedrockWallListener.onUpdateSeconds runs after every step click, whether the step is accepted or
 * refused.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.wall;

import de.Dratelor.ss.challenges.gui.Herausforderungen2;
import de.Dratelor.ss.challenges.listener.BedrockWallListener;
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
 * handleSettingsClick runs only when an instance is registered as a Bukkit listener; open is
 * static and needs no instance.
 */
public class SettingsGuiBedrockWall implements Listener {

    /**
     * Each call makes a new inventory and reads the config again, so calling it after a change is
     * what refreshes the numbers on screen.
     */
    public static void open(Player p) {
        // handleSettingsClick compares the view title against this same string, so the two must
        // stay equal or clicks here are ignored.
        Inventory menu = Bukkit.createInventory(null,36, lang.GUI_CHSETTINGS_NAME_BEDROCKWALL);


        // The stack size follows the seconds value but falls back to 1 when the value is 0 or
        // less, because a stack of zero items cannot be shown; the name still shows the real
        // value, so a value of 0 (also what getInt returns for a missing key) shows one bedrock
        // labelled 0.
        ItemStack current = new ItemBuilder(Material.BEDROCK, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") : 1).setName("§8» "+lang.COLOR_ITEM_CHALLENGES+ lang.TRANSLATION__word_seconds + ": §7"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds")+ " " + lang.TRANSLATION__word_seconds)
                .addLoreLine(" ")
                .addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_DESC)
                .addLoreLine(" ").toItemStack();
        menu.setItem(11, current);



        // Slots 14, 15, 23 and 24 are the raw slots that handleSettingsClick switches on, so
        // moving a button means changing both places.
        ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_ADD1)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(14, up);

        ItemStack up2 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_ADD10)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(15, up2);


       ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_REM1)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(23, down);
        ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_REM10)
                .addLoreLine(" ")
                .addLoreLine("§7"+   lang.TRANSLATION__word_seconds + ": §b"+  Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") +" " +lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+   lang.TRANSLATION__word_stadardcount + ": §710 "+ lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(24, down2);

        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();

        // Only slots still empty after the five value items are placed get the filler, so those
        // items are kept.
        for (int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null) {
                menu.setItem(i, platzhalter);
            }
        }

        p.openInventory(menu);
    }

    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        // The cast assumes only players can click in an inventory view.
        Player p = (Player) event.getWhoClicked();
        // Clicks that hit no item give a null current item and are dropped before the title check.
        if (event.getCurrentItem() == null) return;

        if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_BEDROCKWALL)){
            // The title matches the whole view, so this also cancels clicks in the player's own
            // inventory while the menu is open.
            event.setCancelled(true);

            switch (event.getCurrentItem().getType()){
                // A black stained glass pane returns to the Herausforderungen2 menu; the slot
                // switch below still runs after this one.
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }

            // Raw slots number the 36 menu slots 0 to 35 and the player's inventory from 36 up, so
            // clicks in the player's own items never match these cases.
            switch (event.getRawSlot()){


                case 14:
                // +1 is allowed only below 60, so 59 becomes 60; at 60 the menu is redrawn
                // unchanged and an anvil sound plays instead.
                if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") < 60){
                    Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds" ) + 1);
                    // The value is saved to disk and then read back, so the open call that follows
                    // draws the stored value.
                    Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                    open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                } else {
                    open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                }
                // Runs even when the step was refused and the value did not change.
                BedrockWallListener.onUpdateSeconds();
                break;

                case 15:
                // +10 is allowed only up to 50, so 50 becomes 60 while 51 is refused instead of
                // reaching 61.
                if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") <= 50){
                    Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds" ) +  10);
                    Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                   open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                } else {
                    open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                }
                BedrockWallListener.onUpdateSeconds();
                break;

                case 23:
                // -1 needs a value above 0, so 1 becomes 0 and 0 is refused.
                if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") > 0){
                    Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds" ) -  1);
                    Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                   open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                } else {
                    open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                }
                BedrockWallListener.onUpdateSeconds();
                break;

                case 24:
                // -10 needs at least 10, so 10 becomes 0 while 9 is refused instead of reaching
                // -1.
                if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds") >= 10){
                    Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall.Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.BedrockWall.Seconds" ) -  10);
                    Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig();
                    open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                } else {
                    open(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                }
                BedrockWallListener.onUpdateSeconds();
                break;
            }



        }
        }


}
