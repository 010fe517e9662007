package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Soup setting: right-clicking with mushroom stew heals 3.5 hearts at once and leaves the bowl.
 */
public class SoupListener implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if(!Challenge.isEneabled() || !Challenge.isStarted()) return;
		if(!Main.getPlugin().getConfig().getBoolean("ChallengeSettings.Soup")) return;
		if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Player p = event.getPlayer();
		ItemStack hand = p.getInventory().getItemInMainHand();
		if(hand == null || hand.getType() != Material.MUSHROOM_STEW) return;
		// At full health the stew is left alone, so it can still be eaten normally.
		if(p.getHealth() >= p.getMaxHealth()) return;
		event.setCancelled(true);
		// 3.5 hearts are 7 health points, capped at the maximum.
		p.setHealth(Math.min(p.getHealth() + 7, p.getMaxHealth()));
		p.getInventory().setItemInMainHand(new ItemStack(Material.BOWL));
	}

}
