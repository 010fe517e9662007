/*
 * Pulls dropped items toward players. On each tick callback of the timed setting, while it is
 * enabled and the challenge timer runs, every item entity in a playing player's world that lies
 * within the configured range is teleported onto that player. The range is an integer property
 * shown in the setting's menu.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.challenge.types.settings.TimedSetting;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PickUpRangeSetting extends TimedSetting {
    protected IntProperty range;

    public PickUpRangeSetting(){
        super("Pick up", "pick-up", 5, false);

        this.materialDisabled = Material.STICK;
        this.materialEnabled = Material.BLAZE_ROD;

        this.range = (IntProperty) this.addProperty(new IntProperty(this, Material.REDSTONE, "range", 13, 3, 20, 1, 1, 5));

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @Override
    public void onTicks() {
        if (this.isEnabled() && !Challenge.isTimerPaused()) {
            for (Player p : Challenge.getPlayingPlayers()) {
                this.findItems(p);
            }
        }
    }

    private void findItems(Player p) {
        for (Entity e : p.getWorld().getEntitiesByClass(Item.class)) {
            // Distance is measured in blocks: with a range of 5, an item 4.2 blocks away is moved
            // and one 6 blocks away stays. Items in other worlds are never scanned.
            if (e.getLocation().distance(p.getLocation()) <= this.range.getValue()) {
                e.teleport(p.getLocation());
            }
        }
    }

}
