/*
 * Builds and opens a 36-slot chest menu listing eight challenges. Each challenge is an item whose
 * name, glow and sometimes stack size mirror the plugin config at the moment the menu is opened.
 * openGUI creates a fresh inventory on every call, reads each setting straight from the config and
 * writes one item per slot. It then fills the remaining slots with filler items and opens the
 * inventory for the player. Nothing is cached between calls, so a changed setting shows only once
 * the menu is built again.
 */
package de.Dratelor.ss.challenges.gui;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.heads.Head;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no state; openGUI is its only member and can be called for any player at any time.
 */
public class Herausforderungen3 {

    /**
     * Slot layout in the 4x9 grid: 10 to 16 hold seven challenges and 21 the jump challenge. Slots
     * 19, 20 and 22 to 25 take the action filler, 27 and 35 the page heads, and the rest of the
     * outer ring the placeholder. Every slot from 0 to 35 is written, so none stays empty.
     */
    public static void openGUI(Player p) {

        // No holder is passed, so the inventory is bound to no holder object; 36 is a multiple of
        // nine, as chest inventories require.
        Inventory menu1 = Bukkit.createInventory(null, 36, lang.GUI_NAME_HERAUSFORDERUNGEN3);

        // Each toggle follows one pattern: read a boolean, then name the item with a green on-word
        // or a red off-word inside gray brackets. When enabled, it adds Durability 1 (the true
        // flag lifts level limits) hidden by HIDE_ENCHANTS, so the item glows without an enchant
        // line.
        ItemStack snake = new ItemStack(Material.RED_WOOL);
        ItemMeta snakemeta = snake.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Snake")) {
            snakemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Snake §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            snakemeta.addEnchant(Enchantment.DURABILITY,1,true);
            snakemeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else {
            snakemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Snake §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }
        // A single space string serves as a spacer, so the client renders an empty line between
        // the description, type and click-hint blocks.
        ArrayList<String> snakelore = new ArrayList<>();
        snakelore.add(" ");
        snakelore.add(lang.DESC);
        snakelore.add(lang.DESC_CHALLENGES3_SNAKE);
        snakelore.add(lang.DESC_CHALLENGES3_SNAKE2);
        snakelore.add(lang.DESC_CHALLENGES3_SNAKE3);
        snakelore.add(" ");
        snakelore.add(lang.EIG);
        snakelore.add(lang.EIG_TYPE_challenge);
        snakelore.add(" ");
        snakelore.add(lang.KLICK_STANDART);
        snakelore.add(" ");
        snakemeta.setLore(snakelore);
        // setItemMeta comes after every edit to the meta, so the name, glow and lore all reach the
        // stack before it is placed.
        snake.setItemMeta(snakemeta);
        menu1.setItem(10,snake);

        ItemStack arain = new ItemStack(Material.ANVIL);
        ItemMeta arainmeta = arain.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.AnvilRain")) {
            arainmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Anvil Rain §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            arainmeta.addEnchant(Enchantment.DURABILITY,1,true);
            arainmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else {
            arainmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Anvil Rain §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }
        ArrayList<String> arainlore = new ArrayList<>();
        arainlore.add(" ");
        arainlore.add(lang.DESC);
        arainlore.add(lang.DESC_CHALLENGES3_ANVIl);
        arainlore.add(" ");
        arainlore.add(lang.DESC_CHALLENGES3_ANVIl_TIPP);
        arainlore.add(" ");
        arainlore.add(lang.EIG);
        arainlore.add(lang.EIG_TYPE_challenge);
        arainlore.add(" ");
        arainlore.add(lang.KLICK_STANDART);
        arainlore.add(" ");
        arainmeta.setLore(arainlore);
        arain.setItemMeta(arainmeta);
        menu1.setItem(11,arain);

        ItemStack icod = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemMeta icodmeta = icod.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvClearOnDmg")) {
            // The challenge name is a literal string here and in the other toggles; only the
            // colour and the on/off word come from lang.
            icodmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Inventury Clear on Damage §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            icodmeta.addEnchant(Enchantment.DURABILITY,1,true);
            icodmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else {
            icodmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Inventury Clear on Damage §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }
        ArrayList<String> icodlore = new ArrayList<>();
        icodlore.add(" ");
        icodlore.add(lang.DESC);
        icodlore.add(lang.DESC_CHALLENGES3_INVCLEARONDMG);
        icodlore.add(" ");
        icodlore.add(lang.EIG);
        icodlore.add(lang.EIG_TYPE_challenge);
        icodlore.add(" ");
        icodlore.add(lang.KLICK_STANDART);
        icodlore.add(" ");
        icodmeta.setLore(icodlore);
        icod.setItemMeta(icodmeta);
        menu1.setItem(12,icod);

        ItemStack IitemRemOnJump = new ItemStack(Material.FEATHER);
        ItemMeta IitemRemOnJumpmeta = IitemRemOnJump.getItemMeta();
        // This challenge has a nested enabled key next to a damage key. When enabled, the stack
        // count shows the damage: a damage of 3 gives three feathers, while 0 or a negative value
        // falls back to one. When disabled, the count stays at the default of one.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")) {
            IitemRemOnJumpmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Toidi Challenge §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            IitemRemOnJumpmeta.addEnchant(Enchantment.DURABILITY,1,true);
            IitemRemOnJumpmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage") > 0) {
                IitemRemOnJump.setAmount(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage"));
            }else {
                IitemRemOnJump.setAmount(1);
            }
        }else {
            IitemRemOnJumpmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Toidi Challenge §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }

