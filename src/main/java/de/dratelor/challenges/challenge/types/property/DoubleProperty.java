/*
 * Decimal setting stored under properties.<configString> and adjusted by clicks in the mod's
 * property GUI. The constructor loads the value at once, creating and persisting the default when
 * the key is missing. A left click raises the value and a right click lowers it, by step or by
 * stepShift with shift held, kept within min and max, and the slot is then redrawn. Any other
 * click only redraws. save sets only the in-memory config value.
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
public class DoubleProperty extends BasicProperty {

	protected IMod mod;
	protected double slot;
	protected double defaultValue;
	protected double max;
	protected double min;
	protected double step;
	protected double stepShift;
	protected double value;
	protected Inventory inv;

	public DoubleProperty(IMod mod, Material material, String configString, int slot, double defaultValue, double max,
			double min, double step, double stepShift) {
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

	public double getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setInventory(Inventory inv) {
		this.inv = inv;
	}

	public double getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getValueAsString() {
		return "" + value;
	}

	@Override
	public String getDefaultValueAsString() {
		return "" + defaultValue;
	}

	@Override
	public Inventory getInventory() {
		return inv;
	}

	@Override
	public void load() {
		if (!mod.getConfig().isSet("properties." + configString)) {
			mod.getConfig().set("properties." + configString, defaultValue);
			mod.saveConfig();
			mod.reloadConfig();
		}

		// Loading does not clamp. A stored value above max snaps to max on the next left click,
		// and a value below min snaps to min on the next right click.
		value = mod.getConfig().getDouble("properties." + configString);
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
		if (event.isLeftClick()) {
			double v;
			if (event.isShiftClick()) {
				v = stepShift;
			} else {
				v = step;
			}

			addToValue(v);
		} else if (event.isRightClick()) {
			double v;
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
	 * Adds i without going past max. For example, value 9.5 with max 10 and step 1 gives 10, not
	 * 10.5. A value already at or above max is set to max.
	 */
	private void addToValue(double i) {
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
	 * Mirrors addToValue toward min. For example, value 1.5 with min 1 and step 1 gives 1, not
	 * 0.5.
	 */
	private void remFromValue(double i) {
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

		// Four hint lines, left click then right click, with a blank line between the pairs; each
		// line fills {0} with the step it applies.
		l.add(Message.getGuiItemAttributes("p-number-left-click").replace("{0}", "" + step).toString());

		l.add(Message.getGuiItemAttributes("p-number-left-click-shift").replace("{0}", "" + stepShift).toString());

		l.add(" ");

		l.add(Message.getGuiItemAttributes("p-number-right-click").replace("{0}", "" + step).toString());

		l.add(Message.getGuiItemAttributes("p-number-right-click-shift").replace("{0}", "" + stepShift).toString());

		return l;
	}

}
