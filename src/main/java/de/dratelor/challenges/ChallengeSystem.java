/*
 * Starts and stops the plugin and holds its managers in static fields for access from anywhere.
 * onEnable first writes the default config, builds all five managers, enables four of them and
 * then loads those four. It then registers the commands and a general listener, loads metrics,
 * checks the server version and builds the API over the challenge manager. The static getters
 * return null until onEnable has run.
 */
package de.dratelor.challenges;

import de.dratelor.challenges.api.ApiImpl;
import de.dratelor.challenges.api.ChallengeApi;
import de.dratelor.challenges.challenge.commands.LanguageCommand;
import de.dratelor.challenges.challenge.commands.LocateCommand;
import de.dratelor.challenges.challenge.commands.PositionCommand;
import de.dratelor.challenges.challenge.commands.SettingsCommand;
import de.dratelor.challenges.challenge.commands.TeamCommand;
import de.dratelor.challenges.challenge.commands.UpCommand;
import de.dratelor.challenges.challenge.manager.ChallengeManager;
import de.dratelor.challenges.commands.ChallengeCommand;
import de.dratelor.challenges.commands.ClearCommand;
import de.dratelor.challenges.commands.DayCommand;
import de.dratelor.challenges.commands.FeedCommand;
import de.dratelor.challenges.commands.FlyCommand;
import de.dratelor.challenges.commands.GamemodeCommand;
import de.dratelor.challenges.commands.HealCommand;
import de.dratelor.challenges.commands.InvseeCommand;
import de.dratelor.challenges.commands.NightCommand;
import de.dratelor.challenges.commands.PingCommand;
import de.dratelor.challenges.commands.TpCommand;
import de.dratelor.challenges.commands.vanish.ShowVanishCommand;
import de.dratelor.challenges.commands.vanish.VanishCommand;
import de.dratelor.challenges.language.LanguageManager;
import de.dratelor.challenges.listener.GeneralListener;
import de.dratelor.challenges.manager.bStats.MetricsManager;
import de.dratelor.challenges.manager.spigot.SpigotManager;
import de.dratelor.challenges.timer.TimerCommand;
import de.dratelor.challenges.timer.schedule.ScheduleManager;
import de.dratelor.challenges.utils.PositionManager;
import de.dratelor.challenges.utils.WorldManager;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Holds the managers, which are started in a fixed order: the language must be
 * loaded before the mods build their GUI, and the mods must exist before the commands that read
 * them are created.
 */
public class ChallengeSystem extends JavaPlugin {

    /**
     * Set at the start of onEnable; reload and the getters depend on it.
     */
    private static ChallengeSystem instance;

    private static LanguageManager languageManager;
    private static ChallengeManager challengeManager;
    private static PositionManager positionManager;
    private static ScheduleManager scheduleManager;
    private static WorldManager worldManager;

    /**
     * Built last in onEnable from the loaded challenge manager.
     */
    private static ChallengeApi api;

    @Override
    public void onEnable() {
        instance = this;
        // Writes the bundled config.yml only if none exists yet, before any manager is built.
        saveDefaultConfig();

        // All managers are constructed before any is enabled, and all are enabled before any is
        // loaded; the world manager is only constructed here.
        languageManager = new LanguageManager(this);
        challengeManager = new ChallengeManager(this);
        positionManager = new PositionManager(this);
        scheduleManager = new ScheduleManager(this);
        worldManager = new WorldManager(this);

        languageManager.enable();
        challengeManager.enable();
        positionManager.enable();
        scheduleManager.enable();

        // Language loads first so the mods can build their GUI, and the challenge manager loads
        // after positions and schedules.
        languageManager.load();
        positionManager.load();
        scheduleManager.load();
        challengeManager.load();

        // Registered only after the challenge manager has loaded, since the command executors read
        // the mods.
        registerCommands();

        addEventListener(new GeneralListener());
        MetricsManager.load();
        SpigotManager.loadVersion();
        // Created last, so getApi returns null until enabling has finished.
        api = new ApiImpl(challengeManager);
    }

    @Override
    public void onDisable() {
        // The challenge manager is disabled first and the language manager last.
        challengeManager.disable();
        scheduleManager.disable();
        positionManager.disable();
        languageManager.disable();
    }

    /**
     * Each name must be declared in the plugin's plugin.yml, since getCommand returns null for an
     * unknown name and the setExecutor call would then throw.
     */
    private void registerCommands() {
        getCommand("challenges").setExecutor(new ChallengeCommand());
        getCommand("settings").setExecutor(new SettingsCommand());
        getCommand("timer").setExecutor(new TimerCommand());
        getCommand("gamemode").setExecutor(new GamemodeCommand());
        getCommand("heal").setExecutor(new HealCommand());
        getCommand("feed").setExecutor(new FeedCommand());
        getCommand("fly").setExecutor(new FlyCommand());
        getCommand("clear").setExecutor(new ClearCommand());
        getCommand("day").setExecutor(new DayCommand());
        getCommand("night").setExecutor(new NightCommand());
        getCommand("invsee").setExecutor(new InvseeCommand());
        getCommand("tp").setExecutor(new TpCommand());
        getCommand("ping").setExecutor(new PingCommand());
        getCommand("vanish").setExecutor(new VanishCommand());
        getCommand("showvanish").setExecutor(new ShowVanishCommand());
        getCommand("position").setExecutor(new PositionCommand());
        getCommand("team").setExecutor(new TeamCommand());
        getCommand("language").setExecutor(new LanguageCommand());
        getCommand("locate").setExecutor(new LocateCommand());
        getCommand("up").setExecutor(new UpCommand());
    }

    /**
     * Registers the listener with this plugin as owner, so Bukkit removes it when the plugin is
     * disabled.
     */
    public void addEventListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, this);
    }

    /**
     * Reads config.yml again and reloads the language, which rebuilds the inventories.
     */
    public static void reload() {
        // Works only after onEnable has set the instance and the language manager.
        instance.reloadConfig();
        languageManager.load();
    }

    /**
     * Always reports a release build.
     */
    public boolean isDevelopmentBuild() {
        return false;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static ChallengeSystem getPlugin() {
        return instance;
    }

    public static ChallengeSystem getInstance() {
        return instance;
    }

    public static LanguageManager getLanguageManager() {
        return languageManager;
    }

    public static ChallengeManager getChallengeManager() {
        return challengeManager;
    }

    public static PositionManager getPositionManager() {
        return positionManager;
    }

    public static ScheduleManager getScheduleManager() {
        return scheduleManager;
    }

    public static WorldManager getWorldManager() {
        return worldManager;
    }

    public static ChallengeApi getApi() {
        return api;
    }

}
