/*
 * Ends the running challenge as lost when a player interacts with a crafting table, so using the
 * table counts as failure. Both inherited material fields hold the crafting table, and the empty
 * enable and disable hooks leave the handler as the only active code.
 */
package de.dratelor.challenges.challenge.mods.fails;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.fails.BasicFail;
import de.dratelor.challenges.language.Message;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerInteractEvent;

public class CraftingFail extends BasicFail {

    public CraftingFail() {
        super("No Crafting", "crafting");

        materialDisabled = Material.CRAFTING_TABLE;
        materialEnabled = Material.CRAFTING_TABLE;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInteractionWithCraftingTable(PlayerInteractEvent event) {
        if (canBeExecuted()) {
            // Any interaction counts, left or right click, as long as the clicked block is a
            // crafting table. Clicks on air have no clicked block and return here, before the
            // ignored-player check.
            if (event.getClickedBlock() == null || event.getClickedBlock().getType() != Material.CRAFTING_TABLE) return;
            if (Challenge.ignorePlayer(event.getPlayer())) return;

            Challenge.getChallengeManager().endChallenge(this, EndCause.LOST,
                    Message.getModAttribute(this, "fail-message")
                            .replace("{0}", event.getPlayer().getName())
                            .withPrefix(this).toString());
        }
    }

}
