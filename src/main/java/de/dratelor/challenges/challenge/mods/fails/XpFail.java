/*
 * Ends the running challenge as lost when a player's experience changes, naming the player in the
 * fail message. Both material fields use bottles, and the empty enable and disable hooks leave the
 * event handler as the only active code.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerExpChangeEvent;

public class XpFail extends BasicFail {

    public XpFail() {
        super("No XP", "xp");

        materialDisabled = Material.GLASS_BOTTLE;
        materialEnabled = Material.EXPERIENCE_BOTTLE;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onXp(PlayerExpChangeEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // Any experience change event ends the challenge, whatever its amount, because the
            // handler never reads the event's amount.
            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,Message.getModAttribute(this, "fail-message")
                    .replace("{0}", event.getPlayer().getName())
                    .withPrefix(this).toString());
        }
    }

}
