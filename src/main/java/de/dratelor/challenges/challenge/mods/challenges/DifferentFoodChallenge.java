/*
 * Punishes a player who eats a food type that any player has already eaten while the challenge
 * runs. Each consume event passes the item's material to check, which fails the player on a repeat
 * and otherwise records the material in one shared list. The list is written to the config by
 * material name and read back on load, and it is emptied when the challenge is disabled or reset.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class DifferentFoodChallenge extends PunishableChallenge {

    /**
     * Materials eaten so far by all players together, not per player, so a repeat by a different
     * player still counts as a fail.
     */
    private final ArrayList<Material> foodEaten;

    public DifferentFoodChallenge() {
        super("Different Food", "different-food", false);

        this.materialDisabled = Material.BEEF;
        this.materialEnabled = Material.COOKED_BEEF;

        foodEaten = new ArrayList<>();
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {
        // Emptying the list here means the next enable starts with no food counted as eaten.
        foodEaten.clear();
    }

    // ============================= Listeners =============================

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEat(PlayerItemConsumeEvent event) {

        if (!canBeExecuted()) return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        if (event.isCancelled()) return;

        // Only the item's material is compared, so two steaks with different names or data count
        // as the same food.
        check(event.getPlayer(), event.getItem().getType());
    }

    // ============================= Methods =============================

    public void check(Player p, Material food) {
        if (Challenge.ignorePlayer(p)) return;

        // A repeat is not added again, so the list holds each material at most once; {0} becomes
        // the player's name and {1} the readable material name.
        if (foodEaten.contains(food)) {
            Messenger message = Message.getModAttribute(this, "failed-message")
                    .replace("{0}", p.getName())
                    .replace("{1}", Utils.getName(food.name()))
                    .withPrefix(this);
            handleFail(p, message);
            return;
        }

        foodEaten.add(food);
    }

    // ============================= Values =============================

    @Override
    public void loadValues() {

        // Names that match no material are skipped, since getMaterial returns null for them;
        // entries are appended to whatever the list already holds.
        if (config.isSet("values.food") && config.get("values.food") != null)
            for (String item : config.getStringList("values.food"))
                if (Material.getMaterial(item) != null)
                    foodEaten.add(Material.getMaterial(item));
    }

    @Override
    public void saveValues() {

        // The whole list is stored by name, then the config is saved and reloaded.
        config.set("values.food", foodEaten.stream().map(Material::name).toList());

        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        foodEaten.clear();
        // Setting the path to null removes the stored list from the config.
        config.set("values.food", null);
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.food"))
            config.set("values.food", null);
    }
}
