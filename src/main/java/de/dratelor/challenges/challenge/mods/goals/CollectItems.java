/*
 * Goal that counts distinct item types found in players' inventories toward a target, and keeps
 * the found types in config. check scans one player's inventory and adds each unseen Material to
 * itemlist, raising the inherited collected counter and broadcasting a message. updateBossbar
 * turns collected and toCollect into the bar's progress, colour and title. onLoadValues and
 * onSaveValues move itemlist to and from the values.items string list, and onDisable clears it.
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

public class CollectItems extends CollectGoal {

    /**
     * Types already counted; check adds a type only when it is absent, so each type raises
     * collected once.
     */
    private final ArrayList<Material> itemlist;

    public CollectItems() {
        super("Collect Items", "collect-items", 60);
        itemlist = new ArrayList<>();
        materialDisabled = Material.BOWL;
        materialEnabled = Material.MUSHROOM_STEW;
        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        // Seeding AIR marks it as already found, so an AIR stack in the inventory is never
        // counted; the contains check keeps a reloaded AIR entry from being added twice.
        if(!itemlist.contains(Material.AIR))
            itemlist.add(Material.AIR);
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
        // While the timer is paused, the bar is forced full and red with the pause text, and
        // progress is not shown.
        if(Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }
        // setProgress accepts only 0 to 1, so counts past the target are clamped to 1; e.g. 30 of
        // 60 gives 0.5.
        if(collected > toCollect.getValue())
            bossBar.setProgress(1);
        else
            bossBar.setProgress(collected / (double) toCollect.getValue());
        // Colour bands by share of the target: above 0.66 green, above 0.33 yellow, otherwise red;
        // e.g. 30 of 60 (0.5) is yellow and 19 of 60 (about 0.32) is red.
        if(((double)collected / (double) toCollect.getValue()) > 0.66)
            bossBar.setColor(BarColor.GREEN);
        else if(((double)collected / (double) toCollect.getValue()) > 0.33)
            bossBar.setColor(BarColor.YELLOW);
        else
            bossBar.setColor(BarColor.RED);
        bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", collected + "").replace("{1}", toCollect.getValue() + "").toString());
    }

    @Override
    public void check(Player p) {
        // Players the challenge ignores are not scanned and add nothing.
        if(Challenge.ignorePlayer(p)) return;
        for(ItemStack i : p.getInventory().getContents()){
            if(i != null) {
                // Null slots are skipped; each type not yet listed is recorded, counted and
                // announced, while repeats and stack sizes add nothing.
                if(!itemlist.contains(i.getType())) {
                    itemlist.add(i.getType());
                    collected++;
                    sendFoundMessage(p, Utils.getName(i.getType().name()));
                }
            }
        }
    }

    /**
     * Placeholders are {0} player, {1} readable item name, {2} current count and {3} target; check
     * calls this after incrementing collected, so the count includes this item.
     */
    public void sendFoundMessage(Player p, String item) {
        Message.getModAttribute(this, "collect").replace("{0}", p.getName()).replace("{1}", item).replace("{2}", collected + "").replace("{3}", toCollect.getValue() + "").withPrefix(this).broadcast();
    }

    @Override
    public void won() {
        // Ends the challenge as won, filling the target count into the win message.
        Challenge.getChallengeManager().endChallenge(this, EndCause.WON, Message.getModAttribute(this, "win-message").replace("{0}", toCollect.getValue() + "").withPrefix(this).toString());
    }

    @Override
    public void onLoadValues() {
        // Unknown material names in the saved list give null and are skipped, so they do not break
        // the load.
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
        for(Material m : itemlist)
            names.add(m.name());
        // Stores names rather than Material values so Material.getMaterial can read them back in
        // onLoadValues; the file is then saved and reloaded.
        config.set("values.items", names);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void onResetValues() {
        // Setting the key to null removes it, so the next onLoadValues finds nothing to restore.
        config.set("values.items", null);
    }

    @Override
    public void onRegisterDefaultValues() {
        if(!config.isSet("values.items")) {
            config.set("values.items", null);
        }
    }
}
