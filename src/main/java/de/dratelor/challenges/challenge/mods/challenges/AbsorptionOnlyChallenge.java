/*
 * Makes absorption hearts the only health players have. Base max health is set to zero and a long
 * absorption effect is given when the challenge is enabled, when the timer resumes and after a
 * respawn. Every five ticks, each playing player without the effect or with no absorption left
 * takes one damage, and all health regeneration is cancelled. Disabling removes the effect and
 * restores 20 max health and full health.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.events.TimerResumeEvent;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AbsorptionOnlyChallenge extends BasicChallenge {

    /**
     * Holds players who just respawned. Each entry makes onTicks skip that player for exactly one
     * pass, and the entry is then removed.
     */
    private final List<Player> ignord = new ArrayList<>();
    protected IntProperty value;

    public AbsorptionOnlyChallenge() {
        super("Absorption only", "absorption-only", false);
        this.materialDisabled = Material.GOLDEN_APPLE;
        this.materialEnabled = Material.GOLDEN_APPLE;

        // The chosen value is the effect length in minutes, which addEffect converts to ticks.
        this.value = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "time", 13, 10, 60, 1, 1, 10));
    }

    @Override
    public void onEnable() {
        for(Player p : Challenge.getPlayingPlayers()) {
            addEffect(p);
        }
    }

    @Override
    public void onDisable() {
        for(Player p : Challenge.getPlayingPlayers()) {
            clearEffect(p);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onTimerResume(TimerResumeEvent event) {
        if(!isEnabled()) return;
        for(Player p : Challenge.getPlayingPlayers()) {
            addEffect(p);
        }
    }

    @Schedule(ticks = 5)
    public void onTicks() {
        if (!canBeExecuted()) return;
        for(Player p : Challenge.getPlayingPlayers()) {
            // The skip gives the next-tick addEffect scheduled in onRespawn time to apply, so a
            // freshly respawned player is not damaged before receiving the effect.
            if(ignord.contains(p)) {
                ignord.remove(p);
                continue;
            }
            if(!(p.hasPotionEffect(PotionEffectType.ABSORPTION)) || p.getAbsorptionAmount() == 0) {
                Challenge.sendCustomDamageMessage(p, "No Absorption Hearts");
                p.damage(1);
            }
        }
    }

    private void addEffect(Player p) {
        p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(0);
        // Converts minutes to ticks at 20 ticks per second, so a value of 13 gives 13 * 60 * 20 =
        // 15600 ticks. Amplifier 0 is the lowest level.
        p.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, value.getValue() * 60 * 20, 0));
    }

    private void clearEffect(Player p) {
        // Max health and health are restored to 20 whether or not the effect is still present.
        if(p.hasPotionEffect(PotionEffectType.ABSORPTION)) {
            p.removePotionEffect(PotionEffectType.ABSORPTION);
        }
        p.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20);
        p.setHealth(20);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onRespawn(PlayerRespawnEvent event) {
        // While the timer is paused nothing is applied here. onTimerResume adds the effect to
        // playing players later.
        if (!isEnabled() || Challenge.isTimerPaused()) return;
        Player p = event.getPlayer();
        ignord.add(p);
        // Deferred by one tick so the effect and the health change are applied after the respawn
        // has completed.
        Bukkit.getScheduler().runTask(Challenge.getMain(), () -> addEffect(p));
    }

    @EventHandler
    public void onRegeneration(EntityRegainHealthEvent event) {
        if (!canBeExecuted()) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player p = (Player) event.getEntity();
        if (Challenge.ignorePlayer(p)) return;
        // Cancelling every regain means health can only come from absorption.
        event.setCancelled(true);
    }
}
