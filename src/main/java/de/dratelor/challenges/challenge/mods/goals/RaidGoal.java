/*
 * Wins the challenge when a raid finishes with at least one winner, on servers at version 14 or
 * later. On older servers the icon is a barrier and onEnable switches the goal straight back off.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.BasicGoal;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.raid.RaidFinishEvent;

public class RaidGoal extends BasicGoal {

    public RaidGoal() {
        super("Raid", "raid", false);
        this.minVersion = 14;
        // The icon depends on Utils.getServerVersion(); onEnable repeats the same version check.
        this.materialDisabled = Utils.getServerVersion() >= this.minVersion ? Material.CROSSBOW : Material.BARRIER;
        this.materialEnabled = Utils.getServerVersion() >= this.minVersion ? Material.CROSSBOW : Material.BARRIER;
    }

    @Override
    public void onEnable() {
        if (Utils.getServerVersion() < 14) {
            // Enabling on a server below version 14 disables the goal again at once.
            disable(true);
        }
    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onRaidFinish(RaidFinishEvent event) {
        if (canBeExecuted()) {
            // Finished raids with no winners, as Bukkit reports for a lost raid, do not end the
            // challenge.
            if (event.getWinners().isEmpty())
                return;

            Challenge.getChallengeManager().endChallenge(this, EndCause.WON,
                    Message.getModAttribute(this, "win-message").withPrefix(this).toString());
        }
    }

}
