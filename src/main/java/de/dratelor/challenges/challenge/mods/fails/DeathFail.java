/*
 * Ends the running challenge as lost when a player dies, naming the dead player in the fail
 * message. The handler takes the player from the event's entity, and both material fields hold a
 * skeleton skull.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathFail extends BasicFail {

    public DeathFail() {
        super("Death","death");

        materialDisabled = Material.SKELETON_SKULL;
        materialEnabled = Material.SKELETON_SKULL;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDeath(PlayerDeathEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getEntity())) return;

            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, Message.getModAttribute(this, "fail-message")
                    .replace("{0}", event.getEntity().getName())
                    .withPrefix(this).toString());
            // A null death message means the server broadcasts no vanilla death line, so only the
            // string handed to endChallenge describes the death.
            event.setDeathMessage(null);
        }
    }

}
