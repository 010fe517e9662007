/*
 * Common base that puts challenge mods into the CHALLENGE GUI menu. It supplies empty persistence
 * hooks so that stateless subclasses need not override them.
 */
package de.dratelor.challenges.challenge.types.challenges;

import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.types.AbstractMod;

public abstract class BasicChallenge extends AbstractMod {

    public BasicChallenge(String name, String configName, boolean enabledByDefault) {
        super(GuiMenu.CHALLENGE, name, configName, enabledByDefault);
    }

    @Override
    public void loadValues() {}

    @Override
    public void saveValues() {}

    @Override
    public void registerDefaultValues() {}

    @Override
    public void resetValues() {}


}
