/*
 * Drops falling anvils around each counted player, and the rain grows whenever a player takes
 * damage. spawnAnvils spawns anvilsPerSecond anvils per player at a shared height, spread over a
 * square around the player whose width follows radius. Each uncancelled damage to a player raises
 * anvilsPerSecond by one and radius by 0 to 2, and plays a bass note for everyone online. The boss
 * bar shows both values or a paused notice. Anvils still falling are removed on enable, disable
 * and timer pause, and both values are kept in config through the load, save, reset and default
 * methods.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.events.TimerPauseEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class AnvilRainChallenge extends de.dratelor.challenges.challenge.types.challenges.AnvilRainChallenge {

    /**
     * Number of anvils spawned per player on each spawnAnvils call. loadValues keeps it at least
     * 1.
     */
    int anvilsPerSecond;
    /**
     * Full width of the spawn square in blocks. Half of it is used on each side of the player.
     */
    int radius;

    public AnvilRainChallenge() {
        super("Anvil Rain", "anvil-rain");
        this.materialDisabled = Material.ANVIL;
        this.materialEnabled = Material.ANVIL;
        // The placeholder title stays until updateBossbar runs.
        this.bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);

    }

    @Override
    public void onEnable() {
        // Clearing leftovers first keeps anvils from an earlier run from landing after the
        // challenge starts.
        removeFallingAnvils();
        for(Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
            updateBossbar(p);
        }
    }

    @Override
    public void onDisable() {
        removeFallingAnvils();
        bossBar.removeAll();
    }

    @Override
    public void spawnAnvils() {
        if (!canBeExecuted()) return;
        // The height is carried across players and can only rise. With players at y=64 and then
        // y=70, it goes to 89 and then 95. A later player at y=66 keeps 95, because 86 is not
        // above 95.
        int height = 0;
        for(Player p : Bukkit.getOnlinePlayers()) {
            if (Challenge.ignorePlayer(p)) continue;
            if(p.getLocation().getBlockY() + 20 > height) {
                height = p.getLocation().getBlockY() + 25;
            }
            spawnAnvils(p, height);
        }
    }

    @Override
    public void updateBossbar(Player p) {
        if(Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }
        bossBar.setColor(BarColor.BLUE);
        bossBar.setProgress(1);
        bossBar.setTitle(getTitle());
    }

    private String getTitle() {
        String t = "&eAnvils/s&7: &e" + anvilsPerSecond + " &8| &9Radius&7: &9" + radius;
        return t.replace("&",Utils.colorByte);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!isEnabled() || Challenge.isTimerPaused()) return;
        if(!(event.getEntity() instanceof Player)) return;
        // nextInt(3) yields 0, 1 or 2, so the radius grows by at most two blocks per hit. With
        // ignoreCancelled set, cancelled damage does not count.
        radius += new Random().nextInt(3);
        anvilsPerSecond ++;
        for(Player p : Bukkit.getOnlinePlayers()) {
            p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
        }
    }

    private void spawnAnvils(Player p, int height) {
        for(int i = 0; i < anvilsPerSecond; i++) {
            Location blockLocation = getRandomLocation(p, height);
            // The random Y from getRandomLocation is replaced by the shared height, and the anvil
            // spawns one block above it, so a height of 89 spawns anvils at y=90.
            blockLocation.setY(height);
            FallingBlock anvil = spawnAnvil(blockLocation.add(0, 1, 0));
            anvil.setHurtEntities(true);
            // Anvils still hurt what they hit, but landing never drops them as items.
            anvil.setDropItem(false);
        }
    }

    private Location getRandomLocationInChunk(Chunk chunk) {
        int x = getRandomIntInRadius(16);
        int z = getRandomIntInRadius(16);
        return chunk.getBlock(x, 0, z).getLocation().add(0.5, 0, 0.5);
    }

    public Location getRandomLocation(Player p, int height) {
        // radius / 2 is integer division. With radius 5 and the player at x=100, minX is 98 and
        // maxX is 102, and randomDouble then picks from 98 up to but not including 103.
        double minX = p.getLocation().getBlockX() - (radius / 2);
        double minY = height;
        double minZ = p.getLocation().getBlockZ() - (radius / 2);
        double maxX = p.getLocation().getBlockX() + (radius / 2);
        double maxY = p.getWorld().getMaxHeight() - height;
        double maxZ = p.getLocation().getBlockZ() + (radius / 2);
        return new Location(p.getWorld() , randomDouble(minX,maxX) , randomDouble(minY,maxY) , randomDouble(minZ,maxZ));
    }

    public static double randomDouble(double min, double max) {
        // The +1 widens the range by one block so max itself can be reached. For min 98 and max
        // 102, the bound is 5 and the result lies in [98, 103).
        return min + ThreadLocalRandom.current().nextDouble(Math.abs(max - min + 1));
    }

    private int getRandomIntInRadius(int radius) {
        return new Random().nextInt(radius);
    }

    private static FallingBlock spawnAnvil(Location anvil) {
        return anvil.getWorld().spawnFallingBlock(anvil,Material.ANVIL,(byte) 0);
    }

    @EventHandler
    public void onTimerPause(TimerPauseEvent event) {
        if (!isEnabled()) return;
        removeFallingAnvils();
    }

    private void removeFallingAnvils() {
        for(World world : Bukkit.getWorlds()) {
            // Covers every loaded world, not only the worlds that players are in.
            for(FallingBlock entity : world.getEntitiesByClass(FallingBlock.class)) {
                // Only falling anvils are removed. Other falling blocks stay.
                if(entity.getMaterial() == Material.ANVIL) {
                    entity.remove();
                }
            }
        }
    }

    @Override
    public void loadValues() {
        anvilsPerSecond = config.getInt("values.anvilsPerSecond");
        radius = config.getInt("values.radius");
        // Non-positive values are raised to 1. A key missing from config reads as 0 here and is
        // also raised.
        if(anvilsPerSecond <= 0) anvilsPerSecond = 1;
        if(radius <= 0) radius = 1;
    }

    @Override
    public void saveValues() {
        config.set("values.anvilsPerSecond", anvilsPerSecond);
        config.set("values.radius", radius);
        saveConfig();
        reloadConfig();
    }

    @Override
    public void resetValues() {
        // Only the config changes here. The fields keep their current numbers until loadValues
        // reads them again.
        config.set("values.anvilsPerSecond", 1);
        config.set("values.radius", 10);
    }

    @Override
    public void registerDefaultValues() {
        // Defaults are written only for keys that are absent, so existing settings survive.
        if (!config.isSet("values.anvilsPerSecond")) config.set("values.anvilsPerSecond", 1);
        if (!config.isSet("values.radius")) config.set("values.radius", 1);

        saveConfig();
        reloadConfig();
    }
}
