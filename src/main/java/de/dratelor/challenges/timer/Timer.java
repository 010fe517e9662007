/*
 * Counts challenge time in seconds, up or down, as a setting whose paused, reversed, effects and
 * no-build flags are stored as properties. onEnable creates an executor that fires once a second
 * and hands each tick to the server's main thread, where the task from build advances or holds the
 * count and refreshes every online player's action bar; onDisable stops it. When a countdown runs
 * out, the challenge ends as LOST through the ChallengeManager. While the timer is enabled and
 * paused, its handlers cancel building, damage, targeting, item pickup and drop, and hunger
 * changes for players that Challenge.ignorePlayer does not exempt.
 */
package de.dratelor.challenges.timer;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.manager.ChallengeManager;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.property.BooleanProperty;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.events.TimerPauseEvent;
import de.dratelor.challenges.events.TimerResumeEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.text.Actionbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class Timer extends de.dratelor.challenges.challenge.types.settings.Timer {

    private static final String configString = "timer.";
    private final ChallengeSystem main = ChallengeSystem.getPlugin();
    /**
     * Ends the challenge when a countdown runs out and supplies the active team mode's custom
     * action bar.
     */
    private final ChallengeManager manager;

    protected BooleanProperty paused, reversed, effects, noBuild;

    public Timer(@Nonnull ChallengeManager manager) {
        super("Timer", "timer");
        this.manager = manager;

        this.materialEnabled = Material.CLOCK;
        this.materialDisabled = Material.CLOCK;

        paused = (BooleanProperty) addProperty(new BooleanProperty(this, Material.CLOCK, "paused", 12, true));
        reversed = (BooleanProperty) addProperty(new BooleanProperty(this, Material.COMPASS, "reversed", 21, false));
        effects = (BooleanProperty) addProperty(new BooleanProperty(this, Material.ENDER_EYE, "effects", 14, true));
        noBuild = (BooleanProperty) addProperty(new BooleanProperty(this, Material.DIAMOND_PICKAXE, "no-build", 23, true));
    }

    @Override public void onEnable() {
        // The tick task is triggered by this executor, and its body runs on the server's main
        // thread. onDisable shuts it down.
        this.service = Executors.newScheduledThreadPool(0);

        // build needs the executor assigned just above. Each enable makes a fresh executor,
        // because one stopped by shutdownNow cannot be scheduled again.
        build();
    }

    @Override public void onDisable() {
        shutdown();
    }

    @Override
    public void loadValues() {
        // Fills the counter from values.seconds; registerDefaultValues makes sure that key exists
        // with 0.
        this.seconds = config.getInt("values.seconds");
    }

    @Override
    public void saveValues() {
        // Writes the current count, saves the file and reloads it, so the in-memory config matches
        // what was written.
        config.set("values.seconds", this.seconds);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        // Only the stored value is zeroed; the seconds field keeps its current count.
        config.set("values.seconds", 0);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.seconds")) config.set("values.seconds", 0);
    }

    /**
     * Elapsed or remaining seconds, shared by the tick task, the setters and the action bar
     * display.
     */
    private long seconds;
    private ScheduledExecutorService service;
    /**
     * Players whose action bar the tick leaves alone for a short while, so a message sent through
     * sendMessageToPlayerActionbar stays visible.
     */
    private final List<Player> ignored = new ArrayList<>();

    private void build() {
        // The executor thread only schedules. All state is read and changed inside the main-thread
        // task, which runs every second with no initial delay.
        this.service.scheduleAtFixedRate(() -> Bukkit.getScheduler().runTask(main, () -> {
            if (!isEnabled()) return;
            // Paused ticks keep the count, redraw the paused action bar and play particles.
            if (isPaused()) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    updateActionbar(p);
                    spawnParticles(p);
                }
                return;
            }

            // Counting down checks for the end after each decrement; from 2, one tick gives 1 and
            // checkTime ends the challenge. Counting up has no limit.
            if (reversed.getValue()) {
                seconds--;
                checkTime();
            } else {
                seconds++;
            }

            for (Player p : Bukkit.getOnlinePlayers()) updateActionbar(p);
        }), 0, 1, TimeUnit.SECONDS);
    }

    public void shutdown() {
        // Does nothing if onEnable never created the executor.
        if (this.service != null) this.service.shutdownNow();
    }

    public void checkTime() {
        if (!reversed.getValue() || isPaused()) return;

        // When one second or less is left, the timer pauses and the challenge ends as LOST, in a
        // task of its own on the server's main thread.
        if (this.seconds <= 1) {
            // Pausing first stops the tick from decrementing again while the end task is pending.
            paused.setValue(true);
            this.seconds = 2;
            Bukkit.getScheduler().runTask(main, () -> manager.endChallenge(this, EndCause.LOST, Message.get("challenges.time.lost").withPrefix(this).toString()));
        }
    }

    /**
     * The action bar notice always goes to every online player; only a resume triggered by a
     * player also shows a subtitle and a chat broadcast. TimerResumeEvent carries the count at
     * that moment.
     */
    public void resume(boolean isPlayerExecutor) {
        if (!isEnabled())return;
        paused.setValue(false);
        for (Player p : Bukkit.getOnlinePlayers()) {
            Message.getTimerActionbar("resuming").sendAsActionbar(p);
            if (isPlayerExecutor) Message.getTimerTitle("resumed").sendAsSubTitle(p);
        }

        if (isPlayerExecutor) Message.getTimerChat("resumed").withPrefix(Prefix.TIMER).broadcast();

        Bukkit.getPluginManager().callEvent(new TimerResumeEvent(this.seconds));
    }

    /**
     * Works like resume. TimerPauseEvent is fired even for a silent pause, including the ones made
     * by reset and checkPlayerSize.
     */
    public void pause(boolean isPlayerExecutor) {
        if (!isEnabled()) return;
        paused.setValue(true);
        for (Player p : Bukkit.getOnlinePlayers()) {
            Message.getTimerActionbar("pausing").sendAsActionbar(p);
            if (isPlayerExecutor) Message.getTimerTitle("paused").sendAsSubTitle(p);
        }

        if (isPlayerExecutor) Message.getTimerChat("paused").withPrefix(Prefix.TIMER).broadcast();

        Bukkit.getPluginManager().callEvent(new TimerPauseEvent(this.seconds));

    }

    public void reset(boolean isPlayerExecutor) {
        if (!isEnabled())return;
        // Zeroes the count and pauses without the pause title or chat, so a reset triggered by a
        // player shows only the reset chat line.
        this.seconds = 0;

        pause(false);

        if (isPlayerExecutor) Message.getTimerChat("reset").withPrefix(Prefix.TIMER).broadcast();
    }

    public boolean isPaused() {
        // A disabled timer reports itself as not paused, so each handler below that needs a pause
        // does nothing while the timer is disabled.
        if (!isEnabled()) return false;
        return paused.getValue();
    }

    /**
     * Unlike setReversed, this flips the direction whether or not the timer is enabled.
     */
    public void toggleReversed(boolean isPlayerExecutor) {
        if (reversed.getValue()) {
            reversed.setValue(false);
            if (isPlayerExecutor) Message.getTimerChat("counting-up").withPrefix(Prefix.TIMER).broadcast();
        } else {
            reversed.setValue(true);
            if (isPlayerExecutor) Message.getTimerChat("counting-down").withPrefix(Prefix.TIMER).broadcast();
        }
    }

    public void setReversed(boolean reversed) {
        if (!isEnabled())return;
        this.reversed.setValue(reversed);
    }

    public boolean isReversed() {
        return reversed.getValue();
    }

    public boolean isTimerEnabled() {
        return isEnabled();
    }

    public long getSeconds() {
        return this.seconds;
    }

    /**
     * Converts to total seconds; 1 day, 2 hours, 3 minutes and 4 seconds give 86,400 + 7,200 + 180
     * + 4 = 93,784. The value is not persisted until saveValues.
     */
    public void setTime(long days, long hours, long minutes, long seconds) {
        long time = 0;
        time += days * 86_400L;
        time += hours * 3_600;
        time += minutes * 60L;
        time += seconds;
        this.seconds = time;
    }

    public void sendMessageToPlayerActionbar(Player p, String actionbar) {
        ignore(p);
        Actionbar.send(p, actionbar);
    }

    /**
     * Hides the player from tick updates for 20 server ticks. A second call inside that window
     * returns early and does not extend it.
     */
    public void ignore(Player p) {
        if (ignored.contains(p)) return;
        ignored.add(p);
        Bukkit.getScheduler().runTaskLater(this.main, () -> ignored.remove(p), 20);
    }

    private void updateActionbar(Player p) {
        if (ignored.contains(p)) return;
        // An active team mode with its own action bar for this player takes precedence over the
        // timer display, and receives the paused flag to choose its text.
        if (manager.isTeamVsModActive() && manager.getActiveTeamVsMod().hasCustomActionbar(p)) {
            BasicTeamVs mod = manager.getActiveTeamVsMod();
            if (isPaused()) {
                Actionbar.send(p, mod.getCustomActionbar(p, true));
            } else {
                Actionbar.send(p, mod.getCustomActionbar(p, false));
            }
            return;
        }

        if (isPaused()) {
            Message.getTimerActionbar("paused").sendAsActionbar(p);
            return;
        }

        if (reversed.getValue()) {
            // {0} is replaced by the count as formatted by Utils.getTimeDisplay.
            Message.getTimerActionbar("running-reversed").replace("{0}", Utils.getTimeDisplay(this.seconds)).sendAsActionbar(p);
        } else {
            Message.getTimerActionbar("running").replace("{0}", Utils.getTimeDisplay(this.seconds)).sendAsActionbar(p);
        }
    }

    public void checkPlayerSize() {
        // Pauses silently when at most one player is online and the timer is running, logging
        // before and after.
        if(Bukkit.getOnlinePlayers().size() <= 1 && !isPaused()){
            Bukkit.getLogger().info("No Players on the Server! Pausing the Timer...");
            pause(false);
            Bukkit.getLogger().info("Timer Paused.");
        }
    }

    public void spawnParticles(@Nonnull Player p) {
        if (!effects.getValue()) return;

        // Called only from paused ticks, at the player's current location.
        p.getLocation().getWorld().playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (!noBuild.getValue())return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        event.setCancelled(true);
        sendMessageToPlayerActionbar(event.getPlayer(), Message.getTimerActionbar("actionbar-no-build").toString());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (!noBuild.getValue())return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        event.setCancelled(true);
        sendMessageToPlayerActionbar(event.getPlayer(), Message.getTimerActionbar("actionbar-no-build").toString());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (!(event.getDamager() instanceof Player)) return;
        Player p = (Player) event.getDamager();

        if (Challenge.ignorePlayer(p)) return;

        event.setCancelled(true);
        sendMessageToPlayerActionbar(p, Message.getTimerActionbar("actionbar-no-attack").toString());
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (!(event.getEntity() instanceof Player)) return;
        Player p = (Player) event.getEntity();

        if (Challenge.ignorePlayer(p)) return;
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onTarget(EntityTargetEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPickupItem(EntityPickupItemEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (!(event.getEntity() instanceof Player)) return;
        if (Challenge.ignorePlayer((Player) event.getEntity())) return;
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDropItem(PlayerDropItemEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (Challenge.ignorePlayer(event.getPlayer())) return;
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        if (!isEnabled()) return;
        if (!isPaused()) return;
        if (!(event.getEntity() instanceof Player)) return;
        if (Challenge.ignorePlayer((Player) event.getEntity())) return;
        event.setCancelled(true);
    }

}
