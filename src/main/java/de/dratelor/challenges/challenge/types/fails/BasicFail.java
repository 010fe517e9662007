/*
 * Base for fail-type mods. It registers them under the FAIL menu, disabled by default, and
 * supplies empty property-change, load, save, default and reset hooks, so subclasses override only
 * the hooks they need.
 */
package de.dratelor.challenges.challenge.types.fails;

import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.types.AbstractMod;
import de.dratelor.challenges.challenge.types.IProperty;

import org.bukkit.entity.Player;

public abstract class BasicFail extends AbstractMod {

	public BasicFail(String name, String configName) {
		super(GuiMenu.FAIL, name, configName, false);
	}

	@Override
	public void onPropertyChange(IProperty property, Player p) {

	}

	@Override
	public void loadValues() {
		
	}

	@Override
	public void saveValues() {
		
	}

	@Override
	public void registerDefaultValues() {
		
	}

	@Override
	public void resetValues() {
		
	}
}
