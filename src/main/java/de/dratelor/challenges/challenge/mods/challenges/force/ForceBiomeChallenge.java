/*
 * Gives players a randomly drawn biome to reach before the time runs out, built on
 * AdvancedForceChallenge. newForce draws the biome. Move events mark the task achieved and
 * remember the player who stood in it, and the message hooks fill the biome and that player into
 * broadcasts. A boss bar, given to every online player at enable, shows a pause, waiting or the
 * remaining time. The current biome is kept in the config under values.biome.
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
import org.bukkit.block.Biome;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class ForceBiomeChallenge extends AdvancedForceChallenge {

    private Biome biome;

    /**
     * A private copy of the biome pool, so draws leave the shared list untouched.
     */
    private final List<Biome> bioms = new ArrayList<>(RandomizerUtils.getForceBiomBiomes());

    /**
     * The last player seen in the target biome; read by the achieved message.
     */
    Player founder;

    public ForceBiomeChallenge() {
        super("Force Biome", "force-biome");
        this.materialDisabled = Material.GRASS_BLOCK;
        this.materialEnabled = Material.MYCELIUM;
        this.bossBar = Bukkit.createBossBar("Loading...",
                BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
        }

        updateBossbar();
    }

    @Override
    public void onDisable() {
        bossBar.removeAll();
        waitForNextActivation();
    }

    @Override
    protected void updateBossbar() {
        if(Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }

        if(waiting) {
            bossBar.setColor(BarColor.WHITE);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getModAttribute(this, "bossbar.waiting").toString());
            return;
        }

        // Share of time still remaining. Example: 200 of 300 left gives 0.67, which is green; 90
        // of 300 gives 0.3, which is red.
        double progress = (double) timeToAchieve / originalTimeToAchieve;
        bossBar.setProgress(progress);
        if(progress > 0.66) {
            bossBar.setColor(BarColor.GREEN);
        } else if (progress > 0.33) {
            bossBar.setColor(BarColor.YELLOW);
        } else {
            bossBar.setColor(BarColor.RED);
        }
        bossBar.setTitle(
                Message.getModAttribute(this, "bossbar.instruction")
                        .replace("{0}", Utils.getTimeDisplay(timeToAchieve)+"")
                        .replace("{1}", Utils.getName(biome.name())+"")
                        .toString());
    }

    @Override
    protected void sendNewInstructionMessage() {
        Message.getModAttribute(this, "instruction-new")
                .replace("{0}", Utils.getName(biome.name())+"")
                .replace("{1}", Utils.getTimeDisplay(timeToAchieve))
                .withPrefix(this)
                .broadcast();
    }

    @Override
    protected void sendInstructionAchievedMessage() {
        Message.getModAttribute(this, "instruction-achieved")
                .replace("{0}", Utils.getName(biome.name())+"")
                .replace("{1}", founder.getName())
                .withPrefix(Prefix.getModPrefix(this))
                .broadcast();
    }

    @Override
    protected void newForce() {
        // Uniform draw over the pool, so the same biome can come up twice in a row.
        biome = bioms.get(new Random().nextInt(bioms.size()));
    }

    @Override
    protected void fail() {
        Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", Utils.getName(biome.name())+"")
                .withPrefix(this);
        handleFail(s);
    }


    @Override
    public void loadValues() {
        super.loadValues();
        // Biome.valueOf throws if the stored name is not a Biome constant.
        this.biome = Biome.valueOf(config.getString("values.biome"));
    }

    @Override
    public void saveValues() {
        super.saveValues();
        config.set("values.biome", biome.name());
        // Saving and then reloading keeps the config in memory in line with the file.
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();

        // Writes the current biome back after the superclass reset.
        config.set("values.biome", biome.name());
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();

        // A biome that is already stored is kept; the current one is written only when the key is
        // missing.
        if (!config.isSet("values.biome")) {
            config.set("values.biome", biome.name());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if(!isEnabled() || Challenge.isTimerPaused()) return;

        Player p = event.getPlayer();

        if (Challenge.ignorePlayer(p)) return;

        // Uses getTo, so the check sees where the player stands after this move.
        if (event.getTo().getBlock().getBiome() == biome) {
            // Later moves by other players into the biome replace founder; achieved is left for
            // the force logic to read.
            founder = p;
            achieved = true;
        }
    }
}
