/*
 * Builds and opens the first page of a 36-slot menu of challenge win conditions. Each condition's
 * name and glow reflect a setting read from the plugin config when the menu is opened. Every
 * condition item goes through the same steps: choose a Material, read a config value, set a name
 * with a green on tag or a red off tag, add a hidden enchantment only when the condition is on,
 * then attach lore and place the item in a fixed slot. Seven conditions fill slots 10 to 16, the
 * crafting condition goes to 23, a forward head goes to 35, and a shared filler covers all
 * remaining slots before the inventory opens.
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

public class Geschafft {
    public static void openGUI (Player p) {
        // Nine columns by four rows give slot indices 0 to 35. The inventory has no holder, and
        // its title comes from the language constants.
        Inventory getItems = Bukkit.createInventory(null, 4*9, lang.GUI_NAME_GESCHAFFT1);

        ItemStack ender = new ItemStack(Material.DRAGON_EGG);
        ItemMeta endermeta = ender.getItemMeta();
        // getBoolean returns false for a missing key, so a setting that is absent from the config
        // shows the item as off.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Enderdragon")) {
            endermeta.setDisplayName(lang.COLOR_MENU_WIN + "Enderdragon " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            // The enchantment is added at level 1 with the level restriction ignored. Together
            // with HIDE_ENCHANTS, this gives the item the enchantment glint without showing an
            // enchantment line, so conditions that are on stand out visually.
            endermeta.addEnchant(Enchantment.DURABILITY, 1, true);
            endermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            // The off branch changes only the colour and word of the status tag. It adds no
            // enchantment, so the item renders without a glint.
            endermeta.setDisplayName(lang.COLOR_MENU_WIN + "Enderdragon " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> enderlore= new ArrayList<String>();
        enderlore.add(" ");
        // The simple conditions share this lore layout: a blank line, a description header with
        // two text lines, a blank line, a type header with the win-type line, a blank line, the
        // default click hint, and a final blank line. Blank lines are a single space.
        enderlore.add(lang.DESC);
        enderlore.add(lang.DESC_WIN_DRGON);
        enderlore.add(lang.DESC_WIN_DRGON2);
        enderlore.add(" ");
        enderlore.add(lang.EIG);
        enderlore.add(lang.EIG_TYPE_WIN);
        enderlore.add(" ");
        enderlore.add(lang.KLICK_STANDART);
        enderlore.add(" ");
        endermeta.setLore(enderlore);
        ender.setItemMeta(endermeta);

        // Slot 10 is the first column after the left edge of the second row. The next six
        // conditions take slots 11 to 16 in the order they are built.
        getItems.setItem(10, ender);


        ItemStack wither = new ItemStack(Material.NETHER_STAR);
        ItemMeta withermeta = wither.getItemMeta();
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Wither")) {
            withermeta.setDisplayName(lang.COLOR_MENU_WIN + "Wither " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            withermeta.addEnchant(Enchantment.DURABILITY, 1, true);
            withermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            withermeta.setDisplayName(lang.COLOR_MENU_WIN + "Wither " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> witherlore= new ArrayList<String>();
        witherlore.add(" ");
        witherlore.add(lang.DESC);
        witherlore.add(lang.DESC_WIN_Wither);
        witherlore.add(lang.DESC_WIN_Wither2);
        witherlore.add(" ");
        witherlore.add(lang.EIG);
        witherlore.add(lang.EIG_TYPE_WIN);
        witherlore.add(" ");
        witherlore.add(lang.KLICK_STANDART);
        witherlore.add(" ");
        withermeta.setLore(witherlore);
        wither.setItemMeta(withermeta);

        getItems.setItem(11, wither);

        ItemStack elder = new ItemStack(Material.PRISMARINE_SHARD);
        ItemMeta eldermeta = elder.getItemMeta();
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Elderguardian")) {
            eldermeta.setDisplayName(lang.COLOR_MENU_WIN + "Elderguardian " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            eldermeta.addEnchant(Enchantment.DURABILITY, 1, true);
            eldermeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            eldermeta.setDisplayName(lang.COLOR_MENU_WIN + "Elderguardian " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> elderlore= new ArrayList<String>();
        elderlore.add(" ");
        elderlore.add(lang.DESC);
        elderlore.add(lang.DESC_WIN_ELDER);
        elderlore.add(lang.DESC_WIN_ELDER2);
        elderlore.add(" ");
        elderlore.add(lang.EIG);
        elderlore.add(lang.EIG_TYPE_WIN);
        elderlore.add(" ");
        elderlore.add(lang.KLICK_STANDART);
        elderlore.add(" ");
        eldermeta.setLore(elderlore);
        elder.setItemMeta(eldermeta);

        getItems.setItem(12, elder);

        ItemStack dia = new ItemStack(Material.DIAMOND_ORE);
        ItemMeta diameta = dia.getItemMeta();
        // The on state comes from its own boolean key, and the label is a fixed English text like
        // the ones above.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.MineDiamondOre")) {
            diameta.setDisplayName(lang.COLOR_MENU_WIN + "Mine Diamonds " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            diameta.addEnchant(Enchantment.DURABILITY, 1, true);
            diameta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            diameta.setDisplayName(lang.COLOR_MENU_WIN + "Mine Diamonds " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> dialore= new ArrayList<String>();
        dialore.add(" ");
        dialore.add(lang.DESC);
        dialore.add(lang.DESC_WIN_DIAS);
        dialore.add(lang.DESC_WIN_DIAS2);
        dialore.add(" ");
        dialore.add(lang.EIG);
        dialore.add(lang.EIG_TYPE_WIN);
        dialore.add(" ");
        dialore.add(lang.KLICK_STANDART);
        dialore.add(" ");
        diameta.setLore(dialore);
        dia.setItemMeta(diameta);

        getItems.setItem(13, dia);

        ItemStack collectitems = new ItemStack(Material.STICK);
        ItemMeta collectitemsmeta = collectitems.getItemMeta();
        // Unlike the simple flags, this condition reads its on/off state from an Enabled subkey.
        // That subkey sits next to a separate items count key, which the lore below displays.
        if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")){
            collectitemsmeta.setDisplayName(lang.COLOR_MENU_WIN + "Collect Items " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            collectitemsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            collectitemsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            collectitemsmeta.setDisplayName(lang.COLOR_MENU_WIN + "Collect Items " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> collectitemslore= new ArrayList<String>();
        collectitemslore.add(" ");
        collectitemslore.add(lang.DESC);
        collectitemslore.add(lang.DESC_WIN_COLLECTITEMS);
        collectitemslore.add(lang.DESC_WIN_COLLECTITEMS2);
        collectitemslore.add(" ");
        collectitemslore.add(lang.EIG);
        collectitemslore.add(lang.EIG_TYPE_WIN);
        collectitemslore.add(" ");
        // The configured count is read with getInt, so a value of 64 renders as Items: 64 Items,
        // and a missing key renders as 0.
        collectitemslore.add("§8» §7Items: §a" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.CollectItems.items") + " Items");
        collectitemslore.add(" ");
        // This item shows two click hints, from the left-click and right-click language keys, in
        // place of the single default hint.
        collectitemslore.add(lang.KLICK_LEFT_CHAGESTATUS);
        collectitemslore.add(lang.KLICK_RIGHT_SETTINGS);
        collectitemslore.add(" ");
        collectitemsmeta.setLore(collectitemslore);
        collectitems.setItemMeta(collectitemsmeta);

        getItems.setItem(14, collectitems);

        ItemStack craftitems = new ItemStack(Material.CRAFTING_TABLE);
        ItemMeta craftitemsmeta = craftitems.getItemMeta();
        // There is no separate flag here. The condition counts as on when the configured number is
        // above zero, so a value of 0 or a missing key shows it as off. The lore prints the same
        // key as an int, for example 12 renders as Items: 12 Items.
        if (Main.getPlugin().getConfig().getDouble("Challenges.Geschafft.Craftitems") > 0){
            craftitemsmeta.setDisplayName(lang.COLOR_MENU_WIN + "Craft Items " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            craftitemsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            craftitemsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            craftitemsmeta.setDisplayName(lang.COLOR_MENU_WIN + "Craft Items " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> craftitemslore= new ArrayList<String>();
        craftitemslore.add(" ");
        craftitemslore.add(lang.DESC);
        craftitemslore.add(lang.DESC_WIN_CRAFTITEMS);
        craftitemslore.add(lang.DESC_WIN_CRAFTITEMS2);
        craftitemslore.add(" ");
        craftitemslore.add(lang.EIG);
        craftitemslore.add(lang.EIG_TYPE_WIN);
        craftitemslore.add(" ");
        craftitemslore.add("§8» §7Items: §a" + Main.getPlugin().getConfig().getInt("Challenges.Geschafft.Craftitems") + " Items");
        craftitemslore.add(" ");
        // The lore lists four step hints, plus and minus 1 and plus and minus 10 with shift,
        // followed by a removal hint. This method only displays these hints and reacts to no
        // clicks.
        craftitemslore.add(lang.KLICK_LEFT_ADD1);
        craftitemslore.add(lang.KLICK_SHIFT_LEFT_ADD10);
        craftitemslore.add(lang.KLICK_RIGHT_REM1);
        craftitemslore.add(lang.KLICK_SHIFT_RIGHT_REM10);
        craftitemslore.add(lang.CRAFTITEMS_TO_REM);
        craftitemslore.add(" ");
        craftitemsmeta.setLore(craftitemslore);
        craftitems.setItemMeta(craftitemsmeta);

        // This item goes to slot 23 in the third row, outside the run of slots 10 to 16 used by
        // the other conditions.
        getItems.setItem(23, craftitems);



        ItemStack bingo = new ItemStack(Material.YELLOW_WOOL);
        ItemMeta bingometa = bingo.getItemMeta();
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")) {
            bingometa.setDisplayName(lang.COLOR_MENU_WIN + "Bingo " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            bingometa.addEnchant(Enchantment.DURABILITY, 1, true);
            bingometa.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            bingometa.setDisplayName(lang.COLOR_MENU_WIN + "Bingo " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> bingolore= new ArrayList<String>();
        bingolore.add(" ");
        bingolore.add(lang.DESC);
        bingolore.add(lang.DESC_WIN_BINGO);
        bingolore.add(lang.DESC_WIN_BINGO2);
        bingolore.add(" ");
        // Bingo and the search condition add a two-line tip block between the description and the
        // type lines.
        bingolore.add(lang.DESC_WIN_BINGO_TIPP);
        bingolore.add(lang.DESC_WIN_BINGO_TIPP2);
        bingolore.add(" ");
        bingolore.add(lang.EIG);
        bingolore.add(lang.EIG_TYPE_WIN);
        bingolore.add(" ");
        bingolore.add(lang.KLICK_STANDART);
        bingolore.add(" ");
        bingometa.setLore(bingolore);
        bingo.setItemMeta(bingometa);

        getItems.setItem(15, bingo);

        ItemStack sds = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
        ItemMeta sdsmeta = sds.getItemMeta();
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.SelteneDingeSuchen")) {
            // The name comes from a translation constant rather than the fixed English labels used
            // by the other conditions. Its on/off handling follows the same boolean pattern.
            sdsmeta.setDisplayName(lang.COLOR_MENU_WIN + lang.TRANSLATION__seltenedingesuchen + " " + "§7[§a" + lang.TRANSLATION__word_an + "§7]");
            sdsmeta.addEnchant(Enchantment.DURABILITY, 1, true);
            sdsmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }else{
            sdsmeta.setDisplayName(lang.COLOR_MENU_WIN + lang.TRANSLATION__seltenedingesuchen + " " + "§7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> sdslore= new ArrayList<String>();
        sdslore.add(" ");
        sdslore.add(lang.DESC);
        sdslore.add(lang.DESC_WIN_SEARCH);
        sdslore.add(lang.DESC_WIN_SEARCH2);
        sdslore.add(" ");
        sdslore.add(lang.DESC_WIN_SEARCH_TIPP);
        sdslore.add(lang.DESC_WIN_SEARCH_TIPP2);
        sdslore.add(" ");
        sdslore.add(lang.EIG);
        sdslore.add(lang.EIG_TYPE_WIN);
        sdslore.add(" ");
        sdslore.add(lang.KLICK_STANDART);
        sdslore.add(" ");
        sdsmeta.setLore(sdslore);
        sds.setItemMeta(sdsmeta);

        getItems.setItem(16, sds);


        //Next Page Head
        ItemStack nextpage = Head.getUHead("forward");
        // A stack size of 2 makes the number 2 appear on the icon.
        nextpage.setAmount(2);
        ItemMeta nextpagemeta = nextpage.getItemMeta();
        nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
        ArrayList<String> nextpagelore= new ArrayList<String>();
        nextpagelore.add(" ");
        nextpagelore.add(lang.PAGES_NEXT_DESC);
        nextpagelore.add(" ");
        nextpagemeta.setLore(nextpagelore);
        nextpage.setItemMeta(nextpagemeta);

        getItems.setItem(35, nextpage);

        //VOR Page Head
        ItemStack vorpage = Head.getUHead("backward");
        ItemMeta vorpagemeta = vorpage.getItemMeta();
        vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
        ArrayList<String> vorpagelore= new ArrayList<String>();
        vorpagelore.add(" ");
        vorpagelore.add(lang.PAGES_BACK_DESC);
        vorpagelore.add(" ");
        vorpagemeta.setLore(vorpagelore);
        vorpage.setItemMeta(vorpagemeta);

        ItemStack commingsoon = new ItemStack(Material.BARRIER);
        ItemMeta commingsoonmeta = commingsoon.getItemMeta();
        commingsoonmeta.setDisplayName("§cComming soon!");

        ArrayList<String> commingsoonlore= new ArrayList<String>();
        commingsoonlore.add(" ");
        commingsoonlore.add(lang.ITEM_COMMING_SUGGESTIONS);
        commingsoonlore.add(lang.ITEM_COMMING_DISCORD);
        commingsoonlore.add(" ");
        commingsoonmeta.setLore(commingsoonlore);
        commingsoon.setItemMeta(commingsoonmeta);


        //SYS
        ItemStack platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        ArrayList<String> phlore = new ArrayList<String>();
        phlore.add(lang.PAGES_MENU_DESC);
        phmeta.setLore(phlore);
        platzhalter.setItemMeta(phmeta);

        //Platzhalter
        getItems.setItem(27, platzhalter);

        getItems.setItem(0, platzhalter);
        getItems.setItem(1, platzhalter);
        getItems.setItem(2, platzhalter);
        getItems.setItem(3, platzhalter);
        getItems.setItem(4, platzhalter);
        getItems.setItem(4, platzhalter);
        getItems.setItem(5, platzhalter);
        getItems.setItem(6, platzhalter);
        getItems.setItem(7, platzhalter);
        getItems.setItem(8, platzhalter);
        getItems.setItem(9, platzhalter);
        getItems.setItem(17, platzhalter);
        getItems.setItem(18, platzhalter);
        getItems.setItem(19, platzhalter);
        getItems.setItem(20, platzhalter);
        getItems.setItem(21, platzhalter);
        getItems.setItem(22, platzhalter);
        getItems.setItem(24, platzhalter);
        getItems.setItem(25, platzhalter);
        getItems.setItem(26, platzhalter);
        getItems.setItem(28, platzhalter);
        getItems.setItem(29, platzhalter);
        getItems.setItem(30, platzhalter);
        getItems.setItem(31, platzhalter);
        getItems.setItem(32, platzhalter);
        getItems.setItem(33, platzhalter);
        getItems.setItem(34, platzhalter);


        // The inventory is opened only after all 36 slots hold an item.
        p.openInventory(getItems);
    }
}
