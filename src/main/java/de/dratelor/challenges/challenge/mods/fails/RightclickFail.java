/*
 * Ends the running challenge as lost when a player right-clicks, either at air or at a block. The
 * handler is the only active code: the enable and disable hooks are empty and both material fields
 * hold a shield.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class RightclickFail extends BasicFail {

    public RightclickFail() {
        super("No Rightclick", "right-click");

        materialDisabled = Material.SHIELD;
        materialEnabled = Material.SHIELD;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * Cancelled interactions count too: the server fires a right-click on air as already
     * cancelled, so skipping cancelled events would let every air click pass.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onRightClick(PlayerInteractEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // Left clicks and physical actions such as stepping on a pressure plate fall through,
            // so only the two right-click actions end the challenge. The ignored-player check runs
            // first, so ignored players never trigger it.
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, Message.getModAttribute(this, "fail-message")
                        .replace("{0}", event.getPlayer().getName())
                        .withPrefix(this).toString());
            }
        }
    }

}
