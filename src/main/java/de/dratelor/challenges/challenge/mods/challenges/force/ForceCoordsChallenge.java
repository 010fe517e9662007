/*
 * Sets a random target block and, each time check runs, passes every playing, non-ignored player
 * who is not standing in that block to handleFail. newForce takes the target from a random online
 * player's position. When nobody is online, or no player can be picked, it falls back to the
 * position that the quit and kick listeners last recorded. The three coordinates feed the bossbar
 * title and both broadcasts, and the config methods store them under values.x, values.y and
 * values.z.
 */
package de.dratelor.challenges.challenge.mods.challenges.force;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ForceChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ForceCoordsChallenge extends ForceChallenge {

    /**
     * Block coordinates of the current target. They keep their old values when newForce finds no
     * location to use.
     */
    private int coordsX;
    private int coordsY;
    private int coordsZ;

    private Location loc;
    /**
     * Position of the last player to quit or be kicked, used as the fallback target. It stays null
     * until one of those events fires.
     */
    private Location savedLocation;

    public ForceCoordsChallenge() {
        super("Force Coordinates", "force-coordinates");
        materialDisabled = Material.COBBLESTONE;
        materialEnabled = Material.STONE;
        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    public void onEnable() {
        // Only players online at this moment are added to the bar.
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
        // The paused state is checked before waiting. Both show a full bar and return before any
        // progress maths.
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

        // Progress grows as the time runs out. With timeToAchieve 30 of originalTimeToAchieve 90,
        // progress is 1 - 30/90 ≈ 0.667, above 0.66, so the bar is red. At 60 of 90 it is ≈ 0.333,
        // just above 0.33, so yellow.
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
                .replace("{1}", "" + coordsX)
                .replace("{2}", "" + coordsY)
                .replace("{3}", "" + coordsZ).toString());
    }

    protected void sendNewInstructionMessage() {
        Message.getModAttribute(this, "instruction-new")
                .replace("{0}", "" + Utils.getTimeDisplay(timeToAchieve))
                .replace("{1}", "" + coordsX)
                .replace("{2}", "" + coordsY)
                .replace("{3}", "" + coordsZ)
                .withPrefix(this).broadcast();
    }

    protected void sendInstructionAchievedMessage() {
        Message.getModAttribute(this, "instruction-achieved")
                .replace("{0}", "" + coordsX)
                .replace("{1}", "" + coordsY)
                .replace("{2}", "" + coordsZ)
                .withPrefix(this).broadcast();
    }

    /* -------------------------
     *         Challenge
     * ------------------------- */

    @Override
    protected void newForce() {
        // An empty server gives no player to sample, so the saved position is reused. If none was
        // ever saved, the method returns and the previous target stays.
        if (Bukkit.getOnlinePlayers().isEmpty()) {
            if (savedLocation == null) return;
            loc = savedLocation;
        } else {
            try {
                loc = getRandomLocation(Utils.getRandomPlayer());
            } catch (UnsupportedOperationException e) {
                // Same fallback when picking a random player throws UnsupportedOperationException.
                if (savedLocation == null) return;
                loc = savedLocation;
            }
        }

        coordsX = loc.getBlockX();
        coordsY = loc.getBlockY();
        coordsZ = loc.getBlockZ();
    }

    /**
     * Runs at the earliest priority, so the departing player's position is stored before listeners
     * at later priorities handle the event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onLeave(PlayerQuitEvent event) {
        savedLocation = event.getPlayer().getLocation();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onKick(PlayerKickEvent event) {
        savedLocation = event.getPlayer().getLocation();
    }

    @Override
    protected boolean check() {
        for (Player p : Challenge.getPlayingPlayers()) {
            if (Challenge.ignorePlayer(p)) continue;
            // All three block coordinates must match. For example, target (10, 64, -3) is met at X
            // 10.7, Y 64.0, Z -2.5, since getBlockZ floors -2.5 to -3.
            if (p.getLocation().getBlockX() == coordsX
                    && p.getLocation().getBlockY() == coordsY
                    && p.getLocation().getBlockZ() == coordsZ) {
                continue;
            }

            Messenger s = Message.getModAttribute(this, "failed-message")
                    .replace("{0}", p.getName())
                    .withPrefix(this);
            handleFail(p, s);
        }
        // Returns true however many players failed.
        return true;
    }

    public static Location getRandomLocation(Player p) {

        // X and Z lie within 200 blocks of the player's block; for example, a player at block X
        // 100 gives X from -100 to 300. Y runs from 5 up to five below the world's max height.
        double minX = p.getLocation().getBlockX() - 200;
        double minY = 5;
        double minZ = p.getLocation().getBlockZ() - 200;

        double maxX = p.getLocation().getBlockX() + 200;
        double maxY = p.getWorld().getMaxHeight() - 5;
        double maxZ = p.getLocation().getBlockZ() + 200;

        return new Location(p.getWorld(), randomDouble(minX, maxX), randomDouble(minY, maxY), randomDouble(minZ, maxZ));
    }

    public static double randomDouble(double min, double max) {
        // The bound is max - min + 1 so that, after flooring, block max can be reached. For
        // example, min 5 and max 251 give a bound of 247 and values in [5, 252), which is blocks 5
        // to 251. Math.abs keeps the bound non-negative, so the result is never below min.
        return min + ThreadLocalRandom.current().nextDouble(Math.abs(max - min + 1));
    }

    /* -------------------------
     *          Config
     * ------------------------- */

    @Override
    public void loadValues() {
        super.loadValues();
        coordsX = config.getInt("values.x");
        coordsY = config.getInt("values.y");
        coordsZ = config.getInt("values.z");
    }

    @Override
    public void saveValues() {
        super.saveValues();
        config.set("values.x", coordsX);
        config.set("values.y", coordsY);
        config.set("values.z", coordsZ);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Writes the current coordinates back rather than clearing them.
        config.set("values.x", coordsX);
        config.set("values.y", coordsY);
        config.set("values.z", coordsZ);
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();
        // Only missing keys are filled in, so stored coordinates survive. The defaults are the
        // current field values, which are 0 before any load or draw.
        if (!config.isSet("values.x")) config.set("values.x", coordsX);
        if (!config.isSet("values.y")) config.set("values.y", coordsY);
        if (!config.isSet("values.z")) config.set("values.z", coordsZ);
    }
}
