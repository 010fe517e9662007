/*
 * Ends the running challenge as lost when a player right-clicks a villager, treating that
 * interaction as a trade attempt. Both material fields hold a villager spawn egg, and the empty
 * hooks leave the handler as the only active code.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class TradeFail extends BasicFail {

    public TradeFail() {
        super("No Trade", "villager-trade");

        materialDisabled = Material.VILLAGER_SPAWN_EGG;
        materialEnabled = Material.VILLAGER_SPAWN_EGG;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onTrade(PlayerInteractAtEntityEvent event) {
        if (canBeExecuted()) {
            // Only villagers count; other mobs return before the player check, including wandering
            // traders, which have their own entity type. The click alone ends the challenge,
            // whether or not a trade window opens.
            if (event.getRightClicked().getType() != EntityType.VILLAGER) return;
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,
                    Message.getModAttribute(this, "fail-message")
                            .replace("{0}", event.getPlayer().getName())
                            .withPrefix(this).toString());
        }
    }

}
