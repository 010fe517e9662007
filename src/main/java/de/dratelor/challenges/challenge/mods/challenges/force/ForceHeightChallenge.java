/*
 * Draws a random block height and, each time check runs, passes every playing, non-ignored player
 * whose block Y differs from it to handleFail. The height feeds the bossbar title and the new,
 * achieved and failure messages. It is stored under values.height, where 0 means unset and becomes
 * 10 on load.
 */
package de.dratelor.challenges.challenge.mods.challenges.force;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ForceChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;

public class ForceHeightChallenge extends ForceChallenge {

    /**
     * Target Y level. newForce draws it with bounds 10 and 250 through Utils.getRandomIntBetween.
     */
    private int height;

    public ForceHeightChallenge() {
        super("Force Height", "force-height");
        materialDisabled = Material.GLASS;
        materialEnabled = Material.GREEN_STAINED_GLASS;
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

        // For example, with timeToAchieve 45 of originalTimeToAchieve 60, progress is 0.25 and the
        // bar is green.
        double progress = 1d - (double) timeToAchieve / originalTimeToAchieve;
        bossBar.setProgress(progress);
        if (progress > 0.66) {
            bossBar.setColor(BarColor.RED);
        } else if (progress > 0.33) {
            bossBar.setColor(BarColor.YELLOW);
        } else {
            bossBar.setColor(BarColor.GREEN);
        }

        bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction")
                .replace("{0}", "" + Utils.getTimeDisplay(timeToAchieve))
                .replace("{1}", height + "").toString());
    }

    /* -------------------------
     *         Challenge
     * ------------------------- */

    @Override
    protected void newForce() {
        height = Utils.getRandomIntBetween(10, 250);
    }

    @Override
    protected boolean check() {
        for (Player p : Challenge.getPlayingPlayers()) {
            if (Challenge.ignorePlayer(p)) continue;
            // Only the block Y is compared, so X and Z don't matter. With height 64, a player at Y
            // 64.9 passes (block 64), while one at 63.99 fails (block 63).
            if (p.getLocation().getBlockY() == height) continue;
            Messenger s = Message.getModAttribute(this, "failed-message")
                    .replace("{0}", p.getName())
                    .replace("{1}", height + "")
                    .withPrefix(this);

            handleFail(p, s);
        }

        // Returns true however many players failed.
        return true;
    }

    /* -------------------------
     *          Messages
     * ------------------------- */

    @Override
    protected void sendNewInstructionMessage() {
        Message.getModAttribute(this, "instruction-new")
                .replace("{0}", height + "")
                .replace("{1}", Utils.getTimeDisplay(timeToAchieve))
                .withPrefix(this).broadcast();
    }

    @Override
    protected void sendInstructionAchievedMessage() {
        Message.getModAttribute(this, "instruction-achieved")
                .replace("{0}", height + "")
                .withPrefix(this).broadcast();
    }

    /* ----------------------------
     *            Config
     * ---------------------------- */

    @Override
    public void loadValues() {
        super.loadValues();
        height = config.getInt("values.height");

        // A stored 0, which is what resetValues and registerDefaultValues write, is read back as
        // 10, the lower bound of the random draw.
        if (height == 0) {
            height = 10;
        }
    }

    @Override
    public void saveValues() {
        super.saveValues();
        config.set("values.height", height);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Reset writes 0, so the next load yields 10 rather than the last height.
        config.set("values.height", 0);
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();
        if (!config.isSet("values.height")) config.set("values.height", 0);
    }
}
