/*
 * Kills any player within two blocks of another living entity unless the player wears the crafted
 * mask. onEnable registers three shaped recipes for the mask, and onDisable removes them by their
 * namespaced keys. Every 5 ticks, check runs for each online player and compares the player's
 * helmet display name with the mask's. On contact it kills the player, broadcasts the infection
 * message and kills the nearby entities as well.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.timer.schedule.Schedule;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class CoronaChallenge extends BasicChallenge implements Listener {

	/**
	 * White leather helmet with hidden attributes. check compares helmets against this display
	 * name, so changing the name here changes which helmet protects.
	 */
	private static final ItemStack mask = new ItemBuilder(Material.LEATHER_HELMET)
			.setName(Utils.colorByte + "aCorona Mask")
			.setLeatherArmorColor(Color.WHITE)
            .hideAttributes()
			.build();

    private final NamespacedKey corona1;
    private final NamespacedKey corona2;
    private final NamespacedKey corona3;

    /**
     * The three recipes put string, paper, string on the middle, top or bottom row. E has no
     * ingredient set, so those slots must stay empty.
     */
    private void registerRecipes() {
        ShapedRecipe recipe = new ShapedRecipe(corona1, mask);
        recipe.shape("EEE", "SPS", "EEE");
        recipe.setIngredient('S', Material.STRING);
        recipe.setIngredient('P', Material.PAPER);
        Bukkit.addRecipe(recipe);

        ShapedRecipe recipe2 = new ShapedRecipe(corona2, mask);
        recipe2.shape("SPS", "EEE", "EEE");
        recipe2.setIngredient('S', Material.STRING);
        recipe2.setIngredient('P', Material.PAPER);
        Bukkit.addRecipe(recipe2);

        ShapedRecipe recipe3 = new ShapedRecipe(corona3, mask);
        recipe3.shape("EEE", "EEE", "SPS");
        recipe3.setIngredient('S', Material.STRING);
        recipe3.setIngredient('P', Material.PAPER);
        Bukkit.addRecipe(recipe3);
    }

    private void unregisterRecipes() {
        Bukkit.removeRecipe(corona1);
        Bukkit.removeRecipe(corona2);
        Bukkit.removeRecipe(corona3);
    }

	public CoronaChallenge() {
		super("Corona", "corona", false);

		this.materialDisabled = Material.LEATHER_HELMET;
		this.materialEnabled = Material.IRON_HELMET;

        // The keys are built once so that registerRecipes and unregisterRecipes address the same
        // recipes.
        this.corona1 = new NamespacedKey(ChallengeSystem.getPlugin(), "corona1");
        this.corona2 = new NamespacedKey(ChallengeSystem.getPlugin(), "corona2");
        this.corona3 = new NamespacedKey(ChallengeSystem.getPlugin(), "corona3");
	}

	@Override
	public void onEnable() {
		registerRecipes();
    }

	@Override
	public void onDisable() {
		unregisterRecipes();
	}

	@Schedule(ticks = 5)
	public void onTicks() {
		if (!canBeExecuted()) return;
		for (Player p : Bukkit.getOnlinePlayers()) {
			check(p);
		}
	}

	public void check(Player p) {
		if (Challenge.ignorePlayer(p)) return;
		// Players already dead are skipped so they are not killed again.
		if (p.getHealth() <= 0) return;

		// Only a helmet whose display name matches the mask's protects. Any other helmet leaves
		// the player exposed.
		if (p.getInventory().getHelmet() != null &&
				p.getInventory().getHelmet().getItemMeta().getDisplayName() != null &&
				p.getInventory().getHelmet().getItemMeta().getDisplayName().equals(Utils.colorByte + "aCorona Mask")) return;

		// Looks for entities within 2 blocks along each axis. It then drops the player, non-living
		// entities and players not in survival mode.
		List<Entity> mobs = p.getNearbyEntities(2, 2, 2);
		mobs.remove(p);
		mobs.removeIf(mob -> !(mob instanceof LivingEntity));
		mobs.removeIf(user -> (user instanceof Player) && ((Player) user).getGameMode() != GameMode.SURVIVAL);
		if (!mobs.isEmpty()) {
			// Deals the player's full current health as damage. If armor or effects leave the
			// player alive, health is then forced to 0.
			double damage = p.getHealth();
			Challenge.sendCustomDamageMessage(p, "Corona");
			p.damage(damage);
			if (p.getHealth() > 0) p.setHealth(0);
			p.sendTitle("", Utils.colorByte + "2Infected...", 10, 70, 20);
			// The message names the player as {0} and the first remaining entity as {1}.
			Message.getModAttribute(this, "infected")
					.replace("{0}", p.getName())
					.replace("{1}", Utils.getName(mobs.get(0).getName()))
					.withPrefix(this).broadcast();
			// Every entity still in the list is killed, including nearby survival players.
			for (Entity ent : mobs) {
				LivingEntity e = (LivingEntity) ent;
				e.setHealth(0);
			}
		}
	}
}
