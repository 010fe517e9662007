/*
 * Whole-number setting stored under properties.<configString> and edited by clicks in the mod's
 * property GUI. The constructor loads it at once, writing and persisting the default if the key is
 * missing. A left click adds step, or stepShift when shift is held, and a right click subtracts
 * it. Each change is kept within min and max before the slot is redrawn. save only sets the
 * in-memory config, and reset restores the default in memory.
 */
package de.dratelor.challenges.challenge.types.property;

import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.language.Message;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * @see IProperty
 */
public class IntProperty extends BasicProperty {

	/**
	 * Final copies of the base-class mod and slot, given the same values in the constructor.
	 */
	protected final IMod mod;
	protected final int slot;

	protected final int defaultValue;
	protected final int max;
	protected final int min;
	protected final int step;
	protected final int stepShift;
	
	protected int value;
	protected Inventory inv;

	public IntProperty(IMod mod, Material material, String configString, int slot, int defaultValue, int max, int min,
			int step, int stepShift) {
		super(mod, material, configString, slot);

		this.mod = mod;
		this.slot = slot;

		this.defaultValue = defaultValue;
		this.max = max;
		this.min = min;
		this.step = step;
		this.stepShift = stepShift;

		load();
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setInventory(Inventory inv) {
		this.inv = inv;
	}

	public int getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getValueAsString() {
		return value+"";
	}
	
	@Override
	public String getDefaultValueAsString() {
		return defaultValue+"";
	}
	
	@Override
	public Inventory getInventory() {
		return inv;
	}

	@Override
	public void load() {
		if (!mod.getConfig().isSet("properties."+configString)) {
			mod.getConfig().set("properties."+configString, defaultValue);
			mod.saveConfig();
			mod.reloadConfig();
		}

	
		// Load does not clamp. A stored value above max snaps to max on the next left click, and a
		// value below min snaps to min on the next right click.
		value = mod.getConfig().getInt("properties."+configString);
	}

	@Override
	public void save() {
		mod.getConfig().set("properties."+configString, value);
	}

	@Override
	public void reset() {
		value = defaultValue;
	}

	@Override
	public void registerDefaultValue() {
		if (!(mod.getConfig().isSet("properties."+configString))) {
			mod.getConfig().set("properties."+configString, defaultValue);
		}
	}

	@Override
	public void onClickOnProperty(InventoryClickEvent event) {
		if (event.isLeftClick()) {
			int v;
			if (event.isShiftClick()) {
				v = stepShift;
			} else {
				v = step;
			}

			addToValue(v);
		} else if (event.isRightClick()) {
			int v;
			if (event.isShiftClick()) {
				v = stepShift;
			} else {
				v = step;
			}

			remFromValue(v);
		}

		updateItem();
	}

	/**
	 * With CollectGoal's range of 1 to 200 and shift-step 10, a shift-left click at 195 gives 200,
	 * not 205.
	 */
	private void addToValue(int i) {
		if (value >= max) {
			value = max;
			return;
		}

		if (value + i > max) {
			value = max;
			return;
		}

		if (value + i <= max) {
			value = value + i;
			return;
		}
	}

	/**
	 * With min 1 and shift-step 10, a shift-right click at 5 gives 1 instead of -5.
	 */
	private void remFromValue(int i) {
		if (value <= min) {
			value = min;
			return;
		}

		if (value - i < min) {
			value = min;
			return;
		}

		if (value - i >= min) {
			value = value - i;
			return;
		}
	}

	@Override
	public List<String> getClickUsage() {
		List<String> l = new ArrayList<>();

		l.add(
				Message.getGuiItemAttributes("p-number-left-click")
					.replace("{0}", "" + step)
					.toString()
		);
		
		l.add(
				Message.getGuiItemAttributes("p-number-left-click-shift")
					.replace("{0}", "" + stepShift)
					.toString()
		);
		
		l.add(" ");
		
		l.add(
				Message.getGuiItemAttributes("p-number-right-click")
					.replace("{0}", "" + step)
					.toString()
		);
		
		l.add(
				Message.getGuiItemAttributes("p-number-right-click-shift")
					.replace("{0}", "" + stepShift)
					.toString()
		);
		
		
		return l;
	}

}
