/*
 * Picks a random entity type from a list copied out of RandomizerUtils at construction, and marks
 * the force achieved once an entity of that type dies near a player. The death listener stores
 * that player in killer before setting achieved, and the achieved broadcast reads the name from
 * there. fail broadcasts a message naming the entity through handleFail, without a specific
 * player. The bossbar, both instruction broadcasts and the config key values.entity all read the
 * same entity field.
 */
package de.dratelor.challenges.challenge.mods.challenges.force;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.AdvancedForceChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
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
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class ForceEntityChallenge extends AdvancedForceChallenge {

    private EntityType entity;
    /**
     * Copied once when the challenge is built. newForce draws from it with a fresh Random each
     * time, and nextInt throws if the list is empty.
     */
    private final List<EntityType> entities = new ArrayList<>(RandomizerUtils.getForceEntityEntities());

    /**
     * Set only by onEntityKill, just before achieved; sendInstructionAchievedMessage dereferences
     * it.
     */
    Player killer;

    public ForceEntityChallenge() {
        super("Force Entity", "force-entity");
        materialDisabled = Material.BAT_SPAWN_EGG;
        materialEnabled = Material.BLAZE_SPAWN_EGG;
        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
        }
        updateBossbar();
    }

    public void onDisable() {
        bossBar.removeAll();
        waitForNextActivation();
    }

    /* -------------------
     *       Bossbar
     * ------------------- */

    protected void updateBossbar() {
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        } else if (waiting) {
            bossBar.setColor(BarColor.WHITE);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getModAttribute(this, "bossbar.waiting").toString());
            return;
        }

        // Same thresholds as above: over 0.66 is red, over 0.33 yellow, otherwise green.
        double progress = 1d - (double) timeToAchieve / originalTimeToAchieve;
        bossBar.setProgress(progress);
        if (progress > 0.66) {
            bossBar.setColor(BarColor.RED);
        } else if (progress > 0.33) {
            bossBar.setColor(BarColor.YELLOW);
        } else {
            bossBar.setColor(BarColor.GREEN);
        }

        bossBar.setTitle(Message
                .getModAttribute(this, "bossbar.instruction")
                .replace("{0}", "" + Utils.getTimeDisplay(timeToAchieve))
                .replace("{1}", "" + Utils.getName(entity.name())).toString());
    }

    protected void sendNewInstructionMessage() {
        Message.getModAttribute(this, "instruction-new")
                .replace("{0}", "" + Utils.getName(entity.name()))
                .replace("{1}", Utils.getTimeDisplay(timeToAchieve))
                .withPrefix(this).broadcast();
    }

    protected void sendInstructionAchievedMessage() {
        Message.getModAttribute(this, "instruction-achieved")
                .replace("{0}", Utils.getName(entity.name()))
                .replace("{1}", "" + killer.getName())
                .withPrefix(Prefix.getModPrefix(this)).broadcast();
    }

    /* -------------------------
     *         Challenge
     * ------------------------- */

    @Override
    protected void newForce() {
        entity = entities.get(new Random().nextInt(entities.size()));
    }

    @Override
    protected void fail() {
        // The failure message names only the target entity, and handleFail receives no player.
        Messenger s = Message.getModAttribute(this, "failed-message")
                .replace("{0}", "" + Utils.getName(entity.name()))
                .withPrefix(this);
        handleFail(s);
    }

    /* -------------------------
     *          Config
     * ------------------------- */

    @Override
    public void loadValues() {
        super.loadValues();
        // Enum.valueOf throws if the stored name is missing or not an EntityType constant, so
        // values.entity must hold a valid name before this runs.
        entity = EntityType.valueOf(config.getString("values.entity"));
    }

    @Override
    public void saveValues() {
        super.saveValues();
        config.set("values.entity", entity.name());
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Writes the current entity back instead of clearing it.
        config.set("values.entity", entity.name());
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();
        // The default is the current entity's name, so entity must already be non-null or name()
        // throws.
        if (!config.isSet("values.entity")) config.set("values.entity", entity.name());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityKill(EntityDeathEvent event) {
        // Deaths while the challenge is disabled or the timer is paused are ignored, so they
        // cannot complete a force.
        if (!isEnabled() || Challenge.isTimerPaused()) {
            return;
        }

        if (event.getEntity().getType() != entity) {
            return;
        }

        // only a player close to the dying entity counts as its killer
        Player nearby = null;
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Players in other worlds are skipped before measuring, because Location.distance
            // throws for locations in different worlds.
            if (Challenge.ignorePlayer(p) || !p.getWorld().equals(event.getEntity().getWorld())) {
                continue;
            }

            // No damage source is checked. The first player found within 5 blocks in iteration
            // order is credited: one at 4.9 blocks counts, one at exactly 5.0 does not.
            if (p.getLocation().distance(event.getEntity().getLocation()) < 5) {
                nearby = p;
                break;
            }
        }

        if (nearby == null) {
            return;
        }

        // killer is assigned before achieved, so the achieved message that reads killer has a
        // name.
        killer = nearby;
        achieved = true;
    }

}
