/*
 * Builds a paged chest menu that lists every mob from RandomizerUtils.getAllMobsMobs() as a
 * player-head item. buildInventories fills 54-slot inventories whose top and bottom rows are
 * glass-pane borders, which leaves 36 slots per page. Each page goes into pages, with back and
 * forward arrows where neighbouring pages exist. The command handler and lifecycle hooks do
 * nothing.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.challenge.manager.gui.GuiItemBuilder;
import de.dratelor.challenges.challenge.manager.gui.GuiManager;
import de.dratelor.challenges.challenge.types.goals.BasicGoal;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class KillAllMobsGoal extends BasicGoal implements CommandExecutor {

    /**
     * Top row 0–8 and bottom row 45–53 give 18 border slots, leaving 36 of the 54 for entries.
     */
    private static final int[] placeholder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 45, 46, 47, 48, 49, 50, 51, 52, 53};

    /**
     * Built pages in order; index 0 holds page 1.
     */
    private final List<Inventory> pages = new ArrayList<>();

    public KillAllMobsGoal() {
        super("Kill all Mobs", "kill-all-mobs", false);
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    private void buildInventories() {
        int page = 1;
        int count = 0;
        // Title template whose "{0}" is replaced by each page's number; '&' codes are converted to
        // Utils.colorByte on the next line.
        String title = Message.getGuiMenuName("kill-all-mobs").toString() + " &8" + Utils.dot + " " + Utils.colorByte + "7" + Message.getWord("page") + " {0}";
        title = title.replace("&", Utils.colorByte);
        Inventory inv = Bukkit.createInventory(null, 54, title.replace("{0}", "" + page));
        prepare(inv);

        // Entries are taken from the front, so the list is consumed in order.
        List<EntityType> types = RandomizerUtils.getAllMobsMobs();

        while (!types.isEmpty()) {
            EntityType e = types.remove(0);

            GuiManager.addItemToInventory(createItem(Utils.getName(e.name()), Material.PLAYER_HEAD), inv);

            // A page closes after 36 entries. With 80 mobs, page 1 gets only a forward arrow, page
            // 2 gets both arrows, and page 3 holds the last 8 with only a back arrow.
            if (++count >= 36) {
                if (previousPageExists(page))
                    inv.setItem(45, GuiItemBuilder.createBackSkull(page));

                if (!types.isEmpty())
                    inv.setItem(53, GuiItemBuilder.createForwardSkull(page));

                pages.add(inv);
                page++;
                count = 0;

                inv = Bukkit.createInventory(null, 54, title.replace("{0}", "" + page));
                prepare(inv);
            }
        }
        // Adds the partly filled last page, or one empty page when there are no mobs; types is
        // already empty here, so the forward-arrow condition is false.
        if (count > 0 || pages.isEmpty()) {
            if (previousPageExists(page))
                inv.setItem(45, GuiItemBuilder.createBackSkull(page));

            if (!types.isEmpty())
                inv.setItem(53, GuiItemBuilder.createForwardSkull(page));

            pages.add(inv);
        }
    }

    private boolean nextPageExists(int page) {
        // With pages numbered from 1, this is true when page number page+1 has been built.
        return pages.size() > page;
    }

    private boolean previousPageExists(int page) {
        // Page numbers start at 1, so every page after the first has a predecessor.
        return page != 1;
    }

    private void prepare(Inventory inv) {
        for (int ph : placeholder) {
            // Each border slot gets a pane with a blank name and hidden attributes.
            inv.setItem(ph, new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).setDisplayName(" ").hideAttributes().build());
        }
    }

    private ItemStack createItem(String name, Material material) {
        ItemBuilder b = new ItemBuilder(material)
                .setDisplayName(Utils.colorByte + "e" + Utils.colorByte + "l" + name).hideAttributes();
        b.addLoreLine("");
        // The percentage line ends after its label; no value is appended here.
        b.addLoreLine(Utils.colorByte + "8" + Utils.dot + Utils.colorByte + "7 " + Message.getWord("percentage").toString() + ": ");
        return b.build();
    }

    @Override
    public boolean onCommand(@Nonnull CommandSender sender, @Nonnull Command command, @Nonnull String label, @Nonnull String[] args) {
        // Returning false makes Bukkit send the command's usage message.
        return false;
    }
}
