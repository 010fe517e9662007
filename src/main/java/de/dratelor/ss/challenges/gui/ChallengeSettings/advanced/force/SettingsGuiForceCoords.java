/*
 * Builds a 36-slot chest menu that shows and edits four minute values kept in the plugin config
 * under the ForceCoords challenge section: MinMinutes, MaxMinutes, MinMinutesE and MaxMinutesE.
 * open reads each value straight from the config and shows it twice: as the count and name of a
 * display item, and in the lore of a button that changes it. handleSettingsClick recognizes the
 * menu by its title and changes the clicked value by one. It then saves and reloads the config,
 * reopens the menu so the new number appears, and calls ForceCoordsListener.onTimeUpdate. The
 * config is the only state the two methods share, so the menu is only current because every change
 * is followed by a fresh open.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force;

import de.Dratelor.ss.challenges.force.ForceCoordsListener;
import de.Dratelor.ss.challenges.gui.Herausforderungen2;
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
 * Handles clicks as a Bukkit Listener, so handleSettingsClick only runs once an instance is
 * registered with the plugin manager, while open is static and can be called without one.
 */
public class SettingsGuiForceCoords implements Listener{

    /**
     * Section name inserted into every config path in this class; changing it moves all four
     * values to a different section of the config.
     */
    private static String configstr = "ForceCoords";

    /**
     * Builds a new inventory on every call from the config values current at that moment; the
     * click handler relies on this to refresh the display after each change.
     */
    public static void open(Player p) {
        // The title doubles as the menu's identity: handleSettingsClick compares the open view's
        // title against this same string, so the two must stay equal. 36 slots are four rows of
        // nine.
        Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_FORCECOORDS);

