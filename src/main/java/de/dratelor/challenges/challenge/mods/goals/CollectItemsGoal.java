/*
 * Counts how many distinct materials players hold, toward a target kept in CollectGoal. check
 * walks a player's inventory, and for each material not yet in itemlist it adds the material,
 * increments collected and broadcasts a message. updateBossbar shows collected against toCollect,
 * with a color chosen by the ratio. itemlist is saved as material names under "values.items" and
 * reloaded in loadValues, next to the values CollectGoal handles.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.CollectGoal;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CollectItemsGoal extends CollectGoal {

    /**
     * Materials already counted; each material counts once across all players.
     */
    private final ArrayList<Material> itemlist = new ArrayList<>();

    public CollectItemsGoal() {
        super("Collect Items", "collect-items", 60);
        this.materialDisabled = Material.BOWL;
        this.materialEnabled = Material.MUSHROOM_STEW;

        this.bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        // AIR goes into the list so air stacks never count as a collected material; the contains
        // check avoids a duplicate when AIR was already reloaded from config.
        if (!this.itemlist.contains(Material.AIR)) {
            this.itemlist.add(Material.AIR);
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
            updateBossbar(p);
        }
    }

    @Override
    public void onDisable() {
        // Only the list of seen materials is emptied here; this class does not reset collected.
        this.itemlist.clear();
        bossBar.removeAll();
    }

    @Override
    public void updateBossbar(Player p) {
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1.0d);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }

        // Clamps progress at 1.0, because BossBar.setProgress rejects values above 1.
        if (this.collected > this.toCollect.getValue()) {
            bossBar.setProgress(1.0d);
        } else {
            bossBar.setProgress(((double) this.collected / this.toCollect.getValue()));
        }

        // Color bands by ratio: with a target of 60, 19 gives 0.32 (red), 20 gives 0.333 (yellow)
        // and 40 gives 0.667 (green).
        if (((double) this.collected / this.toCollect.getValue()) > 0.66) {
            bossBar.setColor(BarColor.GREEN);
        } else if (((double) this.collected / this.toCollect.getValue()) > 0.33) {
            bossBar.setColor(BarColor.YELLOW);
        } else {
            bossBar.setColor(BarColor.RED);
        }

        bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction")
                .replace("{0}", "" + this.collected)
                .replace("{1}", "" + this.toCollect.getValue()).toString());
    }

    @Override
    public void check(Player p) {

        if (Challenge.ignorePlayer(p))
            return;

        for (ItemStack i : p.getInventory().getContents()) {
            // Empty slots come back as null and are skipped.
            if (i != null) {
                if (!itemlist.contains(i.getType())) {
                    itemlist.add(i.getType());
                    // One increment per new material, so two stacks of the same material in one
                    // inventory count once.
                    collected++;
                    sendFoundMessage(p, Utils.getName(i.getType().name()));
                }
            }
        }
    }

    public void sendFoundMessage(Player p, String item) {
        Message.getModAttribute(this, "collect")
                .replace("{0}", p.getName())
                .replace("{1}", item)
                .replace("{2}", "" + this.collected)
                .replace("{3}", "" + this.toCollect.getValue())
                .withPrefix(this).broadcast();
    }

    @Override
    public void won() {
        Challenge.getChallengeManager().endChallenge(this, EndCause.WON,
                Message.getModAttribute(this, "win-message")
                        .replace("{0}", "" + this.toCollect.getValue())
                        .withPrefix(this).toString());
    }

    @Override
    public void loadValues() {
        super.loadValues();
        if (this.config.isSet("values.items")) {
            if (this.config.get("values.items") != null) {
                // Names that do not resolve to a Material are dropped.
                for (String item : this.config.getStringList("values.items")) {
                    Material material = Material.getMaterial(item);
                    if (material != null) {
                        itemlist.add(material);
                    }
                }
            }
        }
    }

    @Override
    public void saveValues() {
        super.saveValues();
        // Written as names, then saved and reloaded so the list reaches the file at once.
        this.config.set("values.items", itemlist.stream().map(Material::name).toList());
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        this.config.set("values.items", null);
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();
        if (!this.config.isSet("values.items")) {
            this.config.set("values.items", null);
        }
    }

}
