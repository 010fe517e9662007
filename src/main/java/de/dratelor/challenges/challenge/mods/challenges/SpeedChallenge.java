/*
 * Gives every living entity except the ender dragon a long Speed effect whose level is the
 * property value, and removes it again on disable. Enabling walks all living entities in all
 * worlds; after that, spawns, joins, respawns and switches to survival apply the effect, while
 * switching away from survival clears it. Ignored players are skipped inside addEffect itself, so
 * each path that grants the effect honours that rule.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SmallPropertyChallenge;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedChallenge extends SmallPropertyChallenge {

    public SpeedChallenge(){
        super("Speed", "speed", 10);

        this.materialDisabled = Material.DIAMOND_BOOTS;
        this.materialEnabled = Material.DIAMOND_BOOTS;
    }

    @Override
    public void onEnable() {

        for (World worlds : Bukkit.getWorlds()) {
            for (LivingEntity e : worlds.getLivingEntities()) {
                if (e.getType() != EntityType.ENDER_DRAGON) {
                    addEffect(e);
                }
            }
        }
    }

    @Override
    public void onDisable() {
        for (World worlds : Bukkit.getWorlds()) {
            for (LivingEntity e : worlds.getLivingEntities()) {
                if (e.getType() != EntityType.ENDER_DRAGON) {
                    // Ignored players are cleared too, since clearEffect makes no exception for
                    // them.
                    clearEffect(e);
                }
            }
        }
    }

    private void addEffect(LivingEntity e) {
        if(e instanceof Player && Challenge.ignorePlayer((Player) e)) return;
        e.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1000000, value.getValue(), false, false));
    }

    /**
     * Removes any Speed effect, including one from a potion or beacon, not only the one this
     * challenge gave.
     */
    private void clearEffect(LivingEntity e) {
        if (e.hasPotionEffect(PotionEffectType.SPEED)) {
            e.removePotionEffect(PotionEffectType.SPEED);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onSpawn(EntitySpawnEvent event) {
        if(!isEnabled()) return;
        // Non-living entities such as items or projectiles cannot hold potion effects and are
        // skipped.
        if (!(event.getEntity() instanceof LivingEntity)) return;
        LivingEntity en = (LivingEntity)event.getEntity();
        if (en.getType() == EntityType.ENDER_DRAGON) return;

        addEffect(en);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoin(PlayerJoinEvent event) {
        if(!isEnabled()) return;
        if(Challenge.ignorePlayer(event.getPlayer())) return;
        addEffect(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onGamemodeChange(PlayerGameModeChangeEvent event){
        if(!isEnabled()) return;
        // Only survival keeps the effect. Switching to any other mode removes it. The event fires
        // before the change, so the effect is given a tick later, once the player is in survival.
        if(event.getNewGameMode() == GameMode.SURVIVAL){
            Bukkit.getScheduler().runTaskLater(main, () -> addEffect(event.getPlayer()), 1);
        }else{
            clearEffect(event.getPlayer());
        }
    }
    /**
     * Respawning drops potion effects after this event, so the effect is reapplied a tick later.
     * Ignored players have it cleared instead.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onRespawn(PlayerRespawnEvent event) {
        if(!isEnabled()) return;
        if(Challenge.ignorePlayer(event.getPlayer())){
            clearEffect(event.getPlayer());
        }else{
            Bukkit.getScheduler().runTaskLater(main, () -> addEffect(event.getPlayer()), 1);
        }
    }

}
