/*
 * Whenever a playing player takes damage, one potion effect type is picked at random and applied
 * to every playing player for a very long time, one level higher each time that type comes up
 * again. While the challenge is enabled and the timer runs, drinking milk is cancelled so the
 * effects cannot be cleared that way. Disabling strips every active effect from the playing
 * players. The random pool is every PotionEffectType value that exists when the challenge is
 * constructed.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class RandomEffectChallenge extends BasicChallenge {

    /**
     * Holds every PotionEffectType value, copied once in the constructor; each roll draws an index
     * from it with equal weight.
     */
    private final List<PotionEffectType> effects;
    private final Random random;

    public RandomEffectChallenge() {
        super("Random Effects", "random-effects", false);
        this.effects = new ArrayList<>(Arrays.asList(PotionEffectType.values()));
        this.materialDisabled = Material.GLASS_BOTTLE;
        this.materialEnabled = Material.POTION;
        random = new Random();
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {
        // Removes every active effect, including ones that did not come from this challenge.
        for (Player p : Challenge.getPlayingPlayers()) {
            for (PotionEffect effect : p.getActivePotionEffects()) {
                p.removePotionEffect(effect.getType());
            }
        }
    }

    /**
     * With ignoreCancelled set, damage already cancelled by an earlier listener never triggers a
     * roll.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!canBeExecuted())
            return;

        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player p = (Player) event.getEntity();

        if (Challenge.ignorePlayer(p))
            return;

        // One type is chosen per damage event and shared by all playing players, not chosen
        // separately for each player.
        PotionEffectType type = effects.get(random.nextInt(effects.size()));

        for (Player target : Challenge.getPlayingPlayers()) {
            // if the effect has been used before, we add the amount
            if (target.hasPotionEffect(type)) {
                // Example: a target with this type at amplifier 0 (level I) is given amplifier 1
                // (level II) for the same long duration.
                int level = target.getPotionEffect(type).getAmplifier() + 1;
                // 1000000 ticks is about 13.9 hours at 20 ticks per second.
                target.addPotionEffect(new PotionEffect(type, 1000000, level));
                continue;
            }
            target.addPotionEffect(new PotionEffect(type, 1000000, 0));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onMilkConsuming(PlayerItemConsumeEvent event) {
        // Checks only the enabled flag and the paused timer, so a block here depends on nothing
        // else in the challenge state.
        if (!isEnabled() || Challenge.isTimerPaused())
            return;

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p))
            return;

        // Only milk buckets are cancelled; other food and potions are consumed normally.
        if (event.getItem().getType() == Material.MILK_BUCKET) {
            event.setCancelled(true);
        }
    }
}
