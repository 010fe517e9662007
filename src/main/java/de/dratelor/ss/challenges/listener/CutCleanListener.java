/*
 * Replaces the normal drops of iron and gold ore and of several animals and fish with smelted or
 * cooked items while the challenge timer runs. Both handlers need the cutclean enabled flag plus
 * their own ores or food flag. Each spawns the new item at the block or entity location instead of
 * changing the drop list.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class CutCleanListener implements Listener {

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){
        if(!Challenge.isEneabled()||!Challenge.isStarted()) return;
        // Ores need both the general flag and the ores flag.
        if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.enabled") && Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.ores")) {
            if (e.getBlock().getType() == Material.IRON_ORE) {
                // Suppresses the ore's own drops; the ingot is then spawned directly at the block.
                e.setDropItems(false);
                // One ingot per ore block, since an ItemStack built from a Material holds 1.
                ItemStack iron = new ItemStack(Material.IRON_INGOT);
                e.getBlock().getLocation().getWorld().dropItem(e.getBlock().getLocation(), iron);
            }
            if (e.getBlock().getType() == Material.GOLD_ORE) {
                e.setDropItems(false);
                ItemStack gold = new ItemStack(Material.GOLD_INGOT);
                e.getBlock().getLocation().getWorld().dropItem(e.getBlock().getLocation(), gold);
            }
        }
    }

    @EventHandler
    public void onKill(EntityDeathEvent e){
        if(!Challenge.isEneabled()||!Challenge.isStarted()) return;
        // The type checks below are separate ifs, but an entity has one type, so at most one
        // branch runs.
        if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.enabled") && Main.getPlugin().getConfig().getBoolean("ChallengeSettings.cutclean.food")) {
            if (e.getEntity().getType() == EntityType.PIG) {
                // Clears the normal loot first. Items spawned with dropItem are not part of this
                // list, so the clear does not affect them.
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_PORKCHOP);
                // Pigs give 2 cooked porkchops; cod, salmon, chicken and rabbit give 1; cows and
                // sheep give 2.
                food.setAmount(2);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
            }
            if (e.getEntity().getType() == EntityType.COD) {
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_COD);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
            }
            if (e.getEntity().getType() == EntityType.SALMON) {
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_SALMON);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
            }
            if (e.getEntity().getType() == EntityType.COW) {
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_BEEF);
                food.setAmount(2);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
                // Besides the beef, a cow drops one leather, since a new ItemStack holds 1.
                ItemStack spezial = new ItemStack(Material.LEATHER);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), spezial);
            }
            if (e.getEntity().getType() == EntityType.CHICKEN) {
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_CHICKEN);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
                // Chickens also drop one feather.
                ItemStack spezial = new ItemStack(Material.FEATHER);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), spezial);
            }
            if (e.getEntity().getType() == EntityType.RABBIT) {
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_RABBIT);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
                // Rabbits also drop one rabbit hide.
                ItemStack spezial = new ItemStack(Material.RABBIT_HIDE);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), spezial);
            }
            if (e.getEntity().getType() == EntityType.SHEEP) {
                e.getDrops().clear();
                ItemStack food = new ItemStack(Material.COOKED_MUTTON);
                food.setAmount(2);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), food);
                // Sheep drop one white wool whatever their colour.
                ItemStack spezial = new ItemStack(Material.WHITE_WOOL);
                food.setAmount(1);
                e.getEntity().getLocation().getWorld().dropItem(e.getEntity().getLocation(), spezial);
            }
        }
    }

}
