/*
 * Shows a paged 54-slot chest menu listing the rare sightings stored under "rare-things" in the
 * config, where each sighting has a red mark pane that players toggle to lime once found. On
 * servers reporting version 16 or higher, the constructor seeds default entries and binds
 * /rarethings. onEnable builds the pages, onCommand opens the first one, and the click handler
 * blocks item moves, toggles marks and pages back and forth. The page number is read back out of
 * the view title, so the title format and the parsing offsets must stay in step. The pages list is
 * shared state, so every player sees the same marks.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.gui.GuiItemBuilder;
import de.dratelor.challenges.challenge.manager.gui.GuiManager;
import de.dratelor.challenges.challenge.types.goals.BasicGoal;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * This goal provides a Mod where players can mark rare things which they found.
 */
public class RareThingsGoal extends BasicGoal implements CommandExecutor {
    
    /*
     *
     * Inventory Layout:
     *  Placeholder at: 0- 8, 45-53
     *  Items at:        9-17, 27-35
     *  Clickable at:   18-26, 36-44
     *
     *  Command: /rarethings
     */
    
    private final List<Inventory> pages = new ArrayList<>();//Contains all inventories
    
    /**
     * Top and bottom rows, filled with black panes by prepare; slots 45 and 53 of these rows are
     * later overwritten by the back and forward skulls.
     */
    private static final int[] placeholder =
    {0, 1, 2, 3, 4, 5, 6, 7, 8, 45, 46, 47, 48, 49, 50, 51, 52, 53};
    /**
     * Rows two and four hold the sighting items; their 18 slots match the 18-items-per-page limit
     * in buildInventories.
     */
    public static final int[] items = {9, 10, 11, 12, 13, 14, 15, 16, 17, 27, 28, 29, 30, 31, 32, 33, 34, 35};
    /**
     * Rows three and five hold the mark panes, each sitting directly below its item (item slot 9
     * pairs with 18, 27 with 36).
     */
    public static final int[] clickable = {18, 19, 20, 21, 22, 23, 24, 25, 26, 36, 37, 38, 39, 40, 41, 42, 43, 44};
    
    public RareThingsGoal() {
        super("Rare Things", "rare-things", false);
        
        // Matches the version guards in this constructor and in registerDefaultValues.
        minVersion = 16;
        
        materialDisabled = Material.RED_STAINED_GLASS_PANE;
        materialEnabled = Material.GREEN_STAINED_GLASS_PANE;
        
        // Below version 16 no defaults are written and no executor is bound, so the Material
        // constants used in the defaults are never touched.
        if(Utils.getServerVersion() < 16) {
            return;
        }
        
        //Config
        registerDefaultValues();
        
        //Register command
        ChallengeSystem.getPlugin().getCommand("rarethings").setExecutor(this);
    }
    
    @Override
    public void onEnable() {
        // Pages are rebuilt from the current config on each enable, which replaces the old
        // inventories and discards any marks made in them.
        buildInventories();
    }
    
    @Override
    public void onDisable() {
        
    }
    
