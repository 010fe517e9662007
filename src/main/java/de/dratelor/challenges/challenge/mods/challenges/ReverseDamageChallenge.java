/*
 * Reflects damage dealt by players back onto them, with a chance in percent given by the value
 * property; the constructor passes 50. A hit counts when a player deals it directly or with a
 * projectile they shot. The player then takes the event's damage, the victim's damage is set to
 * zero, and an action-bar message names the victim's entity type and the chance. Damage from
 * non-player entities and from projectiles shot by non-players passes through unchanged.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePropertyChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class ReverseDamageChallenge extends SimplePropertyChallenge {

    private final Random random;

    public ReverseDamageChallenge() {
        super("Reverse Damage", "reverse-damage", 50, false);
        this.materialDisabled = Material.GOLDEN_SWORD;
        this.materialEnabled = Material.DIAMOND_SWORD;
        random = new Random();
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!canBeExecuted())
            return;

        // random.nextInt(100) + 1 gives 1 to 100. With value 50, rolls 1 to 50 reflect and rolls
        // 51 to 100 pass, so 0 never reflects and 100 always does.
        if(!(random.nextInt(100) + 1 <= value.getValue())) {
            return;
        }

        // A Player damager is never a Projectile, so at most one of the two branches runs per
        // event.
        if (event.getDamager() instanceof Player) {
            Player damager = (Player) event.getDamager();
            // The label goes first so the damage message names this damage. The damager takes the
            // full event damage before the victim's damage is set to 0.
            Challenge.sendCustomDamageMessage(damager, "Reverse Damage");
            damager.damage(event.getDamage());
            event.setDamage(0);

            // {0} becomes the victim's entity type name passed through Utils.getName, and {1}
            // becomes the chance value.
            ChallengeSystem.getChallengeManager()
                    .getTimer().sendMessageToPlayerActionbar(damager, Message.getModAttribute(this, "reflected")
                            .replace("{0}", Utils.getName(event.getEntity().getType().name()))
                            .replace("{1}", value.getValue() +  "")
                            .withPrefix(this).toString());
        }

        if (event.getDamager() instanceof Projectile) {
            Projectile projectile = (Projectile) event.getDamager();

            // Returns for shooters that are not players, such as skeletons or dispensers, so their
            // hits keep their damage.
            if (!(projectile.getShooter() instanceof Player))
                return;
            Player damager = (Player) projectile.getShooter();
            // Uses the same label-first order as the direct-hit branch.
            Challenge.sendCustomDamageMessage(damager, "Reverse Damage");
            damager.damage(event.getDamage());
            event.setDamage(0);
            ChallengeSystem.getChallengeManager()
                    .getTimer().sendMessageToPlayerActionbar(damager, Message.getModAttribute(this, "reflected")
                            .replace("{0}", Utils.getName(event.getEntity().getType().name()))
                            .replace("{1}", value.getValue() +  "")
                            .withPrefix(this).toString());
        }
    }
}
