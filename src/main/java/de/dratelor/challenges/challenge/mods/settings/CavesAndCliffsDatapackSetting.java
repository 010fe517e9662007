/*
 * Toggles a bundled datapack: enabling installs the datapack stored under the name in filename,
 * disabling removes it again, and both broadcast the mod's "warning" message to every player. The
 * setting keeps no other state.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.types.settings.BasicSetting;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Material;

public class CavesAndCliffsDatapackSetting extends BasicSetting {

    /**
     * The same name goes to both install and removal, so the two calls act on one datapack.
     */
    private final static String filename = "CavesAndCliffsPreview";

    public CavesAndCliffsDatapackSetting() {
        super("1.18 Caves and Cliffs Datapack", "caves-and-cliffs-datapack", false);

        this.materialDisabled = Material.STONE;
        this.materialEnabled = Material.DIORITE;
    }

    @Override
    public void onEnable() {
        Utils.installDatapack(filename);

        Message.getModAttribute(this, "warning")
                .withPrefix(Prefix.WARNING)
                .broadcast();
    }

    @Override
    public void onDisable() {
        Utils.removeDatapack(filename);

        Message.getModAttribute(this, "warning")
                .withPrefix(Prefix.WARNING)
                .broadcast();
    }
}
