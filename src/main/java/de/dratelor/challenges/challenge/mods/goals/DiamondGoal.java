/*
 * Ends the challenge as won as soon as a player breaks diamond ore while the goal can run, and
 * names that player in the win message. The enable and disable hooks do nothing; all the logic
 * sits in the break handler.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.BasicGoal;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

public class DiamondGoal extends BasicGoal {

    public DiamondGoal() {
        super("Mine Diamonds", "mine-diamonds", false);
        this.materialDisabled = Material.DIAMOND_ORE;
        this.materialEnabled = Material.DIAMOND_BLOCK;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * MONITOR priority runs after all other handlers, and ignoreCancelled skips breaks that were
     * cancelled. Only breaks that actually happen end the challenge.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMineDiamonds(BlockBreakEvent event) {
        // canBeExecuted gates the check; only blocks of type DIAMOND_ORE match, and the breaking
        // player's name fills {0}.
        if (canBeExecuted()) {
            if (event.getBlock().getType() == Material.DIAMOND_ORE) {
                Challenge.getChallengeManager().endChallenge(this, EndCause.WON,
                        Message.getModAttribute(this, "win-message").replace("{0}", event.getPlayer().getName()).withPrefix(this).toString());
            }
        }
    }

}
