/*
 * Keeps one 27-slot chest inventory, shared by every player, whose contents persist in the
 * setting's config under the keys "Items.0" to "Items.26". The constructor fills the inventory
 * from config and binds the backpack command, which opens it for a player while the setting is
 * enabled. Click, drag and close events on any view with the backpack's title write all slots
 * back, so the config tracks the live inventory.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackpackSetting extends BasicSetting implements CommandExecutor {

    /**
     * Created once in the constructor; every player who runs the command opens this same object,
     * so all players see and edit the same items.
     */
    private final Inventory backpack;

    private static final int size = 27;
    /**
     * Views are recognised only by this exact title string, so the three event handlers react to
     * any inventory that carries it.
     */
    private static final String title = Utils.colorByte + "6Backpack";

    public BackpackSetting() {
        super("Backpack", "backpack", false);
        this.materialDisabled = Material.CHEST;
        this.materialEnabled = Material.ENDER_CHEST;
        this.backpack = Bukkit.createInventory(null, size, title);
        // Loading has to come after createInventory, because loadValues writes into the backpack
        // field.
        this.loadValues();
        ChallengeSystem.getPlugin().getCommand("backpack").setExecutor(this);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void loadValues() {
        // Slots without a stored key are left untouched; for example, if only "Items.3" is set,
        // only slot 3 receives an item.
        for (int i = 0; i < size; i++) {
            if (this.config.isSet("Items." + i)) {
                ItemStack item = this.config.getItemStack("Items." + i);
                this.backpack.setItem(i, item);
            }
        }
    }

    @Override
    public void saveValues() {
        // Every slot is written, empty ones as null, so an item taken out of slot 3 also drops the
        // stored "Items.3" entry instead of leaving an old copy behind.
        for (int i = 0; i < size; i++) {
            if (this.backpack.getItem(i) != null) {
                this.config.set("Items." + i, this.backpack.getItem(i));
            } else {
                this.config.set("Items." + i, null);
            }
        }
    }

    @Override
    public void registerDefaultValues() {
        if (!this.config.isSet("Items")) {
            this.config.set("Items", null);
        }
    }

    @Override
    public void resetValues() {
        // The stored section and the in-memory inventory are both cleared.
        this.config.set("Items", null);
        this.backpack.clear();
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        // Each click while enabled rewrites all 27 slots to config, not just the slot that
        // changed.
        if (!this.isEnabled()) return;

        if (event.getView().getTitle().equals(title)) {
            this.saveValues();
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onClick(InventoryDragEvent event) {
        if (!this.isEnabled()) return;

        if (event.getView().getTitle().equals(title)) {
            this.saveValues();
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onClick(InventoryCloseEvent event) {
        if (!this.isEnabled()) return;

        if (event.getView().getTitle().equals(title)) {
            this.saveValues();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get the players-only error and nothing is opened;
        // every branch returns true, so Bukkit never prints the command's usage text.
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);

            return true;
        }

        // While the setting is off, the sender gets the mod's "enable" message instead of the
        // backpack.
        if (!this.isEnabled()) {
            Message.getModAttribute(this, "enable")
                    .withPrefix(this)
                    .send(sender);

            return true;
        }

        Player p = (Player) sender;
        p.openInventory(this.backpack);
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);

        return true;
    }

}