    /**
     * This method creates all inventory pages with all items read from the configuration.
     */
    private void buildInventories() {
        // Without clearing, a second enable would append a duplicate set of pages and break
        // index-based navigation.
        pages.clear();
        
        int page = 1;
        int count = 0;
        
        // The title is the menu name, a grey separator and the word for page, followed by a {0}
        // slot for the page number; onClickOnProperty parses the number back by counting these
        // exact pieces, so any change here must be mirrored there.
        String title = Message.getGuiMenuName("rare-things").toString() + " &8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
        // Converts the "&8" written above into a real colour code.
        title = title.replace("&", Utils.colorByte);

        Inventory inv = Bukkit.createInventory(null, 54, title.replace("{0}", ""+page));
        // Prepare the inventory
        prepare(inv);
        
        
        // The keys are copied into a mutable list so that remove(0) can consume them; an empty
        // list then signals that no further page is needed.
        List<String> keys = new ArrayList<>(config.getConfigurationSection("rare-things").getKeys(false));
        // The size is captured once because the list shrinks on every iteration.
        int size = keys.size();
        
        for(int i = 0; i < size; i++) {

            String key = keys.remove(0);
            
            // Bukkit's getDouble returns 0 for a missing percentage, and getMaterial returns null
            // for an unknown material name.
            GuiManager.addItemToInventory(createItem(config.getString("rare-things." + key + ".name"), config.getDouble("rare-things." + key + ".percentage"), Material.getMaterial(config.getString("rare-things." + key + ".material"))), inv);
            
            // A page is full at 18 items. With 25 keys, page 1 gets 18 items and a forward skull
            // (7 keys remain), and page 2 takes the other 7 and is finished after the loop. With
            // exactly 18 keys, page 1 is stored here and the loop breaks.
            if(++count >= 18) {
                // Page 1 never gets a back skull.
                if(previousPageExists(page)) {
                    inv.setItem(45, GuiItemBuilder.createBackSkull(page));
                }
                if(!keys.isEmpty()) {
                    inv.setItem(53, GuiItemBuilder.createForwardSkull(page));
                }
                // The page index in the list is always the page number minus one, which both
                // navigation lookups rely on.
                this.pages.add(inv);
                if(keys.isEmpty()) {
                    break;
                }
                page++;
                count = 0; // Count resets and a new page is created.

                // Create new one, cause old one is full
                inv = Bukkit.createInventory(null, 54, title.replace("{0}", ""+page));
                // Prepare new inventory
                prepare(inv);
            }

        }
        
        // Adds the last, partly filled page, but skips it when it was already stored because the
        // key count was a multiple of 18. With no keys at all, this stores a single page 1 with no
        // skulls.
        if(!this.pages.contains(inv)) {
            if(previousPageExists(page)) {
                inv.setItem(45, GuiItemBuilder.createBackSkull(page));
            }

            if(!keys.isEmpty()) {
                inv.setItem(53, GuiItemBuilder.createForwardSkull(page));
            }
            this.pages.add(inv);
        }
    }
    /**
     * The page number is 1-based, so the next page sits at index page. With 3 pages, page 2 has a
     * next page because 3 > 2, and page 3 does not.
     */
    private boolean nextPageExists(int page) {
        return pages.size() > page;
    }
    private boolean previousPageExists(int page) {
        // Any page above 1 has a predecessor.
        return page != 1;
    }
    
    
    /**
     * Fills the placeholder and clickable slots of the given Inventory
     * @param inv the destination Inventory
     */
    private void prepare(Inventory inv) {
        // Each placeholder gets a blank-named pane so the border shows no text.
        for(int ph : placeholder) {
            inv.setItem(ph, new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName(" ").hideAttributes().build());
        }
        // Every mark slot starts red, so every new page opens unmarked.
        for(int i : clickable) {
            inv.setItem(i, new ItemBuilder(Material.RED_STAINED_GLASS_PANE).setDisplayName(Utils.colorByte + "4" + Utils.x).hideAttributes().build());
        }
    }
    
    /**
     * Returns a new ItemStack with the specified settings.
     * @param name the display name of the new {@link ItemStack}
     * @param percentage the percentage of chance to see that thing
     * @param material the material of the new {@link ItemStack}
     * @return the new {@link ItemStack}
     */
    private ItemStack createItem(String name, double percentage, Material material) {
        // The name is shown in bold yellow.
        ItemBuilder builder = new ItemBuilder(material)
                .setDisplayName(Utils.colorByte + "e" + Utils.colorByte + "l" + name)
                .hideAttributes();
        
        //Lore
        builder.addLoreLine("");//Empty
        //Percentage-line
        builder.addLoreLine(Utils.colorByte + "8" + Utils.dot + Utils.colorByte + "7 " + Message.getWord("percentage").toString() + ": " + Utils.colorByte + "a" + percentage + "%");
        
        return builder.build();
    }
    
