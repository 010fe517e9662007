/*
 * Gives players a randomly drawn block type to stand on, built on ForceChallenge. newForce draws
 * the material. check, called by the force logic, tests every playing player that is not ignored
 * and fails each one who is not in or on that block. The message hooks put the material name into
 * broadcasts. A boss bar, filled at enable, shows a pause, waiting or the share of elapsed time,
 * and the material is kept in the config under values.material.
 */
package de.dratelor.challenges.challenge.mods.challenges.force;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ForceChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.RandomizerUtils;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;

public class ForceBlockChallenge extends ForceChallenge {

    private Material block;

    /**
     * A private copy of the block pool used for draws.
     */
    private final List<Material> materials = new ArrayList<>(RandomizerUtils.getForceBlockBlocks());

    public ForceBlockChallenge() {
        super("Force Block", "force-block");
        this.materialDisabled = Material.SPRUCE_PLANKS;
        this.materialEnabled = Material.BIRCH_PLANKS;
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

        // Elapsed share, the reverse of ForceBiome's bar. Example: 100 of 300 left gives 1 - 0.33
        // = 0.67, which is red; a fresh task gives 0, which is green.
        double progress = 1 - ((double) timeToAchieve / originalTimeToAchieve);
        bossBar.setProgress(progress);
        if(progress > 0.66) {
            bossBar.setColor(BarColor.RED);
        } else if (progress > 0.33) {
            bossBar.setColor(BarColor.YELLOW);
        } else {
            bossBar.setColor(BarColor.GREEN);
        }
        bossBar.setTitle(
                Message.getModAttribute(this, "bossbar.instruction")
                        .replace("{0}", Utils.getTimeDisplay(timeToAchieve)+"")
                        .replace("{1}", Utils.getName(block.name())+"")
                        .toString());
    }

    @Override
    protected void newForce() {
        block = materials.get(new Random().nextInt(materials.size()));
    }

    @Override
    protected boolean check() {
        // Each failing player gets their own fail message; the loop does not stop at the first
        // failure.
        for (Player p : Challenge.getPlayingPlayers()) {
            if (!Challenge.ignorePlayer(p) && isFailing(p)) {
                Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName())
                        .replace("{1}", Utils.getName(block.name())+"")
                        .withPrefix(this);
                handleFail(p, s);
            }
        }
        // Returns true whatever the outcome; failures are reported only through handleFail.
        return true;
    }

    @Override
    protected void sendNewInstructionMessage() {
        Message.getModAttribute(this, "instruction-new")
                .replace("{0}", Utils.getName(block.name())+"")
                .replace("{1}", Utils.getTimeDisplay(timeToAchieve))
                .withPrefix(this)
                .broadcast();
    }

    @Override
    protected void sendInstructionAchievedMessage() {
        Message.getModAttribute(this, "instruction-achieved")
                .replace("{0}", Utils.getName(block.name())+"")
                .withPrefix(this)
                .broadcast();
    }

    /**
     * Passes when the block at the feet, or any of the nine blocks one level below, matches.
     * Example: at 10, 64, 5 it checks 10, 64, 5 plus x 9 to 11 and z 4 to 6 at y 63. Standing on
     * the edge of a matching block therefore still counts.
     */
    public boolean isFailing(Player p) {
        Location location = p.getLocation();

        List<Block> blocks = new ArrayList<>();
        // Cloned because subtract on the next line changes location in place.
        blocks.add(location.clone().getBlock());
        blocks.addAll(getBlocksInLocation(location.subtract(0,1,0)));

        blocks.removeIf(block1 -> block1.getType() != block);

        if(blocks.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the 3 by 3 square of blocks centered on loc at loc's height: nine entries, looping z
     * inside x.
     */
    public static List<Block> getBlocksInLocation(Location loc) {
        List<Block> list = new ArrayList<>();
        for(int i = -1; i <= 1; i++) {
            for(int j = -1; j <= 1; j++) {
                list.add(loc.clone().add(i, 0 , j).getBlock());
            }
        }
        return list;
    }


    @Override
    public void loadValues() {
        super.loadValues();
        // getMaterial returns null for a missing or unknown name. In that case a new block is
        // drawn.
        this.block = Material.getMaterial(config.getString("values.material"));
        if (block == null) newForce();
    }

    @Override
    public void saveValues() {
        super.saveValues();
        // Saving and then reloading keeps the config in memory in line with the file.
        config.set("values.material", block.name());
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        super.resetValues();
        // Writes the current material back after the superclass reset.
        config.set("values.material", block.name());
    }

    @Override
    public void registerDefaultValues() {
        super.registerDefaultValues();

        // A material that is already stored is kept; the current one is written only when the key
        // is missing.
        if (!config.isSet("values.material")) {
            config.set("values.material", block.name());
        }
    }
}
