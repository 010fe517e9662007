/*
 * Keeps one 27-slot inventory as the backpack and mirrors it into BackpackConfig under keys
 * "Items.0" to "Items.26". openBackpack builds it lazily from the stored items the first time
 * anyone opens it. saveBackpack writes every slot back, setting empty slots to null so their keys
 * are removed, then reloads the config. clearBackpack deletes the whole Items section on disk.
 */
package de.Dratelor.ss.challenges.backpack;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackPackUtils {

    /**
     * Single inventory shared by every player who opens the backpack; it stays null until
     * setupBackpack runs, and saveBackpack reads it directly, so setup must come first.
     */
    private static Inventory bp;

    public static void openBackpack(Player p) {
        if (bp == null) {
            setupBackpack();
        }
        p.openInventory(bp);
    }

    public static void setupBackpack() {
        bp = Bukkit.createInventory(null, 9*3, "§6Backpack");

        for (int i = 0; i < 9*3; i++) {
            if (BackpackConfig.getConfig().isSet("Items." + i)) {
                ItemStack is = BackpackConfig.getConfig().getItemStack("Items." + i);
                bp.setItem(i, is);
            }
        }
    }

    public static void clearBackpack() {
        BackpackConfig.getConfig().set("Items", null);
        BackpackConfig.saveConfig();
        BackpackConfig.reload();
    }

    public static void saveBackpack() {
        for (int i = 0; i < 9*3; i++) {
            if (bp.getItem(i) != null) {
                BackpackConfig.getConfig().set("Items." + i, bp.getItem(i));
                BackpackConfig.saveConfig();
            } else {
                BackpackConfig.getConfig().set("Items." + i, null);
                BackpackConfig.saveConfig();
            }
        }
        BackpackConfig.reload();
    }

}
