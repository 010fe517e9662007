/*
 * Shared base for mod settings that can be edited in the GUI. It stores the owning mod, the mod's
 * menu, the icon material, the config key and the inventory slot. The display name and description
 * are looked up in the mod's messages under the config key plus .name or .description.
 * GuiItemBuilder builds the GUI item from this property. Subclasses hold the value, and after they
 * change it updateItem redraws the slot.
 */
package de.dratelor.challenges.challenge.types.property;

import de.dratelor.challenges.challenge.manager.gui.GuiItemBuilder;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;

import javax.annotation.Nonnull;

import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public abstract class BasicProperty implements IProperty, Listener {

	protected final IMod mod;
	protected final GuiMenu type;
	protected final String configString;
	protected final int slot;
	protected final Material material;

	public BasicProperty(@Nonnull IMod mod, @Nonnull Material material, @Nonnull String configString, int slot) {
		this.mod = mod;
		this.material = material;
		this.type = mod.getMenu();
		this.configString = configString;
		this.slot = slot;
	}

	@Override
	public IMod getMod() {
		return mod;
	}

	@Override
	public String getConfigString() {
		return configString;
	}

	@Override
	public String getName() {
		return Message.getModValue(mod, configString + ".name").toString();
	}

	@Override
	public Messenger getDescription() {
		return Message.getModValue(mod, configString + ".description");
	}

	@Override
	public int getSlot() {
		return slot;
	}

	@Override
	public Material getMaterial() {
		return material;
	}

	@Override
	public ItemStack getItem() {
		return GuiItemBuilder.createPropertyItem(this);
	}

	@Override
	public void updateItem() {
		// Builds a new item on each call instead of reusing getItem's result, so the lore shows
		// the value as it is now.
		mod.getPropertyInventory().setItem(slot, GuiItemBuilder.createPropertyItem(this));
	}
}
