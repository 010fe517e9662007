/*
 * Base for goal-type mods. It registers them under the GOAL menu with a default enabled state
 * chosen by the caller, and gives empty property-change, load, save, default and reset hooks for
 * subclasses such as TimedGoal to override.
 */
package de.dratelor.challenges.challenge.types.goals;

import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.types.AbstractMod;
import de.dratelor.challenges.challenge.types.IProperty;

import org.bukkit.entity.Player;

public abstract class BasicGoal extends AbstractMod {


	public BasicGoal(String name, String configName, boolean enabledByDefault){
		super(GuiMenu.GOAL, name, configName, enabledByDefault);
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
