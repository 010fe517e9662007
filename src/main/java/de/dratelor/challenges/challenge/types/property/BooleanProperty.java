/*
 * On/off setting kept under properties.<configString> in the mod's config. The constructor loads
 * it at once, and if the key is absent it first writes the default and persists it. A click flips
 * the value and redraws the slot. save only sets the in-memory config and leaves writing to
 * storage to the mod. Display strings are colored, localized words for active and not-active.
 */
package de.dratelor.challenges.challenge.types.property;

import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * @see IProperty
 */
public class BooleanProperty extends BasicProperty {

	/**
	 * Declared again here with the same values as the base-class fields; the methods in this class
	 * read these copies.
	 */
	protected IMod mod;
	protected int slot;
	protected boolean defaultValue;
	protected boolean value;
	protected Inventory inv;

	public BooleanProperty(IMod mod, Material material, String configString, int slot, boolean defaultValue) {
		super(mod, material, configString, slot);

		this.mod = mod;
		this.slot = slot;

		this.defaultValue = defaultValue;

		load();
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public void setInventory(Inventory inv) {
		this.inv = inv;
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getValueAsString() {
		return value ? ("" + Utils.colorByte + "a" + Message.getWord("active"))
				: ("" + Utils.colorByte + "c" + Message.getWord("not-active"));
	}

	@Override
	public String getDefaultValueAsString() {
		return defaultValue ? ("" + Utils.colorByte + "a" + Message.getWord("active"))
				: ("" + Utils.colorByte + "c" + Message.getWord("not-active"));
	}

	@Override
	public Inventory getInventory() {
		return inv;
	}

	@Override
	public void load() {
		// Only a missing key causes a write to disk and a reload. An existing value is read
		// unchanged, even when it differs from the default.
		if (!mod.getConfig().isSet("properties." + configString)) {
			mod.getConfig().set("properties." + configString, defaultValue);
			mod.saveConfig();
			mod.reloadConfig();
		}

		value = mod.getConfig().getBoolean("properties." + configString);
	}

	@Override
	public void save() {
		mod.getConfig().set("properties." + configString, value);
	}

	@Override
	public void reset() {
		value = defaultValue;
	}

	@Override
	public void registerDefaultValue() {
		if (!(mod.getConfig().isSet("properties." + configString))) {
			mod.getConfig().set("properties." + configString, defaultValue);
		}
	}

	@Override
	public void onClickOnProperty(InventoryClickEvent event) {
		if (value) {
			value = false;
		} else {
			value = true;
		}

		updateItem();
	}

	@Override
	public List<String> getClickUsage() {
		List<String> l = new ArrayList<>();

		l.add(Message.getGuiItemAttributes("p-boolean-click")
				.replace("{0}",
						value ? Message.getWord("not-active").toString() : Message.getWord("active").toString())
				.toString());

		return l;
	}
}
