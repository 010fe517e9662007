/*
 * Shows a paged checklist of rare events read from the config section rare-things, where each
 * entry has a name, percentage and material. On servers at version 16 or above, the constructor
 * writes missing default entries, builds every page once into the pages list and binds the
 * rarethings command, whose handler opens the first page. Each page is a 54-slot chest with black
 * border rows, entry rows, and red panes beneath the entries that clicks toggle between red and
 * lime. Slots 45 and 53 move between pages, using a page number parsed from the end of the window
 * title.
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

public class RareThingsChallenge extends BasicGoal implements CommandExecutor {

    /**
     * Built pages in order, so page number n is at index n-1; filled only by buildInventories.
     */
    private final List<Inventory> pages;
    /**
     * Top and bottom rows (0-8 and 45-53) are filled with black panes; slots 45 and 53 are later
     * replaced by navigation skulls where a neighbour page exists.
     */
    private static final int[] placeholder = new int[]{0,1,2,3,4,5,6,7,8,45,46,47,48,49,50,51,52,53};
    /**
     * Second and fourth rows hold the entries: 18 per page, which is why buildInventories starts a
     * new page after 18.
     */
    public static final int[] items = new int[]{9,10,11,12,13,14,15,16,17,27,28,29,30,31,32,33,34,35};
    /**
     * Third and fifth rows hold the toggle panes, each directly under the entry in the row above.
     */
    public static final int[] clickable = new int[]{18,19,20,21,22,23,24,25,26,36,37,38,39,40,41,42,43,44};

    public RareThingsChallenge() {
        super("Rare Things [1.16+ only]", "rare-things", false);
        pages = new ArrayList<>();
        materialDisabled = Material.RED_STAINED_GLASS_PANE;
        materialEnabled = Material.GREEN_STAINED_GLASS_PANE;
        // Below version 16, no defaults, pages or command executor are set up, so pages stays
        // empty.
        if(Utils.getServerVersion() < 16) return;
        // Must run before buildInventories, which reads the entries from the same config section.
        registerDefaultValue(); //Register values like percentage and name
        buildInventories(); //Build gui menu with all items
        ChallengeSystem.getPlugin().getCommand("rarethings").setExecutor(this);
    }

    /**
     * Nothing starts or stops with the mod state; the GUI and command are set up once in the
     * constructor.
     */
    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * Walks the rare-things keys, adding each entry to the current page and closing a page after
     * 18 entries. A closed page gets a back skull unless it is page 1, and a forward skull if keys
     * remain; the loop breaks when none remain, so no empty trailing page is made. The code after
     * the loop adds the last page when it held fewer than 18 entries. E.g. 40 keys give pages of
     * 18, 18 and 4 entries; 36 give exactly two pages; 0 keys give one page with no entries.
     */
    private void buildInventories() {
        int page = 1;
        int count = 0;
        // Title is the menu name, separator, dot, page word and a {0} slot for the number;
        // onClickOnProperty depends on this exact layout to find the page number at the end.
        String title = Message.getGuiMenuName("rare-things").toString() + " &8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
        // Turns the & colour shorthand into the real colour marker for the whole title, including
        // the menu name.
        title = title.replace("&", Utils.colorByte);
        Inventory inv = Bukkit.createInventory(null, 54, title.replace("{0}", "" + page));
        prepare(inv);
        // Taking keys with remove(0) makes keys.isEmpty() tell whether any entry is left after the
        // current one.
        List<String> keys = new ArrayList<>(config.getConfigurationSection("rare-things").getKeys(false));
        int size = keys.size();
        for(int i = 0; i < size; i++) { //Create inv & set items
            String key = keys.remove(0);
            // prepare fills every slot outside the two entry rows, so those are the only empty
            // slots left for the entries.
            GuiManager.addItemToInventory(createItem(config.getString("rare-things." + key + ".name"),
                    config.getDouble("rare-things." + key + ".percentage"),
                    Material.getMaterial(config.getString("rare-things." + key + ".material"))), inv);
            count++;
            if(count >= 18) { //Create new inv
                if(previousPageExists(page)) inv.setItem(45, GuiItemBuilder.createBackSkull(page));
                if(!keys.isEmpty()) inv.setItem(53, GuiItemBuilder.createForwardSkull(page));
                pages.add(inv);
                if(keys.isEmpty()) break;
                page++; //page + 1
                count = 0;
                inv = Bukkit.createInventory(null, 54, title.replace("{0}", "" + page));
                prepare(inv);
            }
        }
        // Only a page with fewer than 18 entries is still unadded here; a full last page was added
        // before the break.
        if(!pages.contains(inv)) { //If last inv not already added
            if(previousPageExists(page)) inv.setItem(45, GuiItemBuilder.createBackSkull(page));
            if(!keys.isEmpty()) inv.setItem(53, GuiItemBuilder.createForwardSkull(page));
            pages.add(inv);
        }
    }

    /**
     * With 1-based page numbers, pages.size() > page means index page, the next page, exists; e.g.
     * 3 pages and page 2 gives true.
     */
    private boolean nextPageExists(int page) {
        return pages.size() > page;
    }
    private boolean previousPageExists(int page) {
        return page != 1;
    }

    /**
     * Runs before any entry is added, so the border and toggle rows are set first and the entry
     * rows stay empty.
     */
    private void prepare(Inventory inv) {
        for(int ph : placeholder)
            inv.setItem(ph, new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName(" ").hideAttributes().build());
        for(int i : clickable)
            inv.setItem(i, new ItemBuilder(Material.RED_STAINED_GLASS_PANE).setDisplayName(Utils.colorByte + "4" + Utils.x).hideAttributes().build());
    }

    /**
     * Entry item shows the name in bold yellow with a blank lore line, then the percentage as
     * stored, e.g. 0.15 shows as 0.15%.
     */
    private ItemStack createItem(String name, double percentage, Material material) {
        ItemBuilder b = new ItemBuilder(material).setDisplayName(Utils.colorByte + "e" + Utils.colorByte + "l" + name).hideAttributes();
        b.addLoreLine("");
        b.addLoreLine(Utils.colorByte + "8" + Utils.dot + Utils.colorByte + "7 " + Message.getWord("percentage").toString() + ": " + Utils.colorByte + "a" + percentage + "%");
        return b.build();
    }

    /**
     * Every click in a view whose title starts with the menu name is cancelled first, including
     * clicks in the player's own inventory below, so nothing can be taken out or moved. Red and
     * lime panes flip to the other colour with a sound and return early; any other chest item
     * falls through to the page navigation.
     */
    @Override
    @EventHandler
    public void onClickOnProperty(InventoryClickEvent event) {
        if(!(event.getWhoClicked() instanceof Player)) return;
        String titleStart = Message.getGuiMenuName("rare-things").toString();
        if(!event.getView().getTitle().startsWith(titleStart)) return;
        event.setCancelled(true);
        if(event.getClickedInventory() == null
                || event.getClickedInventory().getType() != InventoryType.CHEST
                || event.getCurrentItem() == null) return;
        Player p = (Player) event.getWhoClicked();
        if(event.getCurrentItem().getType() == Material.RED_STAINED_GLASS_PANE) {
            // The pane is changed in the shared page Inventory, so everyone who opens that page
            // sees the same marks.
            event.getView().getTopInventory().setItem(event.getSlot(), new ItemBuilder(Material.LIME_STAINED_GLASS_PANE).setDisplayName(Utils.colorByte + "a" + Utils.v).hideAttributes().build());
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
            return;
        } else if(event.getCurrentItem().getType() == Material.LIME_STAINED_GLASS_PANE) {
            event.getView().getTopInventory().setItem(event.getSlot(), new ItemBuilder(Material.RED_STAINED_GLASS_PANE).setDisplayName(Utils.colorByte + "4" + Utils.x).hideAttributes().build());
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
            return;
        }
        // The offset skips the menu name, the space, colour code and '8', the dot, a space, the
        // colour marker and '7', the page word and a space, leaving the page digits. The fixed 3
        // counts the space, colour marker and '8' as three characters, so it matches the title
        // only when the marker is one character. E.g. a title ending in "Page 2" parses as 2.
        int page = Integer.parseInt(event.getView().getTitle().substring(Message.getGuiMenuName("rare-things").toString().length() + 3 + Utils.dot.length() + 1 + Utils.colorByte.length() + 1 + Message.getWord("page").toString().length() + 1));
        // Back from page n opens index n-2, i.e. page n-1; e.g. page 3 opens pages.get(1), which
        // is page 2.
        if(event.getSlot() == 45 && previousPageExists(page))
            p.openInventory(pages.get(page-2));
        // Forward from page n opens index n, i.e. page n+1; e.g. page 1 opens pages.get(1), which
        // is page 2.
        if(event.getSlot() == 53 && nextPageExists(page))
            p.openInventory(pages.get(page));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players can open the inventory, so console senders get an error message.
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        Player p = (Player) sender;

        // The GUI opens only while the mod is enabled; otherwise the sender is told to enable it.
        if (!isEnabled()) {
            Message.getModAttribute(this, "enable").withPrefix(this).send(sender);
            return true;
        }

        // Always opens page 1; later pages are reached through the forward skull.
        p.openInventory(pages.get(0));
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BANJO, 1, 1);
        return true;
    }

    @Override
    public void registerDefaultValue() {
        // Same version guard as the constructor, so older servers get no defaults.
        if(Utils.getServerVersion() < 16) return;
        // Each entry is written only when its key is missing, so edited or added entries are kept.
        // Each entry has a display name, a percentage shown as is with a % sign, and a material
        // name that buildInventories resolves with Material.getMaterial. The GUI lists entries in
        // the order getKeys returns the section's keys.
        if(!config.isSet("rare-things.chicken")) { config.set("rare-things.chicken.name", "Baby Chicken"); config.set("rare-things.chicken.percentage", 12); config.set("rare-things.chicken.material", Material.EGG.name()); }
        if(!config.isSet("rare-things.rabbit-foot")) { config.set("rare-things.rabbit-foot.name", "Rabbit Foot"); config.set("rare-things.rabbit-foot.percentage", 10); config.set("rare-things.rabbit-foot.material", Material.RABBIT_FOOT.name()); }
        if(!config.isSet("rare-things.brown-sheep")) { config.set("rare-things.brown-sheep.name", "Brown sheep"); config.set("rare-things.brown-sheep.percentage", 3); config.set("rare-things.brown-sheep.material", Material.BROWN_WOOL.name()); }
        if(!config.isSet("rare-things.brown-baby-sheep")) { config.set("rare-things.brown-baby-sheep.name", "Brown baby sheep"); config.set("rare-things.brown-baby-sheep.percentage", 0.15); config.set("rare-things.brown-baby-sheep.material", Material.BROWN_WOOL.name()); }
        if(!config.isSet("rare-things.skeletton-spider")) { config.set("rare-things.skeletton-spider.name", "Skeletton on Spider"); config.set("rare-things.skeletton-spider.percentage", 1); config.set("rare-things.skeletton-spider.material", Material.SKELETON_SPAWN_EGG.name()); }
        if(!config.isSet("rare-things.iron-drop-zombie")) { config.set("rare-things.iron-drop-zombie.name", "Iron Drop From Zombie"); config.set("rare-things.iron-drop-zombie.percentage", 0.83); config.set("rare-things.iron-drop-zombie.material", Material.IRON_INGOT.name()); }
        if(!config.isSet("rare-things.apple")) { config.set("rare-things.apple.name", "Apple from Leaves"); config.set("rare-things.apple.percentage", 0.5); config.set("rare-things.apple.material", Material.APPLE.name()); }
        if(!config.isSet("rare-things.apple-sapling")) { config.set("rare-things.apple-sapling.name", "Apple + Sapling from Leaves"); config.set("rare-things.apple-sapling.percentage", 0.025); config.set("rare-things.apple-sapling.material", Material.BIRCH_SAPLING.name()); }
        if(!config.isSet("rare-things.bee-nest-birch")) { config.set("rare-things.bee-nest-birch.name", "Bee Nest in Birch Forest"); config.set("rare-things.bee-nest-birch.percentage", 0.2); config.set("rare-things.bee-nest-birch.material", Material.BEE_NEST.name()); }
        if(!config.isSet("rare-things.pink-sheep")) { config.set("rare-things.pink-sheep.name", "Pink Sheep"); config.set("rare-things.pink-sheep.percentage", 0.164); config.set("rare-things.pink-sheep.material", Material.PINK_WOOL.name()); }
        if(!config.isSet("rare-things.pink-baby-sheep")) { config.set("rare-things.pink-baby-sheep.name", "Pink baby Sheep"); config.set("rare-things.pink-baby-sheep.percentage", 0.0082); config.set("rare-things.pink-baby-sheep.material", Material.PINK_WOOL.name()); }
        if(!config.isSet("rare-things.zombie-sword")) { config.set("rare-things.zombie-sword.name", "Zombie with iron sword"); config.set("rare-things.zombie-sword.percentage", 0.331); config.set("rare-things.zombie-sword.material", Material.IRON_SWORD.name()); }
        if(!config.isSet("rare-things.2-diamonds-ship")) { config.set("rare-things.2-diamonds-ship.name", "2 Diamonds in a Shipwreck"); config.set("rare-things.2-diamonds-ship.percentage", 0.02); config.set("rare-things.2-diamonds-ship.material", Material.DIAMOND.name()); }
        if(!config.isSet("rare-things.3-diamonds-ship")) { config.set("rare-things.3-diamonds-ship.name", "3 Diamonds in a Shipwreck"); config.set("rare-things.3-diamonds-ship.percentage", 0.003); config.set("rare-things.3-diamonds-ship.material", Material.DIAMOND.name()); }
        if(!config.isSet("rare-things.2-xp-bottle-ship")) { config.set("rare-things.2-xp-bottle-ship.name", "2 XP-Bottles in Shipwreck"); config.set("rare-things.2-xp-bottle-ship.percentage", 0.02); config.set("rare-things.2-xp-bottle-ship.material", Material.EXPERIENCE_BOTTLE.name()); }
        if(!config.isSet("rare-things.3-xp-bottle-ship")) { config.set("rare-things.3-xp-bottle-ship.name", "3 XP-Bottles in Shipwreck"); config.set("rare-things.3-xp-bottle-ship.percentage", 0.003); config.set("rare-things.3-xp-bottle-ship.material", Material.EXPERIENCE_BOTTLE.name()); }
        if(!config.isSet("rare-things.sz-armor-dia-half")) { config.set("rare-things.sz-armor-dia-half.name", "Zombie/Skeleton with half diamond armor"); config.set("rare-things.sz-armor-dia-half.percentage", 0.0028); config.set("rare-things.sz-armor-dia-half.material", Material.DIAMOND_LEGGINGS.name()); }
        if(!config.isSet("rare-things.sz-armor-dia-full")) { config.set("rare-things.sz-armor-dia-full.name", "Zombie/Skeleton with full diamond armor"); config.set("rare-things.sz-armor-dia-full.percentage", 0.002); config.set("rare-things.sz-armor-dia-full.material", Material.DIAMOND_CHESTPLATE.name()); }
        if(!config.isSet("rare-things.cactus-4")) { config.set("rare-things.cactus-4.name", "4 blocks high cactus"); config.set("rare-things.cactus-4.percentage", 0.058); config.set("rare-things.cactus-4.material", Material.CACTUS.name()); }
        if(!config.isSet("rare-things.cactus-5")) { config.set("rare-things.cactus-5.name", "5 blocks high cactus"); config.set("rare-things.cactus-5.percentage", 0.029); config.set("rare-things.cactus-5.material", Material.CACTUS.name()); }
        if(!config.isSet("rare-things.brown-panda")) { config.set("rare-things.brown-panda.name", "Brown Panda"); config.set("rare-things.brown-panda.percentage", 0.029); config.set("rare-things.brown-panda.material", Material.PANDA_SPAWN_EGG.name()); }
        if(!config.isSet("rare-things.diamonds-4-4")) { config.set("rare-things.diamonds-4-4.name", "4x4 Diamonds with Fortune 3"); config.set("rare-things.diamonds-4-4.percentage", 0.16); config.set("rare-things.diamonds-4-4.material", Material.DIAMOND.name()); }
        if(!config.isSet("rare-things.op-apple")) { config.set("rare-things.op-apple.name", "OP apple in desert temple"); config.set("rare-things.op-apple.percentage", 2.6); config.set("rare-things.op-apple.material", Material.ENCHANTED_GOLDEN_APPLE.name()); }
        if(!config.isSet("rare-things.poisonous-potato")) { config.set("rare-things.poisonous-potato.name", "Poisonous Potato while harvest"); config.set("rare-things.poisonous-potato.percentage", 2); config.set("rare-things.poisonous-potato.material", Material.POISONOUS_POTATO.name()); }
        if(!config.isSet("rare-things.myzel-biome")) { config.set("rare-things.myzel-biome.name", "Myzel Biome"); config.set("rare-things.myzel-biome.percentage", 0.05); config.set("rare-things.myzel-biome.material", Material.MYCELIUM.name()); }
    }
}
