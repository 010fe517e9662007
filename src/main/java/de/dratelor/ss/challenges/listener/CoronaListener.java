/*
 * Kills a survival player who stands within 2 blocks of any living entity unless they wear a mask
 * helmet, and kills those nearby entities as well. This only happens while the challenge is
 * enabled and started and the Corona option is on. onEnable starts a repeating task that checks
 * every online player every 10 ticks, and it also registers three crafting recipes for the mask.
 * The class is not a Listener; it works only through its scheduled task.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;
import de.Dratelor.ss.utils.Utils;
import de.Dratelor.ss.utils.items.ItemBuilder;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class CoronaListener {

    /**
     * The mask is recognised in check only by the display-name prefix "§a§lCorona ", so any helmet
     * named with that prefix protects its wearer.
     */
    private static final ItemStack mask = (new ItemBuilder(Material.LEATHER_HELMET)).setName("§a§lCorona " + lang.TRANSLATION__word_mask).setLeatherArmorColor(Color.WHITE).addItemFlag(ItemFlag.HIDE_ATTRIBUTES).addLoreLine(" ").addLoreLine(lang.ITEM_DESC_CORONAMASK).addLoreLine(" ").toItemStack();

    /**
     * ID of the repeating check task, kept so stop can cancel it.
     */
    static int task;

    public static void onEnable(){
        start();
        registerRecipes();
    }

    public static void onDisable(){
        stop();
        Bukkit.broadcastMessage(lang.ITEM_INFO_CORONAMASK);
    }

    public static void start(){
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                if(Challenge.isEneabled() && Challenge.isStarted() && Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Corona")){
                    for(Player all : Bukkit.getOnlinePlayers()){
                        check(all);
                    }
                }
            }
        }, 0, 10);
    }

    public static void stop(){
        Bukkit.getScheduler().cancelTask(task);
    }

    public static void check(Player p){
        if(p.getGameMode() != GameMode.SURVIVAL) return;
        // Skipping players already at zero health stops a dead player from being killed and
        // announced again on later ticks.
        if(p.getHealth() <= 0) return;

        if(p.getInventory().getHelmet() != null){
            if(p.getInventory().getHelmet().getItemMeta().getDisplayName() != null){
                if(p.getInventory().getHelmet().getItemMeta().getDisplayName().startsWith("§a§lCorona ")) return;
            }
        }

        // The half-sizes of 2 give a box reaching 2 blocks in each direction from the player.
        List<Entity> mobs = p.getNearbyEntities(2, 2, 2);
        mobs.remove(p);
        mobs.removeIf(mob -> !(mob instanceof LivingEntity));
        // Only survival players count as carriers; creative or spectator players nearby are
        // harmless.
        mobs.removeIf(user -> (user instanceof Player && ((Player) user).getGameMode() != GameMode.SURVIVAL));

        if(!mobs.isEmpty()){
            // Setting health to zero kills the player regardless of armour. The broadcast names only the first
            // nearby entity.
            p.setHealth(0);
            Title.send(p, "§a§lCorona", "§c§lInfected...", 1, 3, 1);
            Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_CORONA + (Utils.getLanguage().equals("DE_de") ? (" §7Der Spieler §c§l" + p.getName() + " §7war zu nah an §c§l" + Utils.getEnumName(mobs.get(0).getName()) + "§7!")
                    :("§7The player §c§l" + p.getName() + " §7was too close to §c§l" + Utils.getEnumName(mobs.get(0).getName()) + "§7!")));
            // Every remaining entity is killed, including other survival players in range.
            for(Entity ent : mobs){
                LivingEntity e = (LivingEntity) ent;
                e.setHealth(0);
            }
        }
    }

    /**
     * Three shaped recipes cover the string-paper-string row placed at the top, middle or bottom.
     * The E slots have no ingredient, so they must stay empty.
     */
    public static void registerRecipes(){

        ShapedRecipe recipe = new ShapedRecipe(mask);
        recipe.shape("EEE","SPS","EEE");
        recipe.setIngredient('S', Material.STRING);
        recipe.setIngredient('P', Material.PAPER);
        Bukkit.addRecipe(recipe);

        ShapedRecipe recipe2 = new ShapedRecipe(mask);
        recipe2.shape("SPS","EEE","EEE");
        recipe2.setIngredient('S', Material.STRING);
        recipe2.setIngredient('P', Material.PAPER);
        Bukkit.addRecipe(recipe2);

        ShapedRecipe recipe3 = new ShapedRecipe(mask);
        recipe3.shape("EEE","EEE","SPS");
        recipe3.setIngredient('S', Material.STRING);
        recipe3.setIngredient('P', Material.PAPER);
        Bukkit.addRecipe(recipe3);

    }
}
