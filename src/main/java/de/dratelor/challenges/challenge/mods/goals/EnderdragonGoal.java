/*
 * Wins the challenge when an ender dragon dies while the goal can run; the death listener holds
 * all the logic and the lifecycle hooks are empty.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.BasicGoal;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class EnderdragonGoal extends BasicGoal {

    public EnderdragonGoal() {
        // Passes true as the third argument, where the other BasicGoal subclasses here pass false.
        super("Enderdragon", "enderdragon", true);
        this.materialDisabled = Material.DRAGON_HEAD;
        this.materialEnabled = Material.DRAGON_HEAD;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onKill(EntityDeathEvent event) {
        if (canBeExecuted()) {
            // There is no killer check, so any death of an ENDER_DRAGON entity ends the challenge.
            if (event.getEntity().getType() == EntityType.ENDER_DRAGON) {
                Challenge.getChallengeManager().endChallenge(this, EndCause.WON,
                        Message.getModAttribute(this, "win-message").withPrefix(this).toString());
            }
        }
    }

}
