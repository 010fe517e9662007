/*
 * Base for toggleable mods that keep their state in a YAML file named after configName in the
 * plugin's mods folder and show their settings in a chest inventory. The constructor creates that
 * file and loads it into config. The write methods here follow config.set with saveConfig and
 * reloadConfig, so the in-memory configuration is re-read from disk after each change. enable,
 * disable and the onLoad, onSave, onReset and onApplyDefault hooks handle the registered
 * properties first, where they touch them, and then call the subclass's abstract counterparts. The
 * click listener passes clicks in the property inventory to the property at the clicked slot, then
 * refreshes the settings item and persists the change.
 */
package de.dratelor.challenges.challenge.types;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.manager.gui.GuiManager;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.manager.gui.SettingsInventory;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public abstract class AbstractMod implements IMod, Listener {

    protected final ChallengeSystem main;

    protected final String name, configName;
    protected final GuiMenu menu;
    /**
     * Lowest server version, as returned by Utils.getServerVersion, at which the listener is
     * registered and property clicks are accepted; 13 unless a subclass changes it.
     */
    protected int minVersion;
    /**
     * Set when listener registration throws, and checked by the click handler to block property
     * changes.
     */
    protected boolean loadFailed;
    protected final boolean enabledByDefault;
    protected Material materialEnabled, materialDisabled;
    /**
     * Filled by subclasses through addProperty; this order is the order of load, save and default
     * registration.
     */
    protected final List<IProperty> properties;

    protected FileConfiguration config;
    protected File file;

    protected Inventory propertyInventory;
    /**
     * The click handler recognises this mod's property inventory only by comparing view titles
     * with this value.
     */
    String propertyInventoryTitle;

    protected SettingsInventory settingsInventory;
    /**
     * Index of the menu page that lists this mod; the back button in the property inventory
     * reopens that page.
     */
    int page;

    public AbstractMod(@Nonnull GuiMenu menu, @Nonnull String name, @Nonnull String configName, boolean enabledByDefault) {
        this.main = ChallengeSystem.getPlugin();
        this.loadFailed = false;
        this.enabledByDefault = enabledByDefault;
        this.properties = new ArrayList<>();
        this.menu = menu;
        this.name = name;
        this.configName = configName;
        this.minVersion = 13;
        this.propertyInventoryTitle = Utils.colorByte + "9" + getName() + " " + Utils.colorByte + "8" + Utils.dot + " " + Utils.colorByte + "bSettings";
        setupConfig();
        for(IProperty p : getProperties()) p.load();
    }

    @Override
    public void registerListener() {
        // Servers below the minimum version never get the listener; any Throwable during
        // registration is swallowed and recorded in loadFailed.
        if(Utils.getServerVersion() >= getMinimumVersion()) try {
            main.addEventListener(this);
        } catch (Throwable ignored) {
            this.loadFailed = true;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Messenger getDescription() {
        return Message.getModDescription(this);
    }

    @Override
    public String getLanguageConfigString() {
        return menu.getConfigString() + configName + ".";
    }

    @Override
    public boolean isEnabled() {
        Boolean enabled;
        // Bukkit's getBoolean yields false when the key and any default are missing, so an unset
        // mod reads as disabled.
        if((enabled = config.getBoolean("enabled")) == null) setEnabled(false);
        return enabled;
    }

    @Override
    public int getMinimumVersion() {
        return minVersion;
    }

    @Override
    public boolean loadFailed() {
        return loadFailed;
    }

    /**
     * Running means the shared challenge timer is not paused; canBeExecuted additionally needs the
     * mod enabled.
     */
    public boolean isRunning() {
        return !Challenge.isTimerPaused();
    }

    public boolean canBeExecuted() {
        return isEnabled() && isRunning();
    }

    @Override
    public GuiMenu getMenu() {
        return menu;
    }

    @Override
    public Material getDisabledMaterial() {
        return materialDisabled;
    }

    @Override
    public Material getEnabledMaterial() {
        return materialEnabled;
    }

    @Override
    public List<IProperty> getProperties() {
        return properties;
    }


    @Override
    public void enable(boolean playerExecutor) {
        // The flag is stored first, then properties and values are loaded, so onEnable starts from
        // the stored state.
        setEnabled(true);
        onLoadValues();
        onEnable();
    }

    @Override
    public void disable(boolean playerExecutor) {
        // A player toggle turns the mod off and discards its progress; any other caller, such as
        // onShutdown, keeps the stored enabled flag and saves the progress so the next enable
        // restores it.
        if(playerExecutor) {
            setEnabled(false);
            onResetValues();
        } else onSaveValues();
        onDisable();
    }

    @Override
    public void propertyChange(IProperty property, Player p) {
        // The property writes into config first; saving and reloading makes the new value durable
        // before the hook runs.
        property.save();
        saveConfig();
        reloadConfig();
        onPropertyChange(property, p);
    }

    public abstract void onEnable();

    public abstract void onDisable();

    @Override
    public void onLoadValues() {
        for(IProperty p : getProperties()) p.load();
        loadValues();
    }

    public abstract void loadValues();

    @Override
    public void onSaveValues() {
        for(IProperty p : getProperties()) p.save();
        saveValues();
        saveConfig();
        reloadConfig();
    }

    public abstract void saveValues();

    @Override
    public void onApplyDefaultValues() {
        // Only an absent flag gets the default, so a stored choice survives restarts.
        if(!config.isSet("enabled")) config.set("enabled", enabledByDefault);
        for(IProperty p : getProperties()) p.registerDefaultValue();
        registerDefaultValues();
        // With copyDefaults on, values registered as defaults are written to the file on the
        // following save.
        config.options().copyDefaults(true);
        saveConfig();
        reloadConfig();
    }

    public abstract void registerDefaultValues();

    @Override
    public void onResetValues() {
        resetValues();
        saveConfig();
        reloadConfig();
    }

    public abstract void resetValues();

    protected IProperty addProperty(IProperty property) {
        properties.add(property);
        return property;
    }

    /**
     * mkdir creates one level only, so the data folder must exist before the mods folder is
     * created.
     */
    private void createDirectory() {
        if(!main.getDataFolder().exists()) main.getDataFolder().mkdir();

        File directory = new File(main.getDataFolder() + "/mods");
        if (!directory.exists()) directory.mkdir();
    }

    @Override
    public void buildPropertiesInventory() {
        // Mods without properties get no inventory, so hasPropertyInventory stays false for them.
        if(properties.isEmpty()) return;
        // 36 slots give four chest rows; each property's item is placed at its own slot.
        propertyInventory = Bukkit.createInventory(null, 36, propertyInventoryTitle);
        GuiManager.preparePropertyInventory(propertyInventory);
        for(IProperty p : properties) propertyInventory.setItem(p.getSlot(), p.getItem());
    }

    private void setupConfig() {
        createDirectory();

        file = new File(main.getDataFolder() + "/mods", configName + ".yml");
        // A failure to create the file is only logged; loading still runs afterwards.
        if (!file.exists()) {
            try {
                file.createNewFile();
            }catch(Exception e) {
                Bukkit.getLogger().warning("Could not create saveFile for Mod "  +getName());
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    @Override
    public FileConfiguration getConfig() {
        return config;
    }

    @Override
    public void saveConfig() {
        try {
            // IO errors are printed, not rethrown, so callers cannot tell that a save failed.
            config.save(file);
        }catch(IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadConfig() {
        // Replaces the config object, so references taken earlier through getConfig do not see
        // later changes.
        config = YamlConfiguration.loadConfiguration(file);
    }

    protected void saveValue(String value, Object o) {
        // Keys go under the values. prefix, e.g. saveValue("timer", 5) stores values.timer.
        config.set(valuesString + value, o);
        saveConfig();
        reloadConfig();
    }

    @Override
    public boolean hasPropertyInventory() {
        return propertyInventory != null;
    }

    @Override
    public Inventory getPropertyInventory() {
        return propertyInventory;
    }

    @Override
    public String getPropertyInventoryTitle() {
        return propertyInventoryTitle;
    }

    public void setEnabled(boolean enabled) {
        config.set("enabled", enabled);
        saveConfig();
        reloadConfig();
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    // property inventory methods
    @EventHandler(priority= EventPriority.LOWEST)
    public void onClickOnProperty(InventoryClickEvent event) {
        // Only player clicks on a non-empty slot of a chest inventory whose view title equals this
        // mod's title are handled; all other clicks pass to other listeners untouched.
        if (!(event.getWhoClicked() instanceof Player)) return;
        if(event.getClickedInventory() == null || event.getClickedInventory().getType() != InventoryType.CHEST || event.getCurrentItem() == null) return;

        if(!event.getView().getTitle().equals(propertyInventoryTitle)) return;
        // Cancelling keeps the item from being taken out of the menu; LOWEST priority makes this
        // handler run before the others.
        event.setCancelled(true);

        Player p = (Player) event.getWhoClicked();
        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);

        // The black glass pane acts as the back button and returns to the page stored in page.
        if (event.getCurrentItem().getType() == Material.BLACK_STAINED_GLASS_PANE) {
            Challenge.getGuiManager().getInventoriesWithPage(menu).get(page).open(p);
            return;
        }

        // A mod unsupported on this server, or whose listener failed to register, leaves its
        // properties unchanged and answers with an anvil sound.
        if(getMinimumVersion() > Utils.getServerVersion() || loadFailed) {
            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
            return;
        }

        for (IProperty property : properties) {
            // Every property on the clicked slot gets the click; the settings item is then
            // refreshed and the change saved.
            if (property.getSlot() != event.getSlot()) continue;

            property.onClickOnProperty(event);
            updateItem();
            propertyChange(property, p);
        }
    }

    @Override
    public void setSettingsInventory(SettingsInventory settingsInventory) {
        this.settingsInventory = settingsInventory;
    }

    @Override
    public void updateItem() {
        // Requires setSettingsInventory to have been called first, otherwise settingsInventory is
        // null.
        settingsInventory.updateItem(this);
    }
}
