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

public class LeftclickFail extends BasicFail {

    public LeftclickFail() {
        super("No Leftclick", "left-click");

        materialDisabled = Material.IRON_SWORD;
        materialEnabled = Material.NETHERITE_SWORD;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    /**
     * Cancelled interactions count too: the server fires a left-click on air as already cancelled,
     * so skipping cancelled events would let every air click pass.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onLeftClick(PlayerInteractEvent event) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            // Only left-clicks on air or on a block count; right-clicks and physical actions pass.
            if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
                Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, Message.getModAttribute(this, "fail-message")
                        .replace("{0}", event.getPlayer().getName())
                        .withPrefix(this).toString());
            }
        }
    }

}
