/*
 * Runs a challenge in which every living mob type in a fixed list must die near a player. Progress
 * survives restarts because the names of killed types are kept in the KillAllMobsConfig "Mobs"
 * list. onEnable builds the in-memory toKill list from getEntitysToKill minus those stored names.
 * onDeath hands a type to registerMob when one of its mobs dies within 10 blocks of an online
 * player in the same world, and registerMob stores the name, announces it and declares the win
 * once toKill is empty. The /moboverview command opens a two-page 54-slot chest view of all types,
 * and toKill must be built by onEnable before onDeath, getGui or getMobHead run.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.configs.KillAllMobsConfig;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;
import de.Dratelor.ss.utils.items.ItemBuilder;
import de.Dratelor.ss.utils.items.heads.Head;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KillAllMobsChallenge implements Listener, CommandExecutor {

    /**
     * Path of the main-config boolean that switches this challenge on; onDeath, onCommand and
     * getItem each read it live on every call instead of caching it.
     */
    public static String configString = "Challenges.Geschafft.KillAllMobs";
    /**
     * Types whose death is still needed; filled by onEnable and set to null by onDisable, so it is
     * only usable between those two calls.
     */
    private static List<EntityType> toKill;


    public static void onEnable(){

        toKill = new ArrayList<>();

        // setup appends to the list created just above, so calling onEnable again starts from an
        // empty list instead of adding duplicates.
        setup();
    }


    public static void onDisable() {

        toKill.clear();
        toKill = null;

    }

    @EventHandler
    public static void onDeath(EntityDeathEvent event) {

        // Deaths only count while the challenge framework is both enabled and started and this
        // challenge's own config flag is set.
        if (!Challenge.isEneabled() || !Challenge.isStarted())
            return;

        if (!Main.getPlugin().getConfig().getBoolean(configString))
            return;

        if (!(event.getEntity() instanceof LivingEntity))
            return;

        // A death counts once even with several players nearby, because the first player within 10
        // blocks triggers registerMob and the method returns. Types already removed from toKill
        // are ignored, so killing the same type again does nothing.
        for (Player p : Bukkit.getOnlinePlayers()) {

            if (toKill.contains(event.getEntity().getType())) {

                // Worlds are compared first because Location.distance throws
                // IllegalArgumentException for locations in different worlds.
                if (event.getEntity().getWorld().equals(p.getWorld())
                        && event.getEntity().getLocation().distance(p.getLocation()) <= 10) {

                    registerMob(event.getEntity().getType());

                    return;
                }
            }

        }
    }

    /**
     * Starts from every eligible type and removes each one whose exact enum name appears in the
     * stored "Mobs" list. Stored names that match no EntityType are skipped, so a run picks up
     * where the saved list left off.
     */
    private static void setup() {

        for (EntityType entityType : KillAllMobsChallenge.getEntitysToKill()) {

            toKill.add(entityType);

        }

        for (String mob : KillAllMobsConfig.getConfig().getStringList("Mobs")) {

            for (EntityType entityType : EntityType.values()) {

                if (entityType.name().equals(mob)) {

                    toKill.remove(entityType);

                }

            }

        }

    }

    /**
     * Removes the stored "Mobs" key and saves; toKill in memory is not touched, so the full list
     * only comes back the next time onEnable runs setup.
     */
    public static void resetConfig(){

        KillAllMobsConfig.getConfig().set("Mobs", null);

        KillAllMobsConfig.saveConfig();
    }

    /**
     * Appends the type name to the stored list and saves it before removing the type from toKill.
     * Every online player then gets a title naming the mob; the last type left wins the challenge.
     */
    private static void registerMob(EntityType mob){

        String name = mob.name();

        // The stored list is rebuilt with the new name appended; a name is added at most once per
        // run because onDeath only calls this for types still in toKill.
        ArrayList<String> mobs = new ArrayList<>();
        for (String m : KillAllMobsConfig.getConfig().getStringList("Mobs"))
            mobs.add(m);

        mobs.add(name);

        KillAllMobsConfig.getConfig().set("Mobs" , mobs);

        KillAllMobsConfig.saveConfig();

        toKill.remove(mob);

        for (Player p : Bukkit.getOnlinePlayers())
            Title.send(p, "" ,  "§9" + Utils.getEnumName(mob.name()) + " §7killed" , 1, 2, 1);

        // Win branch: the timer is paused, everyone gets the win title, and the chat summary shows
        // the elapsed time taken from Timer.getCurrentSeconds.
        if (toKill.isEmpty()) {
            Timer.pause(false);
            for (Player p : Bukkit.getOnlinePlayers())
                Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_KILLALLMOBS);
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
            Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
            Bukkit.broadcastMessage(" ");
            Bukkit.broadcastMessage(" ");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only players get a response; other senders fall through to the final return true with no
        // message. Returning false on extra arguments makes Bukkit also show the command's usage
        // text.
        if (sender instanceof Player){

            if (args.length > 0){

                sender.sendMessage(lang.touse + " §c/moboverview");
                return false;
            }

            if (!Main.getPlugin().getConfig().getBoolean(configString)) {

                sender.sendMessage(lang.KILLALLMOBS_NOTACTIVE);
                return true;
            }

            Player p = (Player) sender;

            // Always opens page 1; page 2 is reached through the arrow in slot 53.
            p.openInventory(getGui(p, 1));

            return true;

        }

        return true;
    }

    /**
     * Builds the menu icon for this challenge; when it is active the item gets a hidden
     * enchantment so it glows, and the name carries the on or off word from lang.
     */
    public static ItemStack getItem(){

        ItemStack item = new ItemStack(Material.SKELETON_SKULL);
        ItemMeta meta = item.getItemMeta();

        if (Main.getPlugin().getConfig().getBoolean(configString)) {
            meta.setDisplayName(lang.COLOR_MENU_WIN + "Kill All Mobs §7[§a" + lang.TRANSLATION__word_an + "§7]");
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            meta.setDisplayName(lang.COLOR_MENU_WIN + "Kill All Mobs §7[§c" + lang.TRANSLATION__word_aus + "§7]");
        }
        ArrayList<String> lore = new ArrayList<>();
        lore.add(" ");
        lore.add(lang.DESC);
        lore.add(lang.DESC_WIN2_KILLALLMOBS);
        lore.add(lang.DESC_WIN2_KILLALLMOBS2);
        lore.add(" ");
        lore.add(lang.DESC_WIN2_KILLALLMOBS_TIPP);
        lore.add(" ");
        lore.add(lang.EIG);
        lore.add(lang.EIG_TYPE_WIN);
        lore.add(" ");
        lore.add(lang.KLICK_STANDART);
        lore.add(" ");
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Slots 0-44 hold mob items and the bottom row 45-53 comes from prepareInventory. The page
     * number is part of the title, which onPageSwitch compares exactly, so the title text and
     * those checks must change together.
     */
    public static Inventory getGui(Player p, int page){

        Inventory gui = Bukkit.createInventory(null, 54, "§9KillAllMobs §8» §7Overview §8" + page);

        List<EntityType> entitys = new ArrayList<>();

        for (EntityType entityType : getEntitysToKill()) {

            if (entityType.isAlive())
                entitys.add(entityType);
        }

        prepareInventory(gui, page);

        int slot = 0;

        // With, say, 70 types, page 1 fills slots 0-44 with the first 45, and page 2 drops those
        // 45 and shows the remaining 25 in slots 0-24. Any other page number gets only the bottom
        // row.
        switch (page) {

            default:
                break;

            case 1:

                for (EntityType type : entitys) {

                    gui.setItem(slot, getMobHead(type.name()));

                    slot++;

                    if (slot == 45) return gui;
                }
                break;

            case 2:

                // subList(0, 45) needs at least 45 types in the list, otherwise it throws
                // IndexOutOfBoundsException.
                entitys.subList(0 ,45).clear();

                for (EntityType type : entitys) {

                    gui.setItem(slot, getMobHead(type.name()));

                    slot++;

                    if (slot == 45) return gui;
                }

                break;
        }

       return gui;
    }

    /**
     * The icon depends on toKill: a type still needed shows its head from Head.getMobHead, or a
     * plain player head when that returns null, and a killed type shows lime glass.
     * EntityType.valueOf throws IllegalArgumentException for a name that is not an enum constant.
     * The lore is German only when Utils.getLanguage() is exactly "DE_de".
     */
    public static ItemStack getMobHead(String mobname){

        EntityType mob = EntityType.valueOf(mobname);

        if (toKill.contains(mob)){

            if (Head.getMobHead(mobname) != null){

                return new ItemBuilder(Head.getMobHead(mobname)).setDisplayName("§7" + Utils.getEnumName(mobname)).
                        setLore("" , Utils.getLanguage().equals("DE_de") ? " §eDieser Mob muss getötet werden" : " §eThis mob must be killed").build();

            }else {

                return new ItemBuilder(Material.PLAYER_HEAD).setDisplayName("§7" + Utils.getEnumName(mobname)).
                        setLore("" , Utils.getLanguage().equals("DE_de") ? " §eDieser Mob muss getötet werden" : " §eThis mob must be killed").build();

            }

        }else {

            return new ItemBuilder(Material.LIME_STAINED_GLASS).setDisplayName("§7" + Utils.getEnumName(mobname)).
                    setLore("" , Utils.getLanguage().equals("DE_de") ? " §aDieser Mob wurde getötet" : " §aThis mob has been killed").build();
        }
    }

    /**
     * Fills slots 45-53 with the placeholder, then puts the back arrow in 45 for pages above 1 and
     * the forward arrow in 53 for pages below 2. Page 1 therefore gets only forward and page 2
     * only back, matching the two slots onPageSwitch reacts to.
     */
    public static void prepareInventory(Inventory gui, int page){

        ItemStack Platzhalter = new ItemStack(lang.placeholder);
        ItemMeta phmeta = Platzhalter.getItemMeta();
        phmeta.setDisplayName(" ");
        Platzhalter.setItemMeta(phmeta);

        ItemStack nextpage = Head.getUHead("forward");
        ItemMeta nextpagemeta = nextpage.getItemMeta();
        nextpagemeta.setDisplayName(lang.PAGES_NEXT_NAME);
        ArrayList<String> nextpagelore = new ArrayList<>();
        nextpagelore.add(" ");
        nextpagelore.add(lang.PAGES_NEXT_DESC);
        nextpagelore.add(" ");
        nextpagemeta.setLore(nextpagelore);
        nextpage.setItemMeta(nextpagemeta);

        ItemStack vorpage = Head.getUHead("backward");
        ItemMeta vorpagemeta = vorpage.getItemMeta();
        vorpagemeta.setDisplayName(lang.PAGES_BACK_NAME);
        ArrayList<String> vorpagelore = new ArrayList<>();
        vorpagelore.add(" ");
        vorpagelore.add(lang.PAGES_BACK_DESC);
        vorpagelore.add(" ");
        vorpagemeta.setLore(vorpagelore);
        vorpage.setItemMeta(vorpagemeta);

        for (int i = 45; i < 54; i++)
                gui.setItem(i, Platzhalter);

        if (page > 1)
            gui.setItem(45 , vorpage);
        if (page < 2)
            gui.setItem(53 , nextpage);

    }

    @EventHandler
    public void onPageSwitch(InventoryClickEvent event){

        // Clicks on empty slots return before any title check, so they are not cancelled.
        if (event.getCurrentItem() == null)
            return;

        if (event.getClickedInventory().getType() != InventoryType.CHEST)
            return;

        // Every click in either overview page is cancelled so no item can be taken out. Only slot
        // 53 on page 1 and slot 45 on page 2 switch pages, with a bass note as feedback.
        if (event.getView().getTitle().equals("§9KillAllMobs §8» §7Overview §81")){

            event.setCancelled(true);

            if (event.getSlot() == 53){

                Player p = (Player) event.getWhoClicked();
                p.openInventory(getGui(p, 2));
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
                return;
            }

        }

        if (event.getView().getTitle().equals("§9KillAllMobs §8» §7Overview §82")){

            event.setCancelled(true);

            if (event.getSlot() == 45){

                Player p = (Player) event.getWhoClicked();
                p.openInventory(getGui(p, 1));
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
            }

        }
    }

    /**
     * Recomputed on every call from EntityType.values(): each type whose isAlive is true, minus
     * the exclusions below. setup and getGui both use it, so changing the exclusions changes the
     * goal and the overview together.
     */
    public static List<EntityType> getEntitysToKill(){
        List<EntityType> list = new ArrayList<>();

        for (EntityType entityType : EntityType.values())
            if (entityType.isAlive())
                list.add(entityType);

        list.remove(EntityType.ARMOR_STAND);
        list.remove(EntityType.PLAYER);
        list.remove(EntityType.ZOMBIE_HORSE);
        list.remove(EntityType.GIANT);
        // Referencing an enum constant that the running server's EntityType lacks throws
        // NoSuchFieldError; catching it lets the list still be returned.
        try{list.remove(EntityType.TRADER_LLAMA);}catch (NoSuchFieldError e){}

        return list;
    }

}