    /**
     * On InventoryClickEvent when clicked on body of this mod.
     * @param event the InventoryClickEvent
     */
    @Override
    @EventHandler
    public void onClickOnProperty(InventoryClickEvent event) {
        //Checks the criteria for using this event.
        if(!(event.getWhoClicked() instanceof Player)) {
            // Only players can have a view to cancel clicks in or to navigate.
            return;
        }
        // Shift-clicks and clicks into the page would move items into it, so they are cancelled.
        if((event.isShiftClick() || event.getClickedInventory() == event.getView().getTopInventory()) && event.getView().getTitle().startsWith(Message.getGuiMenuName("rare-things").toString())) {
            // This runs before the chest-type check below, so shift-clicks from the player's own
            // inventory are also blocked while this menu is open, and nothing can be moved into a
            // page.
            event.setCancelled(true);
        }
        if(event.getClickedInventory() == null || event.getClickedInventory().getType() != InventoryType.CHEST || event.getCurrentItem() == null) {
            // Clicks outside the chest, or on empty slots, stop here after the cancel above.
            return;
        }
        
        String titleStart = Message.getGuiMenuName("rare-things").toString();
        
        if(!event.getView().getTitle().startsWith(titleStart)) {
            return;
        }
        
        //Everything click-related ends here
        event.setCancelled(true);
        Player p = (Player)event.getWhoClicked();
        
        //Toggles a clicked mark pane
        if(event.getCurrentItem().getType() == Material.RED_STAINED_GLASS_PANE) {// Marks a red glass pane with green one.
            // The pages are shared Inventory objects, so a mark set here is seen by every player
            // who opens the same page.
            event.getView().getTopInventory().setItem(event.getSlot(), new ItemBuilder(Material.LIME_STAINED_GLASS_PANE).setDisplayName(Utils.colorByte + "a" + Utils.v).hideAttributes().build());
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
            // A mark click returns early so it is never treated as navigation.
            return;
        } else if(event.getCurrentItem().getType() == Material.LIME_STAINED_GLASS_PANE) {
            event.getView().getTopInventory().setItem(event.getSlot(), new ItemBuilder(Material.RED_STAINED_GLASS_PANE).setDisplayName(Utils.colorByte + "4" + Utils.x).hideAttributes().build());
            // Unmarking plays a lower sound than marking, so the two actions can be told apart.
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1,1);
            return;
        }
        
        //Here the next- and previous-page skulls are checked
        int page = Integer.parseInt(event.getView().getTitle().substring(Message.getGuiMenuName("rare-things").toString().length() + 3 + Utils.dot.length() + 1 + Utils.colorByte.length() + 1 + Message.getWord("page").toString().length() + 1));
        
