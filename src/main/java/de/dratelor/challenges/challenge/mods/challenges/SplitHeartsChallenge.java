/*
 * Makes players share one health pool: whenever a player is damaged or healed, their health is
 * copied to every other online player who is not ignored. The property value sets everyone's
 * maximum health in health points, so the default 20 is ten hearts. It is applied to online
 * players when it changes and to each player on join.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class SplitHeartsChallenge extends SimplePropertyChallenge {

    public SplitHeartsChallenge() {
        super("Split hearts", "split-hearts", 20, false);
        this.materialEnabled = Material.REDSTONE;
        this.materialDisabled = Material.REDSTONE;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onPropertyChange(IProperty property, Player p) {
        // Only the property saved as "value" triggers the reset; changing it also heals everyone
        // fully to the new maximum.
        if(!property.getConfigString().equals("value")) return;

        for(Player onlinePlayer : Bukkit.getOnlinePlayers()){
            onlinePlayer.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(value.getValue());
            onlinePlayer.setHealth(value.getValue());
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event){
        if(!isEnabled()) return;
        event.getPlayer().getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(value.getValue());
        event.getPlayer().setHealth(value.getValue());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event){
        if(canBeExecuted()){
            if(!(event.getEntity() instanceof Player)) return;
            // Run one tick later so the damage is already applied when health is read; inside the
            // event the old value is still current.
            Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> sync((Player) event.getEntity()), 1);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onHeal(EntityRegainHealthEvent event){
        if(canBeExecuted()){
            if(!(event.getEntity() instanceof Player)) return;
            Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), () -> sync((Player) event.getEntity()), 1);
        }

    }

    private void sync(Player player) {
        for(Player p : Bukkit.getOnlinePlayers()){
            if(Challenge.ignorePlayer(p)) continue;
            if(p.equals(player)) continue;
            double health = player.getHealth();
            // Clamped because setHealth rejects values above the target's maximum: a source at 18
            // and a target maximum of 10 sets 10.
            if(health > p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()) health = p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            p.setHealth(health);
        }
    }

}