        // Header
        ItemStack minTime = new ItemBuilder(Material.MAP, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes")>0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") : 1)
                .setName("§8» "+ lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime +": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtime)
                .addLoreLine(" ")
                .toItemStack();
        // The stack count mirrors MinMinutes but falls back to 1 when the value is 0 or negative,
        // because a stack needs at least one item to be seen; the name still prints the raw value,
        // so a setting of 0 shows one map labelled 0 minutes.
        menu.setItem(10,minTime);

        ItemStack maxTime = new ItemBuilder(Material.FILLED_MAP, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes")>0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") : 1)
                .setName("§8» "+ lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime +": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptime)
                .addLoreLine(" ")
                .toItemStack();
        // Slot 19 sits directly below slot 10 (nine slots per row), so the first column pairs the
        // min and max of the first time range.
        menu.setItem(19,maxTime);


        ItemStack minTimeE = new ItemBuilder(Material.WOODEN_SWORD, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE")>0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") : 1)
                .setName("§8» "+ lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeto +": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtimeE)
                .addLoreLine(" ")
                .toItemStack();
        // The second column, slots 11 and 20, pairs min and max of the E values in the same way,
        // with the same fallback to a count of 1.
        menu.setItem(11,minTimeE);

        ItemStack maxTimeE = new ItemBuilder(Material.DIAMOND_SWORD, Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE")>0? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") : 1)
                .setName("§8» "+ lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeto +": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine(lang.DESC)
                .addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptimeE)
                .addLoreLine(" ")
                .toItemStack();
        // Display slots 10, 11, 19 and 20 have no case in the click handler, so clicking them is
        // cancelled and does nothing else.
        menu.setItem(20,maxTimeE);


        /*
            - MIN TIME CHANGE
            - MAX TIME CHANGE
         */

        ItemStack changeMinTime = new ItemBuilder(Material.REPEATER)
                .setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime)
                .addLoreLine(" ")
                .addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" +
                        Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") + " " + lang.TRANSLATION__word_minutes )
                .addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
                .addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
                .addLoreLine(" ")
                .toItemStack();
        // Slot 14 is the slot case 14 of the click handler reacts to. The lore's standard count of
        // 5 minutes is display text only; nothing here writes it to the config.
        menu.setItem(14,changeMinTime);

        ItemStack changeMaxTime = new ItemBuilder(Material.REPEATER)
                .setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime)
                .addLoreLine(" ")
                .addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" +
                        Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") + " " + lang.TRANSLATION__word_minutes )
                .addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §77 " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
                .addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
                .addLoreLine(" ")
                .toItemStack();
        // Slot 15 is handled by case 15; the stated standard of 7 minutes is again only text.
        menu.setItem(15,changeMaxTime);

        /*
            - MIN TIME UNTIL EVENT CHANGE
            - MAX TIME UNTIL EVENT CHANGE
         */

        ItemStack changeMinTimeE = new ItemBuilder(Material.NAME_TAG)
                .setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtimeE)
                .addLoreLine(" ")
                .addLoreLine("§7" + lang.TRANSLATION__word_frtimeto + ": §b" +
                        Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") + " " + lang.TRANSLATION__word_minutes )
                .addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §72 " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
                .addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
                .addLoreLine(" ")
                .toItemStack();
        // Slot 23 is handled by case 23; the lore's standard of 2 minutes is display text.
        menu.setItem(23,changeMinTimeE);


        ItemStack changeMaxTimeE = new ItemBuilder(Material.NAME_TAG)
                .setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptimeE)
                .addLoreLine(" ")
                .addLoreLine("§7" + lang.TRANSLATION__word_sptimeto + ": §b" +
                        Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes )
                .addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §75 " + lang.TRANSLATION__word_minutes)
                .addLoreLine(" ")
                .addLoreLine("§9" + lang.TRANSLATION__spez_erhohen)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
                .addLoreLine("§9" + lang.TRANSLATION__spez_vermindern)
                .addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick)
                .addLoreLine(" ")
                .toItemStack();
        // Slot 24 is handled by case 24; the lore's standard of 5 minutes is display text.
        menu.setItem(24,changeMaxTimeE);


        // One filler stack is built and reused for every free slot. The click handler has no slot
        // case for filler slots; its only item-type case is BLACK_STAINED_GLASS_PANE, which
        // returns to Herausforderungen2.
        ItemStack platzhalter = new ItemBuilder(lang.placeholder)
                .setName(" ")
                .addLoreLine(lang.PAGES_MENU_DESC)
                .toItemStack();


        // Platzhalter
        for(int i = 0;i <36; i++){
            // The loop runs after all eight items are placed, and the null check keeps it from
            // overwriting them; only the 28 slots left empty receive the filler.
            if(menu.getItem(i) == null) {
                menu.setItem(i, platzhalter);
            }
        }
        // Opening a new inventory replaces whatever the player has open, which is how the click
        // handler refreshes the menu in place.
        p.openInventory(menu);
    }

    // GUI Interaction
    @EventHandler
    public void handleSettingsClick(InventoryClickEvent event){
        // The clicker is cast to Player so messages and sounds can be sent to them.
        Player p = (Player) event.getWhoClicked();

        // Clicks on an empty slot are ignored. The return comes before the title check, so such
        // clicks are not cancelled either.
        if(event.getCurrentItem() == null){
            return;
        }

        // Any view with exactly this title is treated as this menu; no other property of the
        // inventory is checked.
        if (event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_FORCECOORDS)){

            // Cancelling stops the player from taking or moving the display items and buttons,
            // including by shift-clicking from their own inventory while the menu is open.
            event.setCancelled(true);

            // This item-type check runs before and independently of the slot switch below, so a
            // back-button click is not also treated as a slot click.
            switch (event.getCurrentItem().getType()){
                case BLACK_STAINED_GLASS_PANE:
                    Herausforderungen2.openGUI(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                    break;
            }



            // Raw slots 0 to 35 are the menu itself; the player's own inventory below starts at
            // raw slot 36, so only menu slots can reach these cases.
            switch (event.getRawSlot()) {


                // MIN Time decrease & increase
                case 14:
                    // Left click raises MinMinutes by one, but only while it is below MaxMinutes.
                    // With Min 7 and Max 7 the guard fires, warns, reopens, plays the anvil sound,
                    // and returns before onTimeUpdate is called.
                    if (event.isLeftClick()) {

                        // min time may not be raised above max time
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            return;
                        }

                        // Second cap at 60 minutes; a value already at 60 falls to the else
                        // branch, which only reopens the menu and plays the anvil sound.
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") < 60) {
                            // The new value is read, incremented and written in one step, for
                            // example 4 becomes 5.
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") + 1);

                            // saveConfig writes the change to disk and reloadConfig reads it back,
                            // so the config that open is about to read matches the saved file.
                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            // Reopening rebuilds every item, so both the map count in slot 10 and
                            // this button's lore show the new value.
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                        }
                    }

                    // Right click lowers MinMinutes with no check against MaxMinutes, since
                    // lowering the minimum cannot push it past the maximum; the floor is 0, so at
                    // 0 only the anvil sound plays.
                    if (event.isRightClick()) {
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") > 0) {
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes") - 1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                        } else {
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                        }
                    }
                    // Reached after any click on slot 14 that the guard did not stop, including
                    // clicks that changed nothing or were neither left nor right clicks.
                    ForceCoordsListener.onTimeUpdate();
                    break;

                // Max Time decrease & increase
                case 15:
                    // Raising MaxMinutes has only the 60-minute cap; raising a maximum cannot put
                    // it below the minimum, so no relation check is needed.
                    if(event.isLeftClick()){
                        if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") < 60){
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes")+1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                        }else{
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);
                        }
                    }

                    // Right click lowers MaxMinutes only while it is above MinMinutes. With Min 5
                    // and Max 5 the guard fires; with Max 6 it drops to 5. This keeps Min no
                    // greater than Max through these buttons.
                    if(event.isRightClick()){

                        // max time may not be lowered below min time
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutes")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);
                            return;
                        }

                        // The lower bound of 0 still applies after the relation guard, so a
                        // maximum of 0 is never decremented here.
                        if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes") > 0){
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutes")-1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                        }else{
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);


                        }
                    }
                // As in case 14, the time update runs for every click on slot 15 that passes the
                // guard, whether or not a value changed.
                ForceCoordsListener.onTimeUpdate();
                    break;


                // MIN TIME UNTIL EVENT decrease & increase
                case 23:
                    // Same rules as case 14, applied to MinMinutesE against MaxMinutesE. A left
                    // click at MinMinutesE equal to MaxMinutesE warns and returns without calling
                    // onTimeUpdate.
                    if(event.isLeftClick()){

                        // min time may not be raised above max time
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                            return;
                        }

                        if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") < 60){
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE")+1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                        }else{
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);
                        }
                    }

                    // Lowering MinMinutesE stops at 0 and needs no check against MaxMinutesE.
                    if(event.isRightClick()){
                        if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE") > 0){
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE")-1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                        }else{
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);
                        }
                    }
                    // Notifies ForceCoordsListener after each click on slot 23 that passed the
                    // guard.
                    ForceCoordsListener.onTimeUpdate();
                    break;


                // MAX TIME UNTIL EVENT decrease & increase
                case 24:
                    // Raising MaxMinutesE is capped only at 60 minutes.
                    if(event.isLeftClick()){
                        if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") < 60){
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE")+1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                        }else{
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);
                        }
                    }

                    // Lowering MaxMinutesE is refused while it is not above MinMinutesE. For
                    // example, with both at 2 the player gets the warning and the value stays 2.
                    if(event.isRightClick()){

                        // max time may not be lowered below min time
                        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MinMinutesE")) {
                            p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);
                            return;
                        }

                        if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE") > 0){
                            Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr +".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr +".MaxMinutesE")-1);

                            Main.getPlugin().saveConfig();
                            Main.getPlugin().reloadConfig();

                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS,1,1);
                        }else{
                            open(p);

                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE,1,1);


                        }
                    }
                    // The last slot case ends like the others: the listener hears about the click,
                    // whether or not the value changed.
                    ForceCoordsListener.onTimeUpdate();
                    break;
            }

        }
    }


}
