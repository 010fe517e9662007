/*
 * Ends the running challenge when any food type is eaten a second time. onEat asks isFood whether
 * the consumed material counts and records first-time types in the shared food list. On a repeat,
 * it ends the challenge, broadcasts the player and item, and calls Challenge.EndMessage.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

public class OneEatListener implements Listener {

    /**
     * The list is static and shared by all players, so a type eaten by one player is forbidden to
     * everyone. For example, A eats BREAD and it is added, then B eating BREAD ends the challenge.
     * This class only ever adds to it.
     */
    public static ArrayList<Material> food = new ArrayList<>();

    @EventHandler
    public void onEat(PlayerItemConsumeEvent event) {
        if(Challenge.isEneabled()) {
            if(Challenge.isStarted()) {
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.OneEat")) {
                    if(isFood(event.getItem().getType())) {
                        // The first eating only records the type and the player eats normally; the
                        // event is cancelled in neither branch.
                        if(!food.contains(event.getItem().getType())) {
                            food.add(event.getItem().getType());
                        } else {
                            ItemStack item = event.getItem();
                            Challenge.endChallenge();
                            Bukkit.broadcastMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ?
                                    " Der Spieler §c§l" + event.getPlayer().getName() + " §7hat §c§l" + Utils.getEnumName(item.getType().name()) + " §7gegessen, was bereits gegessen wurde!":
                                    " The player §c§l" + event.getPlayer().getName() + " §7ate §c§l" + Utils.getEnumName(item.getType().name()) + " §7, that has already been eaten!"));
                            Challenge.EndMessage();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the listed materials return true. Any other consumable, such as a potion or a milk
     * bucket, returns false and is neither recorded nor punished.
     */
    private boolean isFood(Material material) {
        switch (material) {
            case APPLE:
            case MUSHROOM_STEW:
            case BREAD:
            case COOKED_PORKCHOP:
            case PORKCHOP:
            case GOLDEN_APPLE:
            case ENCHANTED_GOLDEN_APPLE:
            case COD:
            case SALMON:
            case TROPICAL_FISH:
            case PUFFERFISH:
            case COOKED_COD:
            case COOKED_SALMON:
            case CAKE:
            case COOKIE:
            case MELON_SLICE:
            case DRIED_KELP:
            case BEEF:
            case COOKED_BEEF:
            case CHICKEN:
            case COOKED_CHICKEN:
            case ROTTEN_FLESH:
            case SPIDER_EYE:
            case CARROT:
            case POTATO:
            case BAKED_POTATO:
            case POISONOUS_POTATO:
            case PUMPKIN_PIE:
            case RABBIT:
            case COOKED_RABBIT:
            case RABBIT_STEW:
            case MUTTON:
            case COOKED_MUTTON:
            case BEETROOT:
            case BEETROOT_SOUP:
            case SWEET_BERRIES:
            case HONEY_BOTTLE:
                return true;

            default:
                return false;

        }
    }
}
