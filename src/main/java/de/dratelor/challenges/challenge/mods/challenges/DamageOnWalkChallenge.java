package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.language.Message;

import java.text.DecimalFormat;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Every block a player walks, moving into a new block column, deals the configured damage in
 * half-hearts: damage 1 costs half a heart per block.
 */
public class DamageOnWalkChallenge extends BasicChallenge {

    private final DecimalFormat df = new DecimalFormat("#.##");

    protected IntProperty damage;

    public DamageOnWalkChallenge() {
        super("Damage On Walk", "damage-on-walk", false);

        this.materialDisabled = Material.GOLDEN_BOOTS;
        this.materialEnabled = Material.GOLDEN_BOOTS;

        this.damage = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "damage", 13, 1, 20, 1, 1, 5));
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onWalk(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p)) return;

        if (event.getTo() == null) return;

        // Only a step into another block column counts; turning, jumping and falling in place do
        // not.
        if (event.getFrom().getBlockX() == event.getTo().getBlockX() && event.getFrom().getBlockZ() == event.getTo().getBlockZ()) return;

        double value = damage.getValue();
        // With the damage message setting on, that setting reports the hit and names walking as
        // its cause; otherwise this mod's own message goes out, so each hit is reported once.
        if (Challenge.getChallengeManager().getDamageMessageSetting().isEnabled()) {
            Challenge.sendCustomDamageMessage(p, "Walking");
        } else {
            Message.getModAttribute(this, "damage-message")
                    .replace("{0}", p.getName())
                    .replace("{1}", df.format(value / 2))
                    .withPrefix(this)
                    .broadcast();
        }
        p.damage(value);
    }
}
