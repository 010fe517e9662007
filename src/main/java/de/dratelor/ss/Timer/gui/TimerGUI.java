/*
 * Builds and opens the timer control menu for one player: a 36-slot inventory titled
 * lang.GUI_NAME_TIMER, which is also the title TimerGuiListener matches to handle clicks. Each
 * call creates a new inventory and reads the reversed flag, the current seconds and the
 * Timer.effects and Timer.noMove config values at that moment, so a changed value only shows once
 * the menu is opened again. The slot indices used here are the raw slots the listener switches on,
 * so moving an item means changing both files. Slots that are still empty at the end get a
 * placeholder item.
 */
package de.Dratelor.ss.Timer.gui;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TimerGUI {

    /**
     * Opens the menu only when the config flag Timer.Eneabled is true; otherwise the player gets
     * an error message and an anvil sound, and nothing is opened.
     */
    public static void open(Player p) {
        if(Main.getPlugin().getConfig().getBoolean("Timer.Eneabled")) {
            // 36 slots are four rows of nine, numbered row by row from 0; for example slot 19 is
            // row 19 / 9 = 2 (the third row), column 19 % 9 = 1 (the second column), directly
            // below the resume item in slot 10.
            Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_NAME_TIMER);

            ItemStack start = new ItemBuilder(Material.LIME_STAINED_GLASS_PANE)
                    .setName("§a§lResume")
                    .addLoreLine(" ")
                    .addLoreLine(lang.DESC)
                    .addLoreLine(lang.DESC_TIMER_START)
                    .addLoreLine(" ")
                    .addLoreLine(lang.EIG)
                    .addLoreLine(lang.EIG_TYPE_timer)
                    .addLoreLine(" ")
                    .addLoreLine(lang.KLICK_SETUP)
                    .addLoreLine(" ")
                    .toItemStack();

            // Slot 10 is the resume button; the listener resumes only when the timer is paused and
            // otherwise sends an error.
            menu.setItem(10, start);

            ItemStack stop = new ItemBuilder(Material.RED_STAINED_GLASS_PANE)
                    .setName("§6§lPause")
                    .addLoreLine(" ")
                    .addLoreLine(lang.DESC)
                    .addLoreLine(lang.DESC_TIMER_STOP)
                    .addLoreLine(" ")
                    .addLoreLine(lang.EIG)
                    .addLoreLine(lang.EIG_TYPE_timer)
                    .addLoreLine(" ")
                    .addLoreLine(lang.KLICK_SETUP)
                    .addLoreLine(" ")
                    .toItemStack();

            // The pause button sits directly below resume.
            menu.setItem(19, stop);

            ItemStack reset = new ItemBuilder(Material.REDSTONE)
                    .setName("§c§lReset")
                    .addLoreLine(" ")
                    .addLoreLine(lang.DESC)
                    .addLoreLine(lang.DESC_TIMER_RESET)
                    .addLoreLine(lang.DESC_TIMER_RESET2)
                    .addLoreLine(" ")
                    .addLoreLine(lang.EIG)
                    .addLoreLine(lang.EIG_TYPE_timer)
                    .addLoreLine(" ")
                    .addLoreLine(lang.KLICK_SETUP)
                    .addLoreLine(" ")
                    .toItemStack();

            // Reset goes next to resume; the listener's reset does not reopen the menu, so the
            // time shown in slot 13 keeps its old value until the menu is rebuilt.
            menu.setItem(11, reset);

            // Both direction items are built on every call, but only one of them is placed in slot
            // 20.
            ItemStack countUp = new ItemBuilder(Material.COMPASS)
                    .setName("§a§l" + lang.DESC_TIMER_REVERSE_INFO_UP)
                    .addLoreLine(" ")
                    .addLoreLine(lang.DESC)
                    .addLoreLine(lang.DESC_TIMER_REVERSE)
                    .addLoreLine(lang.DESC_TIMER_REVERSE2)
                    .addLoreLine(" ")
                    .addLoreLine(lang.EIG)
                    .addLoreLine(lang.EIG_TYPE_timer)
                    .addLoreLine(" ")
                    .addLoreLine(lang.KLICK_STANDART)
                    .addLoreLine(" ")
                    .toItemStack();

            ItemStack countDown = new ItemBuilder(Material.CLOCK)
                    .setName("§c§l" + lang.DESC_TIMER_REVERSE_INFO_DOWN)
                    .addLoreLine(" ")
                    .addLoreLine(lang.DESC)
                    .addLoreLine(lang.DESC_TIMER_REVERSE)
                    .addLoreLine(lang.DESC_TIMER_REVERSE2)
                    .addLoreLine(" ")
                    .addLoreLine(lang.EIG)
                    .addLoreLine(lang.EIG_TYPE_timer)
                    .addLoreLine(" ")
                    .addLoreLine(lang.KLICK_STANDART)
                    .addLoreLine(" ")
                    .toItemStack();

            // A reversed timer shows the clock item with the count-down label, and otherwise the
            // compass with the count-up label. Clicking slot 20 toggles the direction and reopens
            // the menu, which swaps the item.
            if(Timer.isReversed()) {
                menu.setItem(20, countDown);
            } else {
                menu.setItem(20, countUp);
            }

            // The lore holds a snapshot of Timer.getCurrentSeconds() taken at open time, formatted
            // by Timer.getTimeDisplay. The listener reopens the menu after each plus or minus
            // click so this line shows the adjusted value.
            ItemStack time = new ItemBuilder(Material.CLOCK)
                    .setName("§6§lSet")
                    .addLoreLine(" ")
                    .addLoreLine(lang.DESC)
                    .addLoreLine(lang.DESC_TIMER_SET)
                    .addLoreLine(lang.DESC_TIMER_SET2)
                    .addLoreLine(" ")
                    .addLoreLine(lang.EIG)
                    .addLoreLine(lang.EIG_TYPE_timer)
                    .addLoreLine(" ")
                    .addLoreLine(" §7"  + lang.TRANSLATION__word_currenttime + ": §b" + Timer.getTimeDisplay(Timer.getCurrentSeconds()))
                    .addLoreLine(" ")
                    .addLoreLine(lang.KLICK_TIMER_ADD1m)
                    .addLoreLine(lang.KLICK_TIMER_ADD1h)
                    .addLoreLine(lang.KLICK_TIMER_REM1m)
                    .addLoreLine(lang.KLICK_TIMER_REM1h)
                    .addLoreLine(" ")
                    .toItemStack();

            menu.setItem(13, time);

            ItemStack timereffects = new ItemStack(Material.ENDER_EYE);
            ItemMeta timereffectsmeta = timereffects.getItemMeta();

            // When effects are on, a level-1 enchantment, allowed past normal limits by the true
            // flag and hidden by HIDE_ENCHANTS, gives the item the enchantment glint without a
            // visible enchantment line. This marks the on state next to the green label.
            if (Main.getPlugin().getConfig().getBoolean("Timer.effects")) {
                timereffectsmeta.setDisplayName("§5" + lang.TRANSLATION__word_effect + " §7[§a" + lang.TRANSLATION__word_an + "§7]");
                timereffectsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
                timereffectsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            } else {
                timereffectsmeta.setDisplayName("§5" + lang.TRANSLATION__word_effect + " §7[§c" + lang.TRANSLATION__word_aus + "§7]");
            }

            ArrayList<String> timereffectslore = new ArrayList<>();
            timereffectslore.add(" ");
            timereffectslore.add(lang.DESC);
            timereffectslore.add(lang.DESC_SETTINGS_TIMEREFFECTS);
            timereffectslore.add(lang.DESC_SETTINGS_TIMEREFFECTS2);
            timereffectslore.add(" ");
            timereffectslore.add(lang.EIG);
            timereffectslore.add(lang.EIG_TYPE_SETTING);
            timereffectslore.add(" ");
            timereffectslore.add(lang.KLICK_STANDART);
            timereffectslore.add(" ");
            timereffectsmeta.setLore(timereffectslore);

            timereffects.setItemMeta(timereffectsmeta);
            // Slot 16 has to match the effects case in the listener.
            menu.setItem(16, timereffects);


            ItemStack noMove = new ItemStack(Material.DIAMOND_BOOTS);
            ItemMeta noMovemeta = noMove.getItemMeta();

            // Same on and off display as the effects item, driven by the Timer.noMove config
            // value.
            if (Main.getPlugin().getConfig().getBoolean("Timer.noMove")) {
                noMovemeta.setDisplayName("§5No Move §7[§a" + lang.TRANSLATION__word_an + "§7]");
                noMovemeta.addEnchant(Enchantment.DURABILITY, 1, true);
                noMovemeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            } else {
                noMovemeta.setDisplayName("§5No Move §7[§c" + lang.TRANSLATION__word_aus + "§7]");
            }

            ArrayList<String> noMovelore = new ArrayList<>();
            noMovelore.add(" ");
            noMovelore.add(lang.DESC);
            noMovelore.add(lang.DESC_SETTINGS_NOMOVE);
            noMovelore.add(lang.DESC_SETTINGS_NOMOVE2);
            noMovelore.add(lang.DESC_SETTINGS_NOMOVE3);
            noMovelore.add(" ");
            noMovelore.add(lang.EIG);
            noMovelore.add(lang.EIG_TYPE_SETTING);
            noMovelore.add(" ");
            noMovelore.add(lang.KLICK_STANDART);
            noMovelore.add(" ");
            noMovemeta.setLore(noMovelore);

            noMove.setItemMeta(noMovemeta);
            // Slot 25 sits below the effects item and matches the listener's noMove case.
            menu.setItem(25, noMove);

            // The filler uses whatever item lang.placeholder supplies, with a blank name.
            ItemStack platzhalter = new ItemBuilder(lang.placeholder)
                    .setName(" ")
                    .addLoreLine(lang.PAGES_MENU_DESC)
                    .toItemStack();

            // Runs after every functional item is placed, so only the slots still empty (null) get
            // the filler and no button is overwritten.
            for (int i = 0; i < 36; i++) {
                if(menu.getItem(i) == null) {
                    menu.setItem(i, platzhalter);
                }
            }

            p.openInventory(menu);
            // The menu opens first and the sound plays after it.
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        } else {
            // Disabled timer: error message and anvil sound instead of the menu.
            p.sendMessage(lang.TIMER_CHAT_ERROR_isntenabled);
            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
        }
    }

}
