/*
 * Keeps playing players under a lasting Levitation effect while the challenge runs, swapping it
 * for Slow Falling while they sneak so they can come down. Levitation is given on enable, timer
 * resume, join, a switch to survival and respawn, and both effects are removed on disable, timer
 * pause and other game modes. Every setter first clears both effects, so at most one of the two is
 * active.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.events.TimerPauseEvent;
import de.dratelor.challenges.events.TimerResumeEvent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FlyChallenge extends BasicChallenge {

    public FlyChallenge() {
        super("Fly", "fly", false);

        this.materialDisabled = Material.FEATHER;
        this.materialEnabled = Material.FEATHER;
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {
        // When enabled during a pause no effect is given; onTimerResume supplies it later.
        if (!Challenge.isTimerPaused())
            for (Player p : Challenge.getPlayingPlayers()) {
                setLevitationEffect(p);
            }
    }

    @Override
    public void onDisable() {
        for (Player p : Challenge.getPlayingPlayers())
            clearEffect(p);
    }

    /**
     * Duration 1000000 ticks at amplifier 0, with the three false flags meaning not ambient, no
     * particles and no icon.
     */
    private void setLevitationEffect(Player p) {
        clearEffect(p);
        p.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 1000000, 0, false, false, false));
    }

    private void setSlowFallingEffect(Player p) {
        clearEffect(p);
        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 1000000, 0, false, false, false));
    }

    /**
     * Takes any LivingEntity and removes each effect only if present.
     */
    private void clearEffect(LivingEntity e) {
        if (e.hasPotionEffect(PotionEffectType.LEVITATION)) e.removePotionEffect(PotionEffectType.LEVITATION);
        if (e.hasPotionEffect(PotionEffectType.SLOW_FALLING)) e.removePotionEffect(PotionEffectType.SLOW_FALLING);
    }

    @EventHandler
    public void onTimerResume(TimerResumeEvent event) {
        if (!isEnabled()) return;
        for (Player p : Challenge.getPlayingPlayers())
            setLevitationEffect(p);
    }

    /**
     * Pausing removes both effects so players fall normally while the timer stands; resuming gives
     * every playing player Levitation, even if they are sneaking.
     */
    @EventHandler
    public void onTimerPause(TimerPauseEvent event) {
        if (!isEnabled()) return;
        for (Player p : Challenge.getPlayingPlayers())
            clearEffect(p);
    }

    // ============================= Listeners =============================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSneak(PlayerToggleSneakEvent event) {
        if (!canBeExecuted()) return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        // Pressing sneak switches to Slow Falling, and releasing it switches back to Levitation.
        if (event.isSneaking())
            setSlowFallingEffect(event.getPlayer());
        else setLevitationEffect(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent event) {
        if (!isEnabled()) return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        setLevitationEffect(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onGamemodeChange(PlayerGameModeChangeEvent event) {
        if (!isEnabled()) return;
        // The event comes before the change: players going into survival are put back under
        // Levitation unless the timer is paused, and all other players lose both effects.
        if (event.getNewGameMode() == GameMode.SURVIVAL && !Challenge.isTimerPaused()) setLevitationEffect(event.getPlayer());
        else clearEffect(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onRespawn(PlayerRespawnEvent event) {
        if (!isEnabled()) return;
        // runTask defers the effect to the next server tick, after the respawn has completed;
        // ignored players lose both effects instead.
        if (!Challenge.ignorePlayer(event.getPlayer())) Bukkit.getScheduler().runTask(Challenge.getMain(), () -> setLevitationEffect(event.getPlayer()));
        else clearEffect(event.getPlayer());
    }

}
