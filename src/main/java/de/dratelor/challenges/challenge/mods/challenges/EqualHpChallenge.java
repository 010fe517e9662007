/*
 * Punishes a player whose health is exactly equal to another online player's, once a grace
 * countdown of 60 steps has run out. Each scheduled call goes to checkGracePeriod, which counts
 * the grace time down on a boss bar while the timer runs and, at zero, hides the bar and starts
 * checking every online player against every other. A respawn starts a new grace period. The
 * remaining grace time and whether grace is active are kept in the config across restarts.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.timer.schedule.Schedule;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EqualHpChallenge extends PunishableChallenge {

    /**
     * One bar shared by all players, shown only during grace.
     */
    protected BossBar bossBar;
    protected boolean isGraceTime;
    protected int graceTime;

    public EqualHpChallenge() {
        super("Equal HP", "equal-hp", false);

        this.materialDisabled = Material.GLOWSTONE_DUST;
        this.materialEnabled = Material.GLOWSTONE_DUST;

        // Created once and reused; players are added when grace starts and all removed when it
        // ends.
        this.bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);
    }

    // ============================= Control Methods =============================

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers())
            bossBar.addPlayer(p);
    }

    @Override
    public void onDisable() {
        // The fields are then reset, so the next enable starts a full grace period.
        if (isGraceTime)
            bossBar.removeAll();
        graceTime = 60;
        isGraceTime = true;
    }

    private void newGracePeriod() {
        graceTime = 60;
        isGraceTime = true;
        for (Player p : Bukkit.getOnlinePlayers())
            bossBar.addPlayer(p);
    }

    private void checkGracePeriod() {
        if (!isEnabled()) return;
        if (isGraceTime) {
            // While the timer is paused the countdown holds and the bar shows full and red with a
            // paused title.
            if (Challenge.isTimerPaused()) {
                bossBar.setColor(BarColor.RED);
                bossBar.setProgress(1);
                bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            } else {
                // Decrementing before drawing: with 30 left the progress is 30 / 60 = 0.5; at 0
                // the bar is removed, and health checks begin on the next call.
                graceTime--;

                bossBar.setColor(BarColor.RED);
                bossBar.setProgress(((float) graceTime / 60));
                bossBar.setTitle(Utils.colorByte + "cGrace Time: " + Utils.getTimeDisplay(graceTime));

                if (graceTime <= 0) {
                    bossBar.removeAll();
                    isGraceTime = false;
                }
            }
        } else {
            // Each pair is checked from both sides, so two players with equal health each get
            // handleFail on every call.
            for (Player p : Bukkit.getOnlinePlayers())
                check(p);
        }
    }

    private void check(Player p) {
        if (!canBeExecuted()) return;
        if (Challenge.ignorePlayer(p)) return;

        for (Player o : Bukkit.getOnlinePlayers()) {
            if (p.getUniqueId().equals(o.getUniqueId())) continue;

            // Health is compared as exact doubles, so 19.5 against 20.0 passes and only identical
            // values fail.
            if (p.getHealth() == o.getHealth()) {
                Messenger message = Message.getModAttribute(this, "failed-message")
                        .replace("{0}", p.getName())
                        .replace("{1}", o.getName() + "")
                        .withPrefix(this);
                handleFail(p, message);
            }
        }
    }

    // ============================= Listeners =============================

    @Schedule
    public void onTicks() {
        checkGracePeriod();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        if (!isEnabled()) return;

        if (isGraceTime)
            bossBar.addPlayer(event.getPlayer());
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {

        if (!isEnabled()) return;

        // The bar is added only when grace was off, since during grace it is already shown; the
        // countdown restarts at 60 either way.
        if (!isGraceTime)
            for (Player p : Bukkit.getOnlinePlayers()) bossBar.addPlayer(p);
        graceTime = 60;
        isGraceTime = true;
    }

    // ============================= Values =============================

    @Override
    public void loadValues() {
        // getInt gives 0 and getBoolean false for a missing key; registerDefaultValues supplies 60
        // and true.
        graceTime = config.getInt("values.graceTime");
        isGraceTime = config.getBoolean("values.isGraceTime");
    }

    @Override
    public void saveValues() {

        config.set("values.graceTime", graceTime);
        config.set("values.isGraceTime", isGraceTime);

        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        // The fields are not touched here; they take these values when loadValues next reads the
        // config.
        config.set("values.graceTime", 60);
        config.set("values.isGraceTime", true);
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.graceTime"))
            config.set("values.graceTime", 60);
        if (!config.isSet("values.isGraceTime"))
            config.set("values.isGraceTime", true);
    }
}
