/*
 * Builds a four-row chest menu for setting the seconds value at
 * Challenges.Herausforderungen.ChunkDestruction.Seconds, and handles clicks in it. open shows the
 * value both as text and as the size of a bedrock stack, with one-step and ten-step buttons around
 * it. The click handler finds the menu by its title, changes the value within 0 to 60, then saves
 * and reloads the config and reopens the menu. After every click on a button slot it calls
 * ChunkDestructionListener.onTimeUpdate. A black stained glass pane leads back to
 * Herausforderungen4.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced;

import de.Dratelor.ss.challenges.gui.Herausforderungen4;
import de.Dratelor.ss.challenges.listener.ChunkDestructionListener;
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
 * Keeps no state besides the fixed config key segment; every read and write goes through the
 * plugin config.
 */
public class SettingsGuiChunkDestruction implements Listener {

    /**
     * Joined into the full path "Challenges.Herausforderungen.ChunkDestruction.Seconds" at every
     * config access in this class.
     */
    private static String configstr = "ChunkDestruction";

    /**
     * Rebuilt from the config on each call, so the handler reopens it after a change to show the
     * new value.
     */
    public static void open(Player p) {
        Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_CHUNKDESTRUCTION);

        // The stack size follows the seconds, so 10 seconds gives 10 bedrock. A value of 0 or
        // below falls back to a stack of 1, since a stack cannot hold zero items, but the name
        // still shows the real value.
        ItemStack current = new ItemBuilder(Material.BEDROCK, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") : 1).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_seconds + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") +" "+lang.TRANSLATION__word_seconds)
                .addLoreLine(" ").addLoreLine(lang.DESC).addLoreLine(lang.CHSETTINGS_NAME_CHUNKDESTRUCTION_ITEM_DESC).addLoreLine(" ").toItemStack();
        menu.setItem(11, current);

        //++ | +10
        ItemStack up = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_ADD1)
                .addLoreLine(" ").addLoreLine("§7"+lang.TRANSLATION__word_seconds+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") +" "+lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §710 "+lang.TRANSLATION__word_seconds).addLoreLine(" ").addLoreLine(lang.KLICK_SETUP)
                .addLoreLine(" ").toItemStack();
        // The "10" default in the lore is fixed text. The slots 14, 15, 23 and 24 must match the
        // handler's cases for +1, +10, -1 and -10.
        menu.setItem(14, up);
        ItemStack up2 = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_ADD10)
                .addLoreLine(" ").addLoreLine("§7"+lang.TRANSLATION__word_seconds+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") +" "+lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §710 "+lang.TRANSLATION__word_seconds).addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(15, up2);

        ItemStack down = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_REM1).addLoreLine(" ")
                .addLoreLine("§7"+lang.TRANSLATION__word_seconds+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") +" "+lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §710 "+lang.TRANSLATION__word_seconds).addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(23, down);
        ItemStack down2 = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_BEDROCKWALL_ITEM_REM10).addLoreLine(" ")
                .addLoreLine("§7"+lang.TRANSLATION__word_seconds+": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") +" "+lang.TRANSLATION__word_seconds)
                .addLoreLine("§9§o"+lang.TRANSLATION__word_stadardcount+": §710 "+lang.TRANSLATION__word_seconds).addLoreLine(" ").addLoreLine(lang.KLICK_SETUP).addLoreLine(" ").toItemStack();
        menu.setItem(24, down2);



        // Fills only the slots the buttons left empty, so it must run after all setItem calls.
        ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
        for(int i = 0; i < 36; i++) {
            if (menu.getItem(i) == null) {
                menu.setItem(i, platzhalter);
            }
        }
        p.openInventory(menu);
    }

    /**
     * Called for every inventory click; the null check and the title comparison limit it to this
     * menu.
     */
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // Clicks on empty slots give a null current item and end here, before the event is
        // cancelled.
        if(event.getCurrentItem() == null) return;
        if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_CHUNKDESTRUCTION)) {
            // Cancelled for any click in a menu with this title, so no item can be moved out of
            // the menu.
            event.setCancelled(true);
            // Clicking a pane returns to the Herausforderungen4 menu. The slot switch below still
            // runs for the same click.
            switch (event.getCurrentItem().getType()) {
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen4.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    break;
            }
            // Uses raw slots, so only slots inside this 36-slot menu can match; the player's own
            // inventory begins at raw slot 36.
            switch (event.getRawSlot()) {
                case 14: {
                    // +1 is allowed only below 60, so 59 becomes 60 and a click at 60 only plays
                    // the anvil sound.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") < 60) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") + 1);
                        // Saving and then reloading before open makes the reopened menu read the
                        // value just written.
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    // Runs whether or not the value changed, so the listener gets the update
                    // signal even after a click that was rejected.
                    ChunkDestructionListener.onTimeUpdate();
                    break;
                }
                case 15: {
                    // The <= 50 limit lets 50 become 60 but rejects 51 through 60, so +10 can
                    // never go past 60.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") <= 50) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") + 10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    ChunkDestructionListener.onTimeUpdate();
                    break;
                }
                case 23: {
                    // Stops at 0: 1 becomes 0, and another click at 0 is rejected with the anvil
                    // sound.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") > 0) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds")-1);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    ChunkDestructionListener.onTimeUpdate();
                    break;
                }
                case 24: {
                    // Subtracts 10 only from 10 upward, for example 35 becomes 25.
                    if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds") >= 10) {
                        Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".Seconds", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".Seconds")-10);
                        Main.getPlugin().saveConfig();
                        Main.getPlugin().reloadConfig();

                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                    }else{
                        // Unlike the +1 and +10 limits, values from 1 to 9 stay as they are here
                        // instead of being set to 0; only the anvil sound marks the rejected
                        // click.
                        open(p);
                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    }
                    // Same as in the other cases: it runs for both outcomes of the check above.
                    ChunkDestructionListener.onTimeUpdate();
                    break;
                }
            }
        }
    }
}
