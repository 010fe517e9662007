/*
 * Owns the settings GUI: a main-menu inventory with category entries plus disable-all and info,
 * and paged SettingsInventory lists of the registered mods grouped by their GuiMenu. The
 * constructor registers this object for click events, and buildInventories must run before
 * openSettings, since the menu and its title are only set by buildMenu. buildInventories rebuilds
 * all pages from the manager's registered mods, and onInteractWithMenu recognizes the menu by its
 * title and sends each click to page 1 of a category or to a manager action.
 */
package de.dratelor.challenges.challenge.manager.gui;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.ChallengeManager;
import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GuiManager implements Listener {

    protected ChallengeSystem main = ChallengeSystem.getPlugin();

    protected ChallengeManager manager;

    /**
     * Slot count of the main-menu inventory: 36, four rows of nine.
     */
    public final static int size = 36;

    private Inventory menu;
    private String menuTitle;

    /**
     * Category pages from the last buildInventories call, in creation order;
     * getInventoriesWithPage looks pages up here.
     */
    private final List<SettingsInventory> inventories = new ArrayList<>();

    public GuiManager(@Nonnull ChallengeManager manager) {
        this.manager = manager;
        main.addEventListener(this);
    }

    public void openSettings(Player player) {
        player.openInventory(menu);
    }

    /**
     * The map is empty for a category without mods, so a lookup of page 1 returns null, which the
     * click handler wraps in Optional. If two pages shared a number, the later one in the list
     * would replace the earlier.
     */
    public HashMap<Integer, SettingsInventory> getInventoriesWithPage(GuiMenu type) {
        HashMap<Integer, SettingsInventory> l = new HashMap<>();
        for(SettingsInventory i : inventories) {
            if(i.getType() == type)
                l.put(i.getPage(), i);
        }

        return l;
    }

    /**
     * Category titles end with a {0} placeholder for the page number; the main-menu title has
     * none, and any GuiMenu without a case gets N/A.
     */
    public static String getGuiTitle(GuiMenu type) {
        return switch(type) {
            case MENU -> Message.getGuiMenuName("menu").toString();
            case GOAL -> Message.getGuiMenuName("goals").toString() + " " + Utils.colorByte +
                    "8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
            case FAIL -> Message.getGuiMenuName("fails").toString() + " " + Utils.colorByte +
                    "8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
            case CHALLENGE -> Message.getGuiMenuName("challenges").toString() + " " + Utils.colorByte +
                    "8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
            case SETTING -> Message.getGuiMenuName("settings").toString() + " " + Utils.colorByte +
                    "8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
            case TEAM_VS -> Message.getGuiMenuName("team-vs").toString() + " " + Utils.colorByte +
                    "8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
            default -> "N/A";
        };
    }

    /**
     * prepareInventory runs first, so only the menu's own slots stay empty; addItemToInventory
     * then puts the n-th item into the n-th lowest empty slot. The call order therefore decides
     * placement and must line up with the slots onInteractWithMenu handles: 10 goals, 11 fails, 13
     * team-vs, 15 challenges, 16 settings, 27 disable-all, 31 info.
     */
    private void buildMenu() {
        menuTitle = getGuiTitle(GuiMenu.MENU);
        menu = Bukkit.createInventory(null, size, menuTitle);
        prepareInventory(menu, GuiMenu.MENU);

        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.GOALS), menu);
        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.FAILS), menu);
        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.TEAM_VS), menu);
        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.CHALLENGES), menu);
        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.SETTINGS), menu);
        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.DISABLE_ALL), menu);
        addItemToInventory(GuiItemBuilder.createMenuItems(GuiItemBuilder.MenuItem.NONE), menu);
    }

    public void buildInventories() {
        // Unregisters the previous pages' event handlers before dropping them, so a rebuild does
        // not leave old pages reacting to clicks.
        for (SettingsInventory old : inventories) HandlerList.unregisterAll(old);
        inventories.clear();
        buildMenu();

        int goalpage = 1;
        int failspage = 1;
        int teamvspage = 1;
        int challengespage = 1;
        int settingspage = 1;

        ArrayList<IMod> 
                goals = new ArrayList<>(),
                fails = new ArrayList<>(),
                teamvs = new ArrayList<>(),
                challenges = new ArrayList<>(),
                settings = new ArrayList<>();

        // Mods go into one list per category; whenever a list reaches 14 it becomes the next page
        // and is cleared. Example: 30 goal mods make pages 1 and 2 with 14 each here, and the
        // remaining 2 become page 3 below. A mod whose menu matches no case, such as MENU, gets no
        // page.
        for(IMod mod : manager.getRegisteredMods()) {
            GuiMenu type = mod.getMenu();
            switch (type)  {
                case GOAL -> {
                    goals.add(mod);
                    if(goals.size() >= 14) {
                        addInventory(new SettingsInventory(this, type, goalpage, goals));
                        goals.clear();
                        goalpage++;
                    }
                }
                case FAIL -> {
                    fails.add(mod);
                    if(fails.size() >= 14) {
                        addInventory(new SettingsInventory(this, type, failspage, fails));
                        fails.clear();
                        failspage++;
                    }
                }
                case CHALLENGE -> {
                    challenges.add(mod);
                    if(challenges.size() >= 14) {
                        addInventory(new SettingsInventory(this, type, challengespage, challenges));
                        challenges.clear();
                        challengespage++;
                    }
                }
                case SETTING -> {
                    settings.add(mod);
                    if(settings.size() >= 14) {
                        addInventory(new SettingsInventory(this, type, settingspage, settings));
                        settings.clear();
                        settingspage++;
                    }
                }
                case TEAM_VS -> {
                    teamvs.add(mod);
                    if(teamvs.size() >= 14) {
                        addInventory(new SettingsInventory(this, type, teamvspage, teamvs));
                        teamvs.clear();
                        teamvspage++;
                    }
                }
            }
        }

        // Leftovers that did not fill a page of 14 form the last page of their category; an empty
        // list adds no page.
        if(!goals.isEmpty())
            addInventory(new SettingsInventory(this, GuiMenu.GOAL, goalpage, goals));
        if(!fails.isEmpty())
            addInventory(new SettingsInventory(this, GuiMenu.FAIL, failspage, fails));
        if(!teamvs.isEmpty())
            addInventory(new SettingsInventory(this, GuiMenu.TEAM_VS, teamvspage, teamvs));
        if(!challenges.isEmpty())
            addInventory(new SettingsInventory(this, GuiMenu.CHALLENGE, challengespage, challenges));
        if(!settings.isEmpty())
            addInventory(new SettingsInventory(this, GuiMenu.SETTING, settingspage, settings));

        // Pages are built only after every page of every category is in the list.
        for(SettingsInventory inv : inventories) {
            inv.build();
        }

    }

    private void addInventory(SettingsInventory inv) {
        inventories.add(inv);
    }

    /**
     * Returns the index of the first empty slot, scanning from 0, or -1 without placing the item
     * when no slot is empty.
     */
    public static int addItemToInventory(ItemStack item, Inventory inventory) {
        for(int i = 0; i < inventory.getSize(); i++) {
            if(inventory.getItem(i) == null) {
                inventory.setItem(i, item);
                return i;
            }
        }
        return -1;
    }

    /**
     * Overwrites every slot not listed in menu.getSlots() with a black pane and leaves the listed
     * slots for content; main-menu panes get a blank name, others the glass message.
     */
    public static void prepareInventory(Inventory inv, GuiMenu menu) {
        ItemStack item;
        if(menu == GuiMenu.MENU) {
            item = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName(" ").hideAttributes().build();
        } else {
            item = new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName(Message.getGuiGlass("name").toString()).hideAttributes().build();
        }
        for(int i = 0; i < inv.getSize(); i++) {
            List<Integer> slots = Arrays.stream(menu.getSlots()).boxed().collect(Collectors.toList());
            if(!slots.contains(i)) {
                inv.setItem(i, item);
            }
        }
    }

    /**
     * Unlike prepareInventory, every slot is covered and none is left free.
     */
    public static void preparePropertyInventory(Inventory inv) {
        for(int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName(Message.getGuiGlass("name").toString()).hideAttributes().build());
        }
    }

    @EventHandler
    public void onInteractWithMenu(InventoryClickEvent event) {
        // Only player clicks in a chest inventory are handled; clicks in the player's own
        // inventory have another type and pass through uncancelled.
        if(!(event.getWhoClicked() instanceof Player)) return;
        if(event.getClickedInventory() == null || event.getClickedInventory().getType() != InventoryType.CHEST) return;
        // The title set by buildMenu is what identifies the main menu; clicks in other chest views
        // return here uncancelled.
        if(!event.getView().getTitle().equals(this.menuTitle))
            return;
        // Cancelling keeps the clicked item in place, so menu contents cannot be taken or moved.
        event.setCancelled(true);
        Player p = (Player)event.getWhoClicked();
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
        switch(event.getSlot())
        {
            case 10:
                // A category with no pages makes this click do nothing beyond the sound.
                Optional.ofNullable(getInventoriesWithPage(GuiMenu.GOAL).get(1)).ifPresent(i -> i.open(p));
                break;
            case 11:
                Optional.ofNullable(getInventoriesWithPage(GuiMenu.FAIL).get(1)).ifPresent(i -> i.open(p));
                break;
            case 13:
                Optional.ofNullable(getInventoriesWithPage(GuiMenu.TEAM_VS).get(1)).ifPresent(i -> i.open(p));
                break;
            case 15:
                Optional.ofNullable(getInventoriesWithPage(GuiMenu.CHALLENGE).get(1)).ifPresent(i -> i.open(p));
                break;
            case 16:
                Optional.ofNullable(getInventoriesWithPage(GuiMenu.SETTING).get(1)).ifPresent(i -> i.open(p));
                break;
            case 27:
                manager.disableAllMods();
                break;
            case 31:
                // The info entry runs the command by making the player send it as chat.
                p.chat("/challenges info");
                break;
            default:
                break;
        }
    }

}
