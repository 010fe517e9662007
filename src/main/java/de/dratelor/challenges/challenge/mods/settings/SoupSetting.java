package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Right-clicking with mushroom stew in the main hand heals at once by the heal value in
 * half-hearts and leaves an empty bowl. At full health the stew is eaten as usual.
 */
public class SoupSetting extends BasicSetting {

    protected IntProperty heal;

    public SoupSetting() {
        super("Soup", "soup", false);

        this.materialDisabled = Material.BOWL;
        this.materialEnabled = Material.MUSHROOM_STEW;

        this.heal = (IntProperty) addProperty(new IntProperty(this, Material.RED_MUSHROOM, "heal", 13, 7, 20, 1, 1, 5));
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * Cancelled interactions count too: the server fires a right-click on air as already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent event) {
        if (!this.isEnabled() || Challenge.isTimerPaused()) return;

        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player p = event.getPlayer();
        ItemStack hand = p.getInventory().getItemInMainHand();
        if (hand == null || hand.getType() != Material.MUSHROOM_STEW) return;
        if (event.getItem() == null || event.getItem().getType() != Material.MUSHROOM_STEW) return;

        double max = p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        if (p.getHealth() >= max) return;

        // The heal goes through the regain event, so rules that forbid regeneration also stop it.
        EntityRegainHealthEvent regain = new EntityRegainHealthEvent(p, heal.getValue(), EntityRegainHealthEvent.RegainReason.CUSTOM);
        Bukkit.getPluginManager().callEvent(regain);
        if (regain.isCancelled()) return;

        event.setCancelled(true);
        p.setHealth(Math.min(max, p.getHealth() + regain.getAmount()));
        p.getInventory().setItemInMainHand(new ItemStack(Material.BOWL));
    }
}
