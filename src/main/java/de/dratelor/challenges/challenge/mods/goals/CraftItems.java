/*
 * Goal that counts distinct materials passed to check toward a target, broadcasting each new one
 * and showing progress on a boss bar. check records an unseen Material in itemlist and raises the
 * inherited collected counter; updateBossbar turns collected and toCollect into bar progress,
 * colour and title. itemlist is filled from the values.items string list on load, written back on
 * save and cleared on disable.
 */
package de.dratelor.challenges.challenge.mods.goals;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.goals.CraftGoal;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;

public class CraftItems extends CraftGoal {

    /**
     * Materials already counted; check adds only absent ones, so each material raises collected
     * once.
     */
    private final ArrayList<Material> itemlist;

    public CraftItems() {
        super("Craft Items", "craft-items", 60);
        itemlist = new ArrayList<>();
        materialDisabled = Material.STICK;
        materialEnabled = Material.BLAZE_ROD;
        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        // Every online player is added to the shared bar and gets a first update; no AIR entry is
        // seeded here, since only materials passed to check are recorded.
        for(Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
            updateBossbar(p);
        }
    }

    @Override
    public void onDisable() {
        // Clearing the list and removing all bar viewers means a later enable starts from whatever
        // onLoadValues restores.
        itemlist.clear();
        bossBar.removeAll();
    }

    @Override
    public void updateBossbar(Player p) {
        // While the timer is paused, the bar is forced full and red with the pause text instead of
        // progress.
        if(Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }
        // setProgress accepts only 0 to 1, so counts past the target are clamped; e.g. 45 of 60
        // gives 0.75.
        if(collected > toCollect.getValue())
            bossBar.setProgress(1);
        else
            bossBar.setProgress(collected / (double) toCollect.getValue());
        // Above 0.66 of the target is green, above 0.33 yellow, otherwise red; e.g. 45 of 60
        // (0.75) is green.
        if(((double)collected / (double) toCollect.getValue()) > 0.66)
            bossBar.setColor(BarColor.GREEN);
        else if(((double)collected / (double) toCollect.getValue()) > 0.33)
            bossBar.setColor(BarColor.YELLOW);
        else
            bossBar.setColor(BarColor.RED);
        bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", collected + "").replace("{1}", toCollect.getValue() + "").toString());
    }

    @Override
    public void check(Player p, Material material) {
            // A material already in the list is ignored, so passing the same material again adds
            // nothing and sends no message.
            if(!itemlist.contains(material)) {
                itemlist.add(material);
                collected++;
                sendFoundMessage(p, Utils.getName(material.name()));
            }
    }

    public void sendFoundMessage(Player p, String item) {
        // Placeholders are {0} player, {1} readable material name, {2} count after this addition
        // and {3} target.
        Message.getModAttribute(this, "collect").replace("{0}", p.getName()).replace("{1}", item).replace("{2}", collected + "").replace("{3}", toCollect.getValue() + "").withPrefix(this).broadcast();
    }

    @Override
    public void won() {
        // Ends the challenge as won, filling the target count into the win message.
        Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").replace("{0}", toCollect.getValue() + "").withPrefix(this).toString());
    }

    @Override
    public void onLoadValues() {
        // Names that Material.getMaterial cannot resolve are skipped rather than failing the load.
        if(config.isSet("values.items") && config.get("values.items") != null) {
            for (String item : config.getStringList("values.items")) {
                Material material = Material.getMaterial(item);
                if(material != null)
                    itemlist.add(material);
            }
        }
    }

    @Override
    public void onSaveValues() {
        ArrayList<String> names = new ArrayList<>();
        for (Material item : itemlist)
            names.add(item.name());
        // Stores material names as plain strings so onLoadValues can resolve them again, then
        // saves and reloads the file.
        config.set("values.items", names);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void onResetValues() {
        // Setting the key to null removes it, so nothing is restored on the next load.
        config.set("values.items", null);
    }

    @Override
    public void onRegisterDefaultValues() {
        if(!config.isSet("values.items")) {
            config.set("values.items", null);
        }
    }
}
