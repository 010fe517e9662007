/*
 * On each activation, drops the whole inventory of every online player who isn't ignored, through
 * Utils.dropWholeInventory. The activation timing comes from ActivationChallenge, which gets 20
 * and 30 in the constructor.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ActivationChallenge;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class InventoryDropChallenge extends ActivationChallenge {
	
	public InventoryDropChallenge() {
		super("Inventory Drop", "inventory-drop", 20, 30, false);
		
		this.materialDisabled = Material.ARROW;
		this.materialEnabled = Material.ARROW;
	}
	
	@Override
	public void onEnable() {
	}
	
	@Override
	public void onDisable() {
		
	}
	
	@Override
	public void onActivation() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (Challenge.ignorePlayer(p))
				continue;
			Utils.dropWholeInventory(p);
		}
	}
	
}
