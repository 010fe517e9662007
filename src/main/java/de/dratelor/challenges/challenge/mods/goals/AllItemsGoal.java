/*
 * Runs a timed goal in which players must obtain every material from
 * RandomizerUtils.getAllItemsItems(), one randomly drawn target at a time. Each second onSecond
 * scans every playing player's inventory through check. A match, or a pending skip from the
 * skipitem command, records the target in the config's "items" list, removes it from toFind and
 * draws the next target. When toFind runs empty the challenge ends as won. loadValues rebuilds
 * toFind by removing the saved "items" and restores "current-item", which saveValues writes back.
 * The boss bar showing the current target reaches players through onEnable and onJoin.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.TimedGoal;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class AllItemsGoal extends TimedGoal implements CommandExecutor {

    private BossBar bossBar;

    /**
     * Remaining targets; starts as a copy of the full item list and is replaced in loadValues.
     */
    private List<Material> toFind = new ArrayList<>(RandomizerUtils.getAllItemsItems());
    /**
     * Set by the skipitem command and consumed by the next check call, which then treats the
     * current target as found.
     */
    private boolean foundItem;
    /**
     * Current target; drawn lazily in updateBossbar or check, or restored from config in
     * loadValues.
     */
    private Material material;
    private final Random random;

    public AllItemsGoal() {
        super("All Items", "all-items");
        this.materialDisabled = Material.GRASS_BLOCK;
        this.materialEnabled = Material.MYCELIUM;

        this.random = new Random();

        this.bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);

        // Registers this goal as the handler for skipitem; Bukkit's getCommand returns null for a
        // command the plugin does not declare, so the command must be declared.
        ChallengeSystem.getPlugin().getCommand("skipitem").setExecutor(this);
    }

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
            updateBossbar(p);
        }
    }

    @Override
    public void onDisable() {
        bossBar.removeAll();
    }

    @Override
    public void onSecond() {
        // Inventories are scanned only while the goal is enabled and the timer runs, so a win can
        // only fire then; the return skips the bar refresh once the challenge has ended.
        if (isEnabled() && !Challenge.isTimerPaused()) {
            Challenge.getPlayingPlayers().forEach(this::check);
            if (this.toFind.isEmpty()) {
                won();
                return;
            }
        }
        // The refresh also runs while paused, so the bar switches to its paused state.
        Challenge.getPlayingPlayers().forEach(this::updateBossbar);
    }

    private void updateBossbar(Player p) {
        // While paused the bar turns red and full, and the paused message replaces the target
        // title.
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1.0d);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }

        bossBar.setColor(BarColor.WHITE);
        // Draws a target if none is set yet; nextInt(size) yields a valid index as long as toFind
        // is not empty.
        if (material == null) {
            material = this.toFind.get(random.nextInt(this.toFind.size()));
        }
        bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", "" + Utils.getName(material.name())).toString());

    }

    public void check(Player p) {

        if (Challenge.ignorePlayer(p))
            return;

        // Nothing left to find; onSecond ends the challenge on the same pass.
        if (this.toFind.isEmpty())
            return;

        for (ItemStack i : p.getInventory().getContents()) {
            // With foundItem set, the first slot passes even when empty, and the short-circuit on
            // the next line keeps i.getType() from being called on it.
            if (i != null || foundItem) {
                // a skipped item counts as found
                if (foundItem || this.material == i.getType()) {
                    this.foundItem = false;
                    // The old target is saved and announced before the next one is drawn, so the
                    // message names the item just found or skipped.
                    saveItem(material);
                    sendFoundMessage(p, Utils.getName(material.name()));
                    if (!this.toFind.isEmpty()) {
                        material = this.toFind.get(random.nextInt(this.toFind.size()));
                    }
                    // Stops after one match, so a single call records at most one target.
                    return;
                }
            }
        }
    }

    public void sendFoundMessage(Player p, String item) {
        Message.getModAttribute(this, "found")
                .replace("{0}", p.getName())
                .replace("{1}", item)
                .withPrefix(this).broadcast();
    }

    private void won() {
        Challenge.getChallengeManager().endChallenge(this, EndCause.WON,
                Message.getModAttribute(this, "win-message")
                        .withPrefix(this).toString());
    }

    @Override
    public void loadValues() {
        // Starts from a fresh full list and removes each saved name; a name unknown to Material
        // yields null, and removing null leaves the list unchanged.
        this.toFind = RandomizerUtils.getAllItemsItems();
        for (String item : this.config.getStringList("items")) {
            this.toFind.remove(Material.getMaterial(item));
        }
        // "NONE" marks that no target was saved, as set by registerDefaultValues and resetValues,
        // so a new target is drawn.
        if (!(this.config.getString("current-item").equals("NONE"))) {
            this.material = Material.getMaterial(this.config.getString("current-item"));
        } else {
            this.material = this.toFind.get(random.nextInt(this.toFind.size()));
        }
    }

    private void saveItem(Material material) {
        String name = material.name();
        List<String> items = new ArrayList<>();
        // Copies the saved list and appends the name, then saves and reloads so the file holds
        // every found item before the material leaves toFind.
        for (String item : this.config.getStringList("items")) {
            items.add(item);
        }
        items.add(name);
        this.config.set("items", items);
        this.saveConfig();
        this.reloadConfig();
        this.toFind.remove(material);
    }

    @Override
    public void saveValues() {
        // Stored so that loadValues can restore the same target.
        this.config.set("current-item", this.material.name());
    }

    @Override
    public void registerDefaultValues() {
        if (!this.config.isSet("items")) {
            this.config.set("items", null);
        }

        if (!this.config.isSet("current-item")) {
            this.config.set("current-item", "NONE");
        }
    }

    @Override
    public void resetValues() {
        // Clearing "items" and setting NONE lets loadValues rebuild the full list and draw a fresh
        // target.
        this.config.set("items", null);
        this.config.set("current-item", "NONE");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Players who join while the goal is disabled are not added; onEnable adds everyone who is
        // online at that point.
        if (isEnabled()) {
            bossBar.addPlayer(event.getPlayer());
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
            return true;
        }

        Player p = (Player) sender;

        if (!isEnabled()) {
            Message.getModAttribute(this, "enable").withPrefix(this).send(sender);
            return true;
        }

        // This only broadcasts and sets the flag; the actual skip happens on the next onSecond
        // pass when a non-ignored playing player is checked. Returning true keeps Bukkit from
        // sending a usage message.
        Message.getModAttribute(this, "skip").replace("{0}", Utils.getName(material.name())).withPrefix(this).broadcast();
        this.foundItem = true;

        return true;
    }
}
