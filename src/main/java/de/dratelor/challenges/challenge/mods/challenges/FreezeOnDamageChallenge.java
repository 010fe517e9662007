/*
 * When a player takes damage, holds them in place with Slowness at amplifier 255 for a number of
 * seconds equal to the damage times the configured value, 30 by default, plus any time left from
 * an earlier freeze. While such an effect is active, move events that change position are
 * cancelled.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FreezeOnDamageChallenge extends SimplePropertyChallenge {

    public FreezeOnDamageChallenge() {
        super("Freeze On Damage", "freeze-on-damage", 30, false);

        this.materialDisabled = Material.IRON_BLOCK;
        this.materialEnabled = Material.BLUE_ICE;
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    // ============================= Listeners =============================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!canBeExecuted()) return;

        if (!(event.getEntity() instanceof Player)) return;
        Player p = (Player) event.getEntity();

        if (Challenge.ignorePlayer(p)) return;

        // The cast applies to the damage before multiplying, so 3.7 damage with value 30 gives 3 *
        // 30 = 90 seconds, and damage under 1 gives 0.
        int time = (int) event.getFinalDamage() * value.getValue();

        if (p.hasPotionEffect(PotionEffectType.SLOW)) {
            PotionEffect effect = p.getPotionEffect(PotionEffectType.SLOW);
            // Only Slowness at 255 marks a freeze from this challenge, so only its remaining
            // duration is carried over: 800 ticks left is 40 s, plus 90 gives 130 s, or 2600
            // ticks.
            if (effect.getAmplifier() == 255) time += effect.getDuration() / 20;
        }

        // The old effect is removed first so the new, longer one replaces it.
        p.removePotionEffect(PotionEffectType.SLOW);
        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time * 20, 255));

        // Freeze ticks and the freeze sound exist only from version 17.
        if (Utils.getServerVersion() >= 17) p.setFreezeTicks(p.getMaxFreezeTicks());
        if (Utils.getServerVersion() >= 17) p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_HURT_FREEZE, 1, 1);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (!isEnabled() || Challenge.isTimerPaused()) return;

        Player p = event.getPlayer();
        if (Challenge.ignorePlayer(p)) return;
        // Only x, y and z are compared, so moves that change nothing but yaw or pitch pass and the
        // player can still look around.
        if (event.getFrom().getX() == event.getTo().getX() && event.getFrom().getZ() == event.getTo().getZ() && event.getFrom().getY() == event.getTo().getY())
            return;
        if (p.hasPotionEffect(PotionEffectType.SLOW)) {
            PotionEffect effect = p.getPotionEffect(PotionEffectType.SLOW);
            if (effect.getAmplifier() == 255) event.setCancelled(true);
        }
    }

}
