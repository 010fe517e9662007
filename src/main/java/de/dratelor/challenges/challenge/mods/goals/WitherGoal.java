/*
 * Ends the running challenge as won as soon as a Wither dies, with the configured win message. The
 * same skull icon is used whether the goal is enabled or disabled.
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

public class WitherGoal extends BasicGoal {

    public WitherGoal() {
        super("Wither", "wither", false);

        materialDisabled = Material.WITHER_SKELETON_SKULL;
        materialEnabled = Material.WITHER_SKELETON_SKULL;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onKill(EntityDeathEvent event) {
        // canBeExecuted gates the win, so Wither deaths are ignored while this goal cannot run.
        if(!canBeExecuted())
            return;

        // Any Wither death counts, whatever killed it.
        if(event.getEntity().getType() == EntityType.WITHER)
            Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").withPrefix(this).toString());
    }
}
