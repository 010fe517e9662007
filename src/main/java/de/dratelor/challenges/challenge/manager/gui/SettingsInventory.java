/*
 * Builds and drives one page of a chest settings menu that lists mods and reacts to clicks on it.
 * The constructor copies the mod list and hands this page to each mod. build then places one item
 * per mod, records the slot each item landed in, adds page-turn skulls and registers the page as
 * an event listener, so slot lookups, item refreshes and click handling all depend on build having
 * run. A click is matched to this page by its view title. It then goes back to the main menu,
 * turns to a neighbouring page of the same menu type, or acts on the mod in the clicked slot.
 */
package de.dratelor.challenges.challenge.manager.gui;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class SettingsInventory implements Listener {

    private static final ChallengeSystem main = ChallengeSystem.getPlugin();

    private final GuiManager manager;
    private final ArrayList<IMod> mods;
    /**
     * Filled only by build. It maps each mod to the slot its item was placed in, so it is empty
     * until build runs.
     */
    private final HashMap<IMod, Integer> slots = new HashMap<>();

    private final Inventory gui;
    private final GuiMenu type;

    private final String title;

    private final int page;

    public SettingsInventory(GuiManager manager, GuiMenu type, int page, ArrayList<IMod> mods) {
        this.manager = manager;
        this.type = type;
        this.page = page;
        this.mods = new ArrayList<>(mods);
        // The title is the page's identity in onClick, so {0} is replaced by the page number to
        // keep page 2 distinct from page 1 of the same menu.
        this.title = GuiManager.getGuiTitle(type).replace("{0}", page + "");
        // 36 slots are four chest rows. Slots 27 and 35 are the first and last slots of the bottom
        // row, which hold the page-turn skulls.
        this.gui = Bukkit.createInventory(null, 36, title);

        for(IMod mod : mods) {
            mod.setSettingsInventory(this);
        }
    }

    public boolean nextPageExists() {
        // Looks up neighbouring pages through the manager's page map for this menu type. A missing
        // entry means there is no such page.
        return manager.getInventoriesWithPage(type).get(page + 1) != null;
    }

    public boolean previousPageExists() {
        return manager.getInventoriesWithPage(type).get(page - 1) != null;
    }

    public List<IMod> getMods() {
        return this.mods;
    }

    public void build() {
        GuiManager.prepareInventory(gui, type);

        for(IMod mod : mods) {
            mod.setPage(page);
            // addItemToInventory reports where the item went, and that slot is kept so updateItem
            // and getModBySlot can find the mod again.
            int slot = GuiManager.addItemToInventory(GuiItemBuilder.createModItem(mod), gui);
            slots.put(mod, slot);
        }

        if(previousPageExists()) {
            gui.setItem(27, GuiItemBuilder.createBackSkull(page));
        }

        if(nextPageExists()) {
            gui.setItem(35, GuiItemBuilder.createForwardSkull(page));
        }

        // Registering here means a page that is never built never receives click events.
        main.addEventListener(this);
    }

    public GuiMenu getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getPage() {
        return page;
    }

    public void open(Player p) {
        // A page with no mods is never shown.
        if(mods.isEmpty()) return;
        p.openInventory(gui);
    }

    public void updateItem(IMod mod) {
        // Precondition: the mod must have been placed by build, otherwise there is no slot entry
        // to unbox.
        int slot = slots.get(mod);
        gui.setItem(slot, GuiItemBuilder.createModItem(mod));
    }

    public IMod getModBySlot(int slot) {
        // Linear search over the recorded slots. It returns null for a slot holding no mod item.
        for(IMod mod : slots.keySet()) {
            if(slots.get(mod) == slot) return mod;
        }
        return null;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        if (event.getClickedInventory() == null || event.getClickedInventory().getType() != InventoryType.CHEST || event.getCurrentItem() == null)
            return;

        // Any view carrying the same title counts as this page, since the title is the only check.
        if(!event.getView().getTitle().equals(title)) return;
        // Cancelling stops the player from taking or moving menu items.
        event.setCancelled(true);

        Player p = (Player) event.getWhoClicked();
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);

        // The black glass pane leads back to the top-level settings menu.
        if(event.getCurrentItem().getType() == Material.BLACK_STAINED_GLASS_PANE) {
            Challenge.openSettingsGui(p);
            return;
        }else if(event.getSlot() == 27) {
            SettingsInventory previous;
            if ((previous = Challenge.getGuiManager().getInventoriesWithPage(type).get(page - 1)) == null) return;
            // Page 1 never turns back, even if the map holds an entry for page 0.
            if (page == 1) return;
            previous.open(p);
            return;
        } else if(event.getSlot() == 35) {
            SettingsInventory next;
            if ((next = Challenge.getGuiManager().getInventoriesWithPage(type).get(page + 1)) == null) return;
            next.open(p);
            return;
        }

        IMod clickedMod = getModBySlot(event.getSlot());
        // Mods that need a newer server version or failed to load are refused with an anvil sound
        // and no change.
        if(clickedMod.getMinimumVersion() > Utils.getServerVersion() || clickedMod.loadFailed()) {
            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
            return;
        }
        if(event.isRightClick() && clickedMod.hasPropertyInventory()) {
            // The properties of the running team-vs mod are locked, so right-clicking it sends an
            // error instead of opening them.
            if(clickedMod instanceof BasicTeamVs && ChallengeSystem.getChallengeManager().isTeamVsModActive()) {
                if (ChallengeSystem.getChallengeManager().getActiveTeamVsMod().getName().equals(clickedMod.getName())) {
                    Message.getTeamVsMessage("try-change").withPrefix(Prefix.ERROR).send(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                    return;
                }
            }
            p.openInventory(clickedMod.getPropertyInventory());
            return;
        } else {
            // While a team-vs mod is active, only that same mod can be toggled. Any other team-vs
            // mod is refused with a message naming the active one.
            if(clickedMod instanceof BasicTeamVs && ChallengeSystem.getChallengeManager().isTeamVsModActive()) {

                if(ChallengeSystem.getChallengeManager().getActiveTeamVsMod().getName().equals(clickedMod.getName())) {
                    clickedMod.toggleStatus();
                    clickedMod.updateItem();
                }else {
                    Message.getTeamVsMessage("already-enabled").withPrefix(Prefix.ERROR).replace("{mod}", ChallengeSystem.getChallengeManager().getActiveTeamVsMod().getName()).send(p);
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                }
            } else{
                clickedMod.toggleStatus();
                clickedMod.updateItem();
            }
        }
    }
}