        ArrayList<String> IitemRemOnJumplore = new ArrayList<>();
        IitemRemOnJumplore.add(" ");
        IitemRemOnJumplore.add(lang.DESC);
        IitemRemOnJumplore.add(lang.DESC_CHALLENGES3_TOIDI1);
        IitemRemOnJumplore.add(lang.DESC_CHALLENGES3_TOIDI2);
        IitemRemOnJumplore.add(lang.DESC_CHALLENGES3_TOIDI3);
        IitemRemOnJumplore.add(" ");
        IitemRemOnJumplore.add(lang.EIG);
        IitemRemOnJumplore.add(lang.EIG_TYPE_challenge);
        IitemRemOnJumplore.add(" ");
        // The damage line is added in both states, so a disabled challenge still shows its stored
        // value, for example Damage: 0 HP.
        IitemRemOnJumplore.add(" §7Damage: §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.ItemRemOnJump.damage") + " HP");
        IitemRemOnJumplore.add(" ");
        // Three click hints follow: the standard toggle, then one each for raising and lowering
        // the damage by one.
        IitemRemOnJumplore.add(lang.KLICK_STANDART);
        IitemRemOnJumplore.add(lang.KLICK_ITEMREMONJUMP_LEFT_DAMAGE_ADD1);
        IitemRemOnJumplore.add(lang.KLICK_ITEMREMONJUMP_RIGHT_DAMAGE_REM1);
        IitemRemOnJumplore.add(" ");
        IitemRemOnJumpmeta.setLore(IitemRemOnJumplore);
        IitemRemOnJump.setItemMeta(IitemRemOnJumpmeta);
        menu1.setItem(21,IitemRemOnJump);

        ItemStack achieve = new ItemStack(Material.NETHER_STAR);
        ItemMeta achievemeta = achieve.getItemMeta();
        // Unlike the other toggles, on and off come from the integer itself, and any value above
        // zero counts as on. With DmgOnAchieve at 2, the name shows the on-word, the star glows
        // and the stack holds two. With 0 or less, it shows the off-word and keeps the default
        // count of one.
        if (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") > 0) {
            achievemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Damage On Achievement §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            achievemeta.addEnchant(Enchantment.DURABILITY,1,true);
            achievemeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            achieve.setAmount(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve"));
        }else {
            achievemeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Damage On Achievement §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }

        ArrayList<String> achievelore = new ArrayList<>();
        achievelore.add(" ");
        achievelore.add(lang.DESC);
        achievelore.add(lang.DESC_CHALLENGES3_DMGONACHIEVE);
        achievelore.add(" ");
        achievelore.add(lang.EIG);
        achievelore.add(lang.EIG_TYPE_challenge);
        achievelore.add(" ");
        // The same int is read again here, so the HP line shows the raw value even when it is zero
        // or negative.
        achievelore.add(" §7Damage: §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.DmgOnAchieve") + " HP");
        achievelore.add(" ");
        // No standard toggle hint here; the three hints cover adding, removing and switching the
        // damage off.
        achievelore.add(lang.KLICK_ACHIEVEDMG_LEFT_DAMAGE_ADD1);
        achievelore.add(lang.KLICK_ACHIEVEDMG_RIGHT_DAMAGE_REM1);
        achievelore.add(lang.KLICK_ACHIEVEDMG_OFF);
        achievelore.add(" ");
        achievemeta.setLore(achievelore);
        achieve.setItemMeta(achievemeta);
        menu1.setItem(13,achieve);

        ItemStack Wmlg = new ItemStack(Material.WATER_BUCKET);
        ItemMeta Wmlgmeta = Wmlg.getItemMeta();
        // The flag sits under WaterMLG.Enabled with a capital E, while the jump challenge uses a
        // lowercase enabled; each path must match the config key exactly.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {
            Wmlgmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Water MLG §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            Wmlgmeta.addEnchant(Enchantment.DURABILITY,1,true);
            Wmlgmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else {
            Wmlgmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Water MLG §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }

        ArrayList<String> Wmlglore = new ArrayList<>();
        Wmlglore.add(" ");
        Wmlglore.add(lang.DESC);
        Wmlglore.add(lang.DESC_CHALLENGES3_MLG);
        Wmlglore.add(" ");
        Wmlglore.add(lang.EIG);
        Wmlglore.add(lang.EIG_TYPE_challenge);
        Wmlglore.add(" ");
        // The two minute bounds are only displayed. With MinMinutes 2 and MaxMinutes 5, the lore
        // reads the frtime word followed by 2 and the sptime word followed by 5.
        Wmlglore.add(" §7"+lang.TRANSLATION__word_frtime+": §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.WaterMLG.MinMinutes"));
        Wmlglore.add(" §7"+lang.TRANSLATION__word_sptime+": §a" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen.WaterMLG.MaxMinutes"));
        Wmlglore.add(" ");
        // Left and right click carry separate hints here instead of the single standard hint.
        Wmlglore.add(lang.KLICK_LEFT_CHAGESTATUS);
        Wmlglore.add(lang.KLICK_RIGHT_SETTINGS);
        Wmlglore.add(" ");
        Wmlgmeta.setLore(Wmlglore);
        Wmlg.setItemMeta(Wmlgmeta);
        menu1.setItem(14,Wmlg);

        ItemStack shigh = new ItemStack(Material.ARROW);
        ItemMeta shighmeta = shigh.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.SameHigh")) {
            shighmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Same Heigh §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            shighmeta.addEnchant(Enchantment.DURABILITY,1,true);
            shighmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else {
            shighmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "Same Heigh §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }
        ArrayList<String> shighlore = new ArrayList<>();
        shighlore.add(" ");
        shighlore.add(lang.DESC);
        shighlore.add(lang.DESC_CHALLENGES3_SAMEHEIGHT);
        shighlore.add(" ");
        shighlore.add(lang.EIG);
        shighlore.add(lang.EIG_TYPE_challenge);
        shighlore.add(" ");
        shighlore.add(lang.KLICK_STANDART);
        shighlore.add(" ");
        shighmeta.setLore(shighlore);
        shigh.setItemMeta(shighmeta);
        menu1.setItem(15,shigh);

        ItemStack oneeat = new ItemStack(Material.COOKED_BEEF);
        ItemMeta oneeatmeta = oneeat.getItemMeta();
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneEat")) {
            oneeatmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "One Eat §7[§a"+ lang.TRANSLATION__word_an +"§7]");
            oneeatmeta.addEnchant(Enchantment.DURABILITY,1,true);
            oneeatmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else {
            oneeatmeta.setDisplayName(lang.COLOR_MENU_CHALLENGES + "One Eat §7[§c"+ lang.TRANSLATION__word_aus +"§7]");
        }
        ArrayList<String> oneeatlore = new ArrayList<>();
        oneeatlore.add(" ");
        oneeatlore.add(lang.DESC);
        oneeatlore.add(lang.DESC_CHALLENGES3_ONEEAT);
        oneeatlore.add(" ");
        oneeatlore.add(lang.EIG);
        oneeatlore.add(lang.EIG_TYPE_challenge);
        oneeatlore.add(" ");
        oneeatlore.add(lang.KLICK_STANDART);
        oneeatlore.add(" ");
        oneeatmeta.setLore(oneeatlore);
        oneeat.setItemMeta(oneeatmeta);
        menu1.setItem(16,oneeat);

        // Head.getUHead supplies a head item by key. The stack counts set on both page heads, 4
        // here and 2 below, show as numbers on the icons.
        ItemStack nextpage = Head.getUHead("forward");
        nextpage.setAmount(4);
        ItemMeta nextpagemeta = nextpage.getItemMeta();
        nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
        ArrayList<String> nextpagelore = new ArrayList<String>();
        nextpagelore.add(" ");
        nextpagelore.add(lang.PAGES_NEXT_DESC);
        nextpagelore.add(" ");
        nextpagemeta.setLore(nextpagelore);
        nextpage.setItemMeta(nextpagemeta);
        menu1.setItem(35, nextpage);

        // The back head goes in the bottom-left corner, mirroring the forward head in slot 35.
        ItemStack vorpage = Head.getUHead("backward");
        vorpage.setAmount(2);
        ItemMeta vorpagemeta = vorpage.getItemMeta();
        vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
        ArrayList<String> vorpagelore = new ArrayList<String>();
        vorpagelore.add(" ");
        vorpagelore.add(lang.PAGES_BACK_DESC);
        vorpagelore.add(" ");
        vorpagemeta.setLore(vorpagelore);
        vorpage.setItemMeta(vorpagemeta);
        menu1.setItem(27, vorpage);

        // lang.actions supplies the material of a nameless filler. Its name is a single space, so
        // hovering shows no readable text. The same stack is passed to the six slots around slot
        // 21.
        ItemStack action = new ItemStack(lang.actions);
        ItemMeta actionmeta = action.getItemMeta();
        actionmeta.setDisplayName(" ");
        action.setItemMeta(actionmeta);
        menu1.setItem(19,action);
        menu1.setItem(20,action);
        menu1.setItem(22,action);
        menu1.setItem(23,action);
        menu1.setItem(24,action);
        menu1.setItem(25,action);

        // The placeholder differs from the action filler only by its material and one lore line
        // from lang.
        ItemStack platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        ArrayList<String> phlore = new ArrayList<>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);

        // The top row 0 to 8, the side slots 9, 17, 18 and 26, and the bottom row 28 to 34 take
        // the placeholder. Slots 27 and 35 stay with the page heads set above.
        menu1.setItem(0,platzhalter);
        menu1.setItem(1,platzhalter);
        menu1.setItem(2,platzhalter);
        menu1.setItem(3,platzhalter);
        menu1.setItem(4,platzhalter);
        menu1.setItem(4,platzhalter);
        menu1.setItem(5,platzhalter);
        menu1.setItem(6,platzhalter);
        menu1.setItem(7,platzhalter);
        menu1.setItem(8,platzhalter);
        menu1.setItem(9,platzhalter);
        menu1.setItem(17,platzhalter);
        menu1.setItem(18,platzhalter);
        menu1.setItem(26,platzhalter);
        menu1.setItem(28,platzhalter);
        menu1.setItem(29,platzhalter);
        menu1.setItem(30,platzhalter);
        menu1.setItem(31,platzhalter);
        menu1.setItem(32,platzhalter);
        menu1.setItem(33,platzhalter);
        menu1.setItem(34,platzhalter);

        // Opening comes only after every slot is filled, so the player is shown the finished menu.
        p.openInventory(menu1);

    }
}
