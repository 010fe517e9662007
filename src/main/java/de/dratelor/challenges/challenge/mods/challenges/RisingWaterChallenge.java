/*
 * Floods the main world layer by layer: each activation raises a stored height by one, up to 105,
 * and turns every air block at that height in the loaded chunks into water, or into lava when the
 * world's name contains "nether". Enabling first fills all loaded chunks of the main world from y
 * 0 up to the height. Chunks that load later in the main world or its "_nether" world get the
 * current layer a few ticks after loading. A boss bar shown to players reports the height, which
 * is saved to and read from the config under "values.height".
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.AdvancedSecondActivationChallenge;
import de.dratelor.challenges.language.Message;

import java.util.Objects;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.ChunkLoadEvent;

public class RisingWaterChallenge extends AdvancedSecondActivationChallenge {

    /**
     * Created once in the constructor and reused across enable and disable; players are added on
     * enable and on join, and all are removed on disable.
     */
    private BossBar bossBar;
    /**
     * Current flood level as a block Y; it starts from the config (default 55), only grows, and is
     * capped at 105 by onActivation.
     */
    private int height;

    public RisingWaterChallenge(){
        super("Rising Water", "rising-water", 60, false);
        materialDisabled = Material.CAULDRON;
        materialEnabled = Material.CAULDRON;

        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
        }

        updateBossbar();

        // Throws NullPointerException if no world with the level name is loaded; every layer up to
        // the height is filled here, so all air from y 0 up to the flood level becomes liquid at
        // once.
        setWaterInWorld(Objects.requireNonNull(Bukkit.getWorld(getLevelName())));
    }

    @Override
    public void onDisable() {
        bossBar.removeAll();
        waitForNextActivation();
    }

    @Override
    public void onActivation() {
        // Once height reaches 105 it stays there, and later activations just refill air at that
        // same layer.
        if(height < 105) height++;
        // Only the main world is flooded here; nether chunks are touched only through onNewChunk.
        addWaterInWorld(Objects.requireNonNull(Bukkit.getWorld(getLevelName())));
    }

    @Override
    public void onTick() {
        updateBossbar();
    }

    private String getLevelName() {
        return ChallengeSystem.getWorldManager().getLevelName();
    }

    /**
     * Fills only the single layer at the current height, so a chunk first loaded after several
     * rises gets liquid in its top layer only, with air left below.
     */
    private void setWater(@Nonnull Chunk chunk){
        if(!chunk.isLoaded()) chunk.load();

        World world = chunk.getWorld();
        if (world.getLoadedChunks().length <= 0) return;

        Material m = Material.WATER;
        if (world.getName().contains("nether")) {
            m = Material.LAVA;
        }

        for(int x=0; x<16; x++){
            for(int z=0; z<16; z++){
                if(chunk.getBlock(x, height, z).getType() == Material.AIR) chunk.getBlock(x, height, z).setType(m);
            }
        }
    }

    private void setWaterInWorld(@Nonnull World world){
        Material m = Material.WATER;
        if (world.getName().contains("nether")) {
            m = Material.LAVA;
        }

        for(Chunk c : world.getLoadedChunks()){
            for(int x=0; x<16; x++){
                for(int z=0; z<16; z++){
                    for(int y=0; y<=height; y++){
                        if(c.getBlock(x, y, z).getType() == Material.AIR) c.getBlock(x, y, z).setType(m);
                    }
                }
            }
        }
    }

    private void addWaterInWorld(@Nonnull World world){
        Material m = Material.WATER;
        if (world.getName().contains("nether")) {
            m = Material.LAVA;
        }

        for(Chunk c : world.getLoadedChunks()){
            for(int x=0; x<16; x++){
                for(int z=0; z<16; z++){
                    if(c.getBlock(x, height, z).getType() == Material.AIR) c.getBlock(x, height, z).setType(m);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onNewChunk(ChunkLoadEvent event) {
        if (!isEnabled() || Challenge.isTimerPaused()) return;

        if (event.getWorld().getName().equals(getLevelName()) ||
                event.getWorld().getName().equals(getLevelName()+"_nether")) {

            Chunk c = event.getChunk();

            // setWater runs five ticks after the event instead of inside it; if the chunk was
            // unloaded by then, setWater loads it again.
            Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    setWater(c);
                }
            }, 5);
        }
    }

    protected void updateBossbar() {
        // Paused state is a red, full bar with the general paused title; while running, only
        // colour and title change and the progress is left as it was.
        if (!isRunning()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }

        bossBar.setColor(BarColor.BLUE);

        bossBar.setTitle(
                Message.getModAttribute(this, "bossbar.height")
                        .replace("{0}", height+"")
                        .toString()
        );
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if(!isEnabled()) return;

        bossBar.addPlayer(event.getPlayer());
    }

    @Override
    public void loadValues(){
        super.loadValues();

        // Read after the superclass loads; getInt returns 0 for a missing key, which
        // registerDefaultValues prevents by writing 55 first.
        this.height = config.getInt("values.height");
    }

    @Override
    public void saveValues(){
        super.saveValues();

        config.set("values.height", height);

        // Saving and then reloading keeps the file and the in-memory config in step.
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues(){
        super.resetValues();

        config.set("values.height", 55);
    }

    @Override
    public void registerDefaultValues(){
        super.registerDefaultValues();

        if(!config.isSet("values.height")) config.set("values.height", 55);
    }

}
