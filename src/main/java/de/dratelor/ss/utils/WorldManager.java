/*
 * Handles a two-phase world reset and a few player-location queries. prepareReset saves a reset
 * flag and the main world name to the config, kicks everyone, and restarts or stops the server.
 * loadSettings then reads those values, and resetWorlds deletes the main, nether and end folders
 * plus two map world folders, clears the timer, backpack and saved positions, and clears the flag.
 * The constructor stores its instance in a static field for getInstance.
 */
package de.Dratelor.ss.utils;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.backpack.BackPackUtils;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldManager  {
    private final Main plugin;
    private boolean reset;
    private String levelName;
    /**
     * Set by the constructor so static callers can reach the last created manager.
     */
    private static WorldManager instance;
    /**
     * Static and never cleared in this class, so once prepareReset runs it stays true for the rest
     * of the runtime.
     */
    private static boolean reseted;


    public WorldManager(Main plugin) {
        instance = this;
        this.plugin = plugin;
    }

    /**
     * Must run before resetWorlds, which otherwise sees reset as false and does nothing.
     */
    public void loadSettings() {
        reset = plugin.getConfig().getBoolean("reset");
        levelName = plugin.getConfig().getString("level-name");
        // A missing level-name falls back to the default world name.
        if (levelName == null) {
            levelName = "world";
        }
    }

    public void resetWorlds() {
        if (!reset)
            return;
        long millis = System.currentTimeMillis();
        plugin.getLogger().log(Level.INFO, "Resetting worlds..");
        // With level-name "world" this gives world, world_nether and world_the_end, plus two fixed
        // map folders.
        String[] worlds = {levelName, levelName + "_nether", levelName + "_the_end", "watermlg", "jumpandrun"  }; // ADD OTHER MAP WORLDS HERE
        for (String currentWorld : worlds) {
            File worldFolder = new File(Bukkit.getWorldContainer(), currentWorld);
            Utils.deleteWorld(worldFolder);
            Utils.deleteWorldFINAL(worldFolder);
        }
        // Game state is cleared along with the worlds so the next run starts fresh.
        Timer.reset(false);
        BackPackUtils.clearBackpack();
        plugin.getConfig().set("Positions", null);
        // Clearing the flag and saving makes the reset happen once per request instead of on every
        // start.
        plugin.getConfig().set("reset", false);
        plugin.saveConfig();
        plugin.getLogger().log(Level.INFO, "World resetting completed in " + (System.currentTimeMillis() - millis) + "ms!");
    }
    public static void prepareReset(CommandSender sender) {
        Main.getInstance().getLogger().log(Level.INFO, "Preparing server reset..");
        reseted = true;
        // Writes the flag and the current main world name that loadSettings later reads. With no
        // worlds loaded, get(0) throws and the level-name write is skipped, but reset has already
        // been set to true.
        try {
            Main.getPlugin().getConfig().set("reset", true);
            Main.getPlugin().getConfig().set("level-name", Bukkit.getWorlds().get(0).getName());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }
        Main.getPlugin().saveConfig();

        Main.getInstance().getLogger().log(Level.INFO, "Resetting server please wait..");
        // Players are kicked before shutdown, with the message naming the sender, or "Console" for
        // non-player senders.
        for (Player currentPlayer : Bukkit.getOnlinePlayers()) {
            currentPlayer.kickPlayer(lang.RESETkick.replace("%reseter%", (sender instanceof Player) ? ((Player) sender).getName() : "Console"));
        }

        // Any exception from the restart call falls back to a plain shutdown, so a failed restart
        // still stops the server.
        if(Main.getPlugin().getConfig().getBoolean("restart-on-reset")) {
            try {
                Main.getPlugin().getLogger().log(Level.SEVERE, "Trying to restart Server due Restart-Script...");
                Bukkit.getServer().spigot().restart();
            } catch (Exception e) {
                Main.getPlugin().getLogger().log(Level.SEVERE, "Could not restart server. Stopping server");
                Bukkit.getServer().shutdown();
            }
        } else {
            Bukkit.getServer().shutdown();
        }
    }

    public boolean getReseted() {
        return reseted;
    }

    public static WorldManager getInstance() {
        return instance;
    }


    /**
     * Compares names exactly and case-sensitively with the ignored-worlds list; a missing or empty
     * list yields false.
     */
    public static boolean isPlayerInIgnoredWorld(Player p) {
        World currentWorld = p.getWorld();
        for (String ignoredWorld : Main.getPlugin().getConfig().getStringList("ignored-worlds")) {
            if (currentWorld.getName().equals(ignoredWorld)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only players in the same world count, and the comparison is strict, so a tie keeps the
     * player found first. Returns null when the player is alone in the world.
     */
    public static Player getNearestPlayer(Player player) {
        Player result = null;
        double lastDistance = Double.MAX_VALUE;
        for(Player p : player.getWorld().getPlayers()) {
            if(player == p)
                continue;
            double distance = player.getLocation().distance(p.getLocation());
            if(distance < lastDistance) {
                lastDistance = distance;
                result = p;
            }
        }
        return result;
    }

}