        if(event.getSlot() == 45) {// Back one Page
            if(previousPageExists(page)) {
                // The previous page of page 3 is page 2, which sits at index 1, hence page minus
                // 2.
                p.openInventory(pages.get(page-2));
            }
        } else if(event.getSlot() == 53) {// Forward one Page
            if(nextPageExists(page)) {
                // The next page of page n sits at index n.
                p.openInventory(pages.get(page));
            }
        }
        
        
    }
    
    
    
    /**
     * Opens the first page
     * @param sender the {@link CommandSender}, who executed the command
     * @param command the executed command
     * @param label the label of the command
     * @param args the arguments of the command
     * @return
     *          Always {@code true}
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) {
            // Non-players cannot open an inventory.
            Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }
        
        Player p = (Player) sender;
        
        //Ends if this goal is not enabled.
        if(!this.isEnabled()) {
            // Tells the player to enable the goal first; the pages are only built by onEnable.
            Message.getModAttribute(this, "enable").withPrefix(this).send(sender);
            return true;
        }
        
        // Relies on onEnable having filled pages; buildInventories always stores at least one
        // page.
        p.openInventory(pages.get(0));
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BANJO, 1, 1);
        return true;
    }
    
    @Override
    public void registerDefaultValues() {
        // Same guard as in the constructor, so the defaults are never written on older servers.
        if(Utils.getServerVersion() < 16) {
            return;
        }
        
        //Adds every rare-thing to the config if not present
        if(!config.isSet("rare-things.chicken")) {
            config.set("rare-things.chicken.name", "Baby Chicken");
            config.set("rare-things.chicken.percentage", 12);
            // The material is stored by its enum name so that Material.getMaterial in
            // buildInventories can resolve it again.
            config.set("rare-things.chicken.material", Material.EGG.name());
        }

        if(!config.isSet("rare-things.rabbit-foot")) {
            config.set("rare-things.rabbit-foot.name", "Rabbit Foot");
            config.set("rare-things.rabbit-foot.percentage", 10);
            config.set("rare-things.rabbit-foot.material", Material.RABBIT_FOOT.name());
        }

        
        if(!config.isSet("rare-things.brown-sheep")) {
            config.set("rare-things.brown-sheep.name", "Brown sheep");
            config.set("rare-things.brown-sheep.percentage", 3);
            config.set("rare-things.brown-sheep.material", Material.BROWN_WOOL.name());
        }
        
        if(!config.isSet("rare-things.brown-baby-sheep")) {
            config.set("rare-things.brown-baby-sheep.name", "Brown baby sheep");
            // Fractional values are stored as they are and shown unrounded in the item lore.
            config.set("rare-things.brown-baby-sheep.percentage", 0.15);
            config.set("rare-things.brown-baby-sheep.material", Material.BROWN_WOOL.name());
        }

        if(!config.isSet("rare-things.skeletton-spider")) {
            config.set("rare-things.skeletton-spider.name", "Skeletton on Spider");
            config.set("rare-things.skeletton-spider.percentage", 1);
            config.set("rare-things.skeletton-spider.material", Material.SKELETON_SPAWN_EGG.name());
        }

        if(!config.isSet("rare-things.iron-drop-zombie")) {
            config.set("rare-things.iron-drop-zombie.name", "Iron Drop From Zombie");
            config.set("rare-things.iron-drop-zombie.percentage", 0.83);
            config.set("rare-things.iron-drop-zombie.material", Material.IRON_INGOT.name());
        }
        
        if(!config.isSet("rare-things.apple")) {
            config.set("rare-things.apple.name", "Apple from Leaves");
            config.set("rare-things.apple.percentage", 0.5);
            config.set("rare-things.apple.material", Material.APPLE.name());
        }

        if(!config.isSet("rare-things.apple-sapling")) {
            config.set("rare-things.apple-sapling.name", "Apple + Sapling from Leaves");
            config.set("rare-things.apple-sapling.percentage", 0.025);
            config.set("rare-things.apple-sapling.material", Material.BIRCH_SAPLING.name());
        }
        
        if(!config.isSet("rare-things.bee-nest-birch")) {
            config.set("rare-things.bee-nest-birch.name", "Bee Nest in Birch Forest");
            config.set("rare-things.bee-nest-birch.percentage", 0.2);
            config.set("rare-things.bee-nest-birch.material", Material.BEE_NEST.name());
        }

        if(!config.isSet("rare-things.pink-sheep")) {
            config.set("rare-things.pink-sheep.name", "Pink Sheep");
            config.set("rare-things.pink-sheep.percentage", 0.164);
            config.set("rare-things.pink-sheep.material", Material.PINK_WOOL.name());
        }
        if(!config.isSet("rare-things.pink-baby-sheep")) {
            config.set("rare-things.pink-baby-sheep.name", "Pink baby Sheep");
            config.set("rare-things.pink-baby-sheep.percentage", 0.0082);
            config.set("rare-things.pink-baby-sheep.material", Material.PINK_WOOL.name());
        }

        if(!config.isSet("rare-things.zombie-sword")) {
            config.set("rare-things.zombie-sword.name", "Zombie with iron sword");
            config.set("rare-things.zombie-sword.percentage", 0.331);
            config.set("rare-things.zombie-sword.material", Material.IRON_SWORD.name());
        }
        // Keys may start with a digit; they only need to be unique within the section.
        if(!config.isSet("rare-things.2-diamonds-ship")) {
            config.set("rare-things.2-diamonds-ship.name", "2 Diamonds in a Shipwreck");
            config.set("rare-things.2-diamonds-ship.percentage", 0.02);
            config.set("rare-things.2-diamonds-ship.material", Material.DIAMOND.name());
        }
        if(!config.isSet("rare-things.3-diamonds-ship")) {
            config.set("rare-things.3-diamonds-ship.name", "3 Diamonds in a Shipwreck");
            config.set("rare-things.3-diamonds-ship.percentage", 0.003);
            config.set("rare-things.3-diamonds-ship.material", Material.DIAMOND.name());
        }

        if(!config.isSet("rare-things.2-xp-bottle-ship")) {
            config.set("rare-things.2-xp-bottle-ship.name", "2 XP-Bottles in Shipwreck");
            config.set("rare-things.2-xp-bottle-ship.percentage", 0.02);
            config.set("rare-things.2-xp-bottle-ship.material", Material.EXPERIENCE_BOTTLE.name());
        }
        if(!config.isSet("rare-things.3-xp-bottle-ship")) {
            config.set("rare-things.3-xp-bottle-ship.name", "3 XP-Bottles in Shipwreck");
            config.set("rare-things.3-xp-bottle-ship.percentage", 0.003);
            config.set("rare-things.3-xp-bottle-ship.material", Material.EXPERIENCE_BOTTLE.name());
        }


        if(!config.isSet("rare-things.sz-armor-dia-half")) {
            config.set("rare-things.sz-armor-dia-half.name", "Zombie/Skeleton with half diamond armor");
            config.set("rare-things.sz-armor-dia-half.percentage", 0.0028);
            config.set("rare-things.sz-armor-dia-half.material", Material.DIAMOND_LEGGINGS.name());
        }
        if(!config.isSet("rare-things.sz-armor-dia-full")) {
            config.set("rare-things.sz-armor-dia-full.name", "Zombie/Skeleton with full diamond armor");
            config.set("rare-things.sz-armor-dia-full.percentage", 0.002);
            config.set("rare-things.sz-armor-dia-full.material", Material.DIAMOND_CHESTPLATE.name());
        }

        if(!config.isSet("rare-things.cactus-4")) {
            config.set("rare-things.cactus-4.name", "4 blocks high cactus");
            config.set("rare-things.cactus-4.percentage", 0.058);
            config.set("rare-things.cactus-4.material", Material.CACTUS.name());
        }
        if(!config.isSet("rare-things.cactus-5")) {
            config.set("rare-things.cactus-5.name", "5 blocks high cactus");
            config.set("rare-things.cactus-5.percentage", 0.029);
            config.set("rare-things.cactus-5.material", Material.CACTUS.name());
        }
        if(!config.isSet("rare-things.brown-panda")) {
            config.set("rare-things.brown-panda.name", "Brown Panda");
            config.set("rare-things.brown-panda.percentage", 0.029);
            config.set("rare-things.brown-panda.material", Material.PANDA_SPAWN_EGG.name());
        }

        if(!config.isSet("rare-things.diamonds-4-4")) {
            config.set("rare-things.diamonds-4-4.name", "4x4 Diamonds with Fortune 3");
            config.set("rare-things.diamonds-4-4.percentage", 0.16);
            config.set("rare-things.diamonds-4-4.material", Material.DIAMOND.name());
        }

        if(!config.isSet("rare-things.op-apple")) {
            config.set("rare-things.op-apple.name", "OP apple in desert temple");
            config.set("rare-things.op-apple.percentage", 2.6);
            config.set("rare-things.op-apple.material", Material.ENCHANTED_GOLDEN_APPLE.name());
        }

        if(!config.isSet("rare-things.poisonous-potato")) {
            config.set("rare-things.poisonous-potato.name", "Poisonous Potato while harvest");
            config.set("rare-things.poisonous-potato.percentage", 2);
            config.set("rare-things.poisonous-potato.material", Material.POISONOUS_POTATO.name());
        }

        if(!config.isSet("rare-things.myzel-biome")) {
            config.set("rare-things.myzel-biome.name", "Myzel Biome");
            config.set("rare-things.myzel-biome.percentage", 0.05);
            // The last default; adding an entry here places it wherever getKeys orders it,
            // possibly onto a new page once 18 per page are exceeded.
            config.set("rare-things.myzel-biome.material", Material.MYCELIUM.name());
        }
    }
}
