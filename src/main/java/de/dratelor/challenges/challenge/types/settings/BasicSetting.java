/*
 * Base for mods shown in the SETTING GUI menu. It supplies empty implementations of the
 * value-loading, saving, default, reset and property-change hooks, so subclasses only add their
 * own behaviour.
 */
package de.dratelor.challenges.challenge.types.settings;

import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.types.AbstractMod;
import de.dratelor.challenges.challenge.types.IProperty;

import org.bukkit.entity.Player;

// BasicSetting doesn't have properties for values, handles it's values itself.
public abstract class BasicSetting extends AbstractMod {

    public BasicSetting(String name, String configName, boolean enabledByDefault) {
        // The caller chooses whether the setting is enabled by default; the menu is always
        // SETTING.
        super(GuiMenu.SETTING, name, configName, enabledByDefault);
    }

    @Override
    public void loadValues() {
    }

    @Override
    public void saveValues() {
    }

    @Override
    public void onPropertyChange(IProperty property, Player p) {

    }

    @Override
    public void registerDefaultValues() {

    }

    @Override
    public void resetValues() {

    }
}
