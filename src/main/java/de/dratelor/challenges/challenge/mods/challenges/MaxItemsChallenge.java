/*
 * Counts the distinct item types found in the inventories of non-ignored players and ends the
 * challenge as lost once that count reaches the configured limit. A scheduled tick first scans
 * every online player through check and then redraws one shared boss bar. itemlist and collected
 * are the shared state: saveValues and loadValues persist them, onDisable clears the list, and
 * resetValues keeps only AIR. onEnable puts AIR into the list before any scan, so an AIR stack
 * never raises collected.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class MaxItemsChallenge extends BasicChallenge {

    protected BossBar bossBar;
    /**
     * Every material already counted. The contains checks are linear scans, and loadValues refills
     * the list from config.
     */
    private final ArrayList<Material> itemlist = new ArrayList<>();
    /**
     * Kept apart from itemlist.size() because AIR sits in the list without being counted.
     * loadValues restores it from its own config key.
     */
    private int collected;

    protected IntProperty value;

    public MaxItemsChallenge() {
        super("Max Items", "max-items", false);
        this.materialDisabled = Material.STICK;
        this.materialEnabled = Material.BLAZE_ROD;

        this.value = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "value", 13, 60, 1000, 0, 1, 100));

        // One bar is shared by all players, so its title and progress are global, and
        // updateBossbar never uses its player argument.
        this.bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        // Prevents a second AIR entry when loadValues has already restored one from the saved
        // list.
        if (!this.itemlist.contains(Material.AIR)) {
            this.itemlist.add(Material.AIR);
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            this.bossBar.addPlayer(p);
            updateBossbar(p);
        }
    }

    @Override
    public void onDisable() {
        this.itemlist.clear();
        this.bossBar.removeAll();
    }

    @Schedule(ticks = 20)
    public void onTicks() {
        if (canBeExecuted()) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                check(p);
            }
        }
        // This runs even when canBeExecuted() is false, so the paused title still appears while
        // the timer is stopped.
        for (Player p : Bukkit.getOnlinePlayers()) {
            updateBossbar(p);
        }
    }


    protected void updateBossbar(Player p) {
        if (Challenge.isTimerPaused()) {
            this.bossBar.setColor(BarColor.RED);
            this.bossBar.setProgress(1);
            this.bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }
        // The bar shrinks as items are found. With a limit of 60, 20 items give 0.667 (red), 40
        // give 0.333 (yellow), and 70 give a negative value that is clamped to 0.
        double progress = Math.max(0, 1.0 - ((double) collected / ((double) value.getValue())));
        this.bossBar.setProgress(progress);
        if (progress > 0.66) {
            this.bossBar.setColor(BarColor.RED);
        } else if (progress > 0.33) {
            this.bossBar.setColor(BarColor.YELLOW);
        } else {
            this.bossBar.setColor(BarColor.GREEN);
        }
        this.bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", "" + collected).replace("{1}", "" + value.getValue()).toString());
    }

    public void check(Player p) {
        // The first player over the limit ends the challenge; later slots and players are not
        // checked.
        if (!canBeExecuted() || Challenge.ignorePlayer(p)) {
            return;
        }
        for (ItemStack i : p.getInventory().getContents()) {
            if (i != null) {
                if (!this.itemlist.contains(i.getType())) {
                    this.itemlist.add(i.getType());
                    collected++;
                }
                // The limit is tested after every non-null slot. A count restored by loadValues
                // that is already at the limit therefore fails on the first occupied slot, even
                // without a new item.
                if (collected >= value.getValue()) {
                    fail(p, collected);
                    return;
                }
            }
        }
    }

    private void fail(Player p, int collected) {
        Messenger s = Message.getModAttribute(this, "failed-message")
                .replace("{0}", p.getName())
                .replace("{1}", "" + (collected - 1))
                .withPrefix(this);
        Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, s.toString());
    }

    @Override
    public void loadValues() {
        // getInt yields 0 when the key is unset. Saved names that Material.getMaterial cannot
        // resolve are skipped without error.
        this.collected = this.config.getInt("values.collected");
        if (this.config.isSet("values.items") && this.config.get("values.items") != null) {
            for (String item : this.config.getStringList("values.items")) {
                Material material = Material.getMaterial(item);
                if (material != null) {
                    this.itemlist.add(material);
                }
            }
        }

    }

    @Override
    public void saveValues() {
        // The saved names include AIR. The config is saved and then reloaded so that the in-memory
        // view matches the file.
        this.config.set("values.items", this.itemlist.stream().map(Material::name).toList());
        this.config.set("values.collected", this.collected);
        this.saveConfig();
        this.reloadConfig();
    }

    @Override
    public void resetValues() {
        this.config.set("values.items", null);
        this.config.set("values.collected", 0);
        // AIR is kept so that a challenge that is still active goes on not counting empty stacks.
        this.itemlist.removeIf(m -> m != Material.AIR);
        this.collected = 0;
    }

    @Override
    public void registerDefaultValues() {
        if (!this.config.isSet("values.items")) {
            this.config.set("values.items", null);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // A late joiner is only added to the bar here. Its title and progress come from the next
        // scheduled tick.
        if (this.isEnabled())
            this.bossBar.addPlayer(event.getPlayer());
    }
}
