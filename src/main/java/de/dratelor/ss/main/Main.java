/*
 * Main class of a Bukkit plugin: at startup it connects the command executors and event listeners,
 * and at shutdown it saves state and resets worlds. onEnable runs these steps in order. It sets up
 * configuration files, binds commands by name, registers listener instances and creates two flat
 * worlds used by challenges. It then prints a console banner, sets up developer tooling, starts a
 * version check and freezes time and weather on the first world while no challenge is running.
 * Last, it restores earlier challenges and the timer. Other classes reach the running plugin and
 * its world manager through static getters, so those values depend on when the lifecycle methods
 * have run.
 */
package de.Dratelor.ss.main;

import de.Dratelor.ss.GuiCommands.OpenGuiCommand;
import de.Dratelor.ss.Timer.TabCompleteTimer;
import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.Timer.TimerCommand;
import de.Dratelor.ss.Timer.TimerListener;
import de.Dratelor.ss.Timer.gui.TimerGuiListener;
import de.Dratelor.ss.challenges.backpack.BackPackCommand;
import de.Dratelor.ss.challenges.backpack.BackPackListener;
import de.Dratelor.ss.challenges.backpack.BackPackUtils;
import de.Dratelor.ss.challenges.backpack.BackpackConfig;
import de.Dratelor.ss.challenges.bingo.Bingo;
import de.Dratelor.ss.challenges.bingo.BingoCommand;
import de.Dratelor.ss.challenges.commands.LanguageCommand;
import de.Dratelor.ss.challenges.commands.PositionCommand;
import de.Dratelor.ss.challenges.commands.ResetCommandNEW;
import de.Dratelor.ss.challenges.commands.SpecCommand;
import de.Dratelor.ss.challenges.commands.SuggestionsCommand;
import de.Dratelor.ss.challenges.commands.UpCommand;
import de.Dratelor.ss.challenges.dev.commands.DevGUICommand;
import de.Dratelor.ss.challenges.dev.gui.DevGuiListener;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.events.EventListener;
import de.Dratelor.ss.challenges.events.Setup;
import de.Dratelor.ss.challenges.force.ForceBiomeListener;
import de.Dratelor.ss.challenges.force.ForceBlockListener;
import de.Dratelor.ss.challenges.force.ForceCoordsListener;
import de.Dratelor.ss.challenges.force.ForceEntityListener;
import de.Dratelor.ss.challenges.force.ForceHighListener;
import de.Dratelor.ss.challenges.force.ForceItemListener;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiBrokenChunks;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiCollectItems;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiDamageOnSneak;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiItemBreak;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiMaxBlocks;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiMaxEntityKills;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiMaxItems;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiReverseDamage;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiAmpel;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiChunkDestruction;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiJumpAndRun;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiRandomInv;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiWaterMlg;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceBiome;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceBlock;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceCoords;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceEntity;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceHigh;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force.SettingsGuiForceItem;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.wall.SettingsGuiBedrockWall;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.wall.SettingsGuiNoGround;
import de.Dratelor.ss.challenges.listener.AchievementListener;
import de.Dratelor.ss.challenges.listener.AllItemsListener;
import de.Dratelor.ss.challenges.listener.AmpelListener;
import de.Dratelor.ss.challenges.listener.AnvilRainListener;
import de.Dratelor.ss.challenges.listener.BedrockPathListener;
import de.Dratelor.ss.challenges.listener.BedrockWallListener;
import de.Dratelor.ss.challenges.listener.BrokenChunkListener;
import de.Dratelor.ss.challenges.listener.CarefulItemsListener;
import de.Dratelor.ss.challenges.listener.CollectItems;
import de.Dratelor.ss.challenges.listener.CraftItemsListener;
import de.Dratelor.ss.challenges.listener.CutCleanListener;
import de.Dratelor.ss.challenges.listener.DamageOnSneakListener;
import de.Dratelor.ss.challenges.listener.DmgOnWalkListener;
import de.Dratelor.ss.challenges.listener.EqualHPListener;
import de.Dratelor.ss.challenges.listener.GeschafftListener;
import de.Dratelor.ss.challenges.listener.GescheitertListener;
import de.Dratelor.ss.challenges.listener.GeteilteHerzenListener;
import de.Dratelor.ss.challenges.listener.HerausforderungenListener;
import de.Dratelor.ss.challenges.listener.InvClearOnDmg;
import de.Dratelor.ss.challenges.listener.InvSlotDeleteListener;
import de.Dratelor.ss.challenges.listener.ItemBreakListener;
import de.Dratelor.ss.challenges.listener.JumpAndRunListener;
import de.Dratelor.ss.challenges.listener.KillAllMobsChallenge;
import de.Dratelor.ss.challenges.listener.MaxBlocksListener;
import de.Dratelor.ss.challenges.listener.MaxEntityKills;
import de.Dratelor.ss.challenges.listener.MaxHeartsListener;
import de.Dratelor.ss.challenges.listener.MaxItemsListener;
import de.Dratelor.ss.challenges.listener.NoArmorListener;
import de.Dratelor.ss.challenges.listener.NoClickListener;
import de.Dratelor.ss.challenges.listener.NoGroundListener;
import de.Dratelor.ss.challenges.listener.NoGroundOnDestroyListener;
import de.Dratelor.ss.challenges.listener.NoPvpListener;
import de.Dratelor.ss.challenges.listener.NoSameBlockListener;
import de.Dratelor.ss.challenges.listener.NoSameItems;
import de.Dratelor.ss.challenges.listener.NoWaterListener;
import de.Dratelor.ss.challenges.listener.OneDurabilityListener;
import de.Dratelor.ss.challenges.listener.OneEatListener;
import de.Dratelor.ss.challenges.listener.ReverseDamageListener;
import de.Dratelor.ss.challenges.listener.SameHighListener;
import de.Dratelor.ss.challenges.listener.SnakeListener;
import de.Dratelor.ss.challenges.listener.SoupListener;
import de.Dratelor.ss.challenges.listener.SpeedListener;
import de.Dratelor.ss.challenges.listener.TimberListener;
import de.Dratelor.ss.challenges.listener.TimeInBiomListener;
import de.Dratelor.ss.challenges.listener.UnbreakableListener;
import de.Dratelor.ss.challenges.listener.WaterMlgListener;
import de.Dratelor.ss.challenges.listener.WolfiListener;
import de.Dratelor.ss.challenges.listener.newVs.TheFloorIsLavaNEW;
import de.Dratelor.ss.challenges.opengui.EinstellungenOpener;
import de.Dratelor.ss.challenges.opengui.Geschafft2Opener;
import de.Dratelor.ss.challenges.opengui.GeschafftOpener;
import de.Dratelor.ss.challenges.opengui.Gescheitert2Opener;
import de.Dratelor.ss.challenges.opengui.GescheitertOpener;
import de.Dratelor.ss.challenges.opengui.HautpmenuOpener;
import de.Dratelor.ss.challenges.opengui.Herausforderungen2Opener;
import de.Dratelor.ss.challenges.opengui.Herausforderungen3Opener;
import de.Dratelor.ss.challenges.opengui.Herausforderungen4Opener;
import de.Dratelor.ss.challenges.opengui.Herausforderungen5Opener;
import de.Dratelor.ss.challenges.opengui.HerausforderungenOpener;
import de.Dratelor.ss.challenges.opengui.HerzEinstellungenOpener;
import de.Dratelor.ss.challenges.opengui.ScoreboardSettingsOpener;
import de.Dratelor.ss.challenges.randomizer.BlockRandomizer;
import de.Dratelor.ss.challenges.randomizer.CraftingRandomizer;
import de.Dratelor.ss.challenges.util.ItemClearOnJump;
import de.Dratelor.ss.challenges.util.SelteneDingeSuchen;
import de.Dratelor.ss.commands.ClearCommand;
import de.Dratelor.ss.commands.DayCommand;
import de.Dratelor.ss.commands.DeOpCommand;
import de.Dratelor.ss.commands.FeedCommand;
import de.Dratelor.ss.commands.FlyCommand;
import de.Dratelor.ss.commands.GamemodeCommand;
import de.Dratelor.ss.commands.HealCommand;
import de.Dratelor.ss.commands.KickCommand;
import de.Dratelor.ss.commands.NightCommand;
import de.Dratelor.ss.commands.OpCommand;
import de.Dratelor.ss.commands.PingCommand;
import de.Dratelor.ss.commands.SetHealthCommand;
import de.Dratelor.ss.commands.SetSpawnCommand;
import de.Dratelor.ss.commands.SettingsCommand;
import de.Dratelor.ss.commands.SpawnCommand;
import de.Dratelor.ss.commands.SystemCommand;
import de.Dratelor.ss.commands.TpCommand;
import de.Dratelor.ss.commands.vanish.ShowVanishCommand;
import de.Dratelor.ss.commands.vanish.VanishCommand;
import de.Dratelor.ss.configs.AllItemsConfig;
import de.Dratelor.ss.configs.KillAllMobsConfig;
import de.Dratelor.ss.listeners.ChatListener;
import de.Dratelor.ss.listeners.DamageListener;
import de.Dratelor.ss.listeners.InfoListener;
import de.Dratelor.ss.listeners.JoinListener;
import de.Dratelor.ss.listeners.MotdListener;
import de.Dratelor.ss.listeners.QuitListener;
import de.Dratelor.ss.listeners.SettingsListener;
import de.Dratelor.ss.listeners.UnknownCommandListener;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.ScoreboardUtils;
import de.Dratelor.ss.utils.UpdateChecker;
import de.Dratelor.ss.utils.Utils;
import de.Dratelor.ss.utils.WorldManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates one instance of this JavaPlugin subclass and calls onEnable and onDisable on it,
 * and that instance is what the static fields below point to.
 */
public class Main extends JavaPlugin {

	/**
	 * Set as the first statement of onEnable, so getPlugin already returns the plugin while the
	 * config setup calls below are running.
	 */
	private static Main plugin;

	/**
	 * Holds the same object as plugin, but it is only assigned after the three config setup calls,
	 * so code that calls getInstance during those calls gets null.
	 */
	private static Main instance;

	/**
	 * Assigned only in loadWorlds, which runs from onDisable, so getWorldManager returns null for
	 * the whole time the plugin is enabled, until shutdown starts.
	 */
	private static WorldManager worldmanager;
	
	private static BlockRandomizer rand;

	/**
	 * The order matters. Config files come first so later constructors can read them, commands and
	 * listeners are wired before the worlds and the timer, and Setup.activateLastChallenges and
	 * Timer.setup run last, after all listeners exist.
	 */
	public void onEnable() {
		plugin = this;

		// Bukkit's saveDefaultConfig writes the bundled config.yml into the data folder only when
		// no file is there yet, so an existing file keeps the user's edits.
		saveDefaultConfig();
		BackpackConfig.setupConfig();
		AllItemsConfig.setupConfig();
		KillAllMobsConfig.setupConfig();
		instance = this;

		// getCommand returns null for a name not declared in plugin.yml, so a missing entry here
		// throws a NullPointerException and stops the rest of onEnable.
		getCommand("timer").setExecutor(new TimerCommand());
		// The timer is the only command here that gets a custom tab completer; the other commands
		// use Bukkit's default completion.
		getCommand("timer").setTabCompleter(new TabCompleteTimer());
		getCommand("setspawn").setExecutor(new SetSpawnCommand());
		getCommand("spawn").setExecutor(new SpawnCommand());
		getCommand("challengesystem").setExecutor(new SystemCommand());
		getCommand("gamemode").setExecutor(new GamemodeCommand());
		getCommand("heal").setExecutor(new HealCommand());
		getCommand("feed").setExecutor(new FeedCommand());
		getCommand("op").setExecutor(new OpCommand());
		getCommand("deop").setExecutor(new DeOpCommand());
		getCommand("ping").setExecutor(new PingCommand());
		getCommand("settings").setExecutor(new SettingsCommand());
		getCommand("sethealth").setExecutor(new SetHealthCommand());
		getCommand("fly").setExecutor(new FlyCommand());
		getCommand("day").setExecutor(new DayCommand());
		getCommand("night").setExecutor(new NightCommand());
		getCommand("clear").setExecutor(new ClearCommand());
		getCommand("kick").setExecutor(new KickCommand());
		getCommand("vanish").setExecutor(new VanishCommand());
		getCommand("showvanish").setExecutor(new ShowVanishCommand());
		getCommand("tp").setExecutor(new TpCommand());
		getCommand("gui").setExecutor(new OpenGuiCommand());
		getCommand("reset").setExecutor(new ResetCommandNEW());
		getCommand("backpack").setExecutor(new BackPackCommand());
		getCommand("position").setExecutor(new PositionCommand());
		getCommand("up").setExecutor(new UpCommand());
		getCommand("spec").setExecutor(new SpecCommand());
		getCommand("language").setExecutor(new LanguageCommand());
		getCommand("suggestions").setExecutor(new SuggestionsCommand());
		getCommand("bingo").setExecutor(new BingoCommand());
		getCommand("skipitem").setExecutor(new AllItemsListener());
		getCommand("moboverview").setExecutor(new KillAllMobsChallenge());

		// Fetched once and reused for each registerEvents call, all tied to this plugin so Bukkit
		// drops the handlers when the plugin is disabled.
		PluginManager pluginManager = Bukkit.getPluginManager();

		
		// General server listeners (join, quit, chat, MOTD, damage, commands), the timer listener
		// and Bingo are registered first, before the GUI openers and the challenge listeners.
		pluginManager.registerEvents(new JoinListener(), this);
		pluginManager.registerEvents(new QuitListener(), this);
		pluginManager.registerEvents(new ChatListener(), this);
		pluginManager.registerEvents(new MotdListener(), this);
		pluginManager.registerEvents(new SettingsListener(), this);
		pluginManager.registerEvents(new DamageListener(), this);
		pluginManager.registerEvents(new InfoListener(), this);
		pluginManager.registerEvents(new UnknownCommandListener(), this);
		pluginManager.registerEvents(new TimerListener(), this);
		pluginManager.registerEvents(new Bingo(), this);
		
		// Listeners for the inventory-menu openers; each is a new object registered once.
		pluginManager.registerEvents(new HautpmenuOpener(), this);
		pluginManager.registerEvents(new GeschafftOpener(), this);
		pluginManager.registerEvents(new Geschafft2Opener(), this);
		pluginManager.registerEvents(new GescheitertOpener(), this);
		pluginManager.registerEvents(new Gescheitert2Opener(), this);
		pluginManager.registerEvents(new HerausforderungenOpener(), this);
		pluginManager.registerEvents(new Herausforderungen2Opener(), this);
		pluginManager.registerEvents(new Herausforderungen3Opener(), this);
		pluginManager.registerEvents(new Herausforderungen4Opener(), this);
		pluginManager.registerEvents(new Herausforderungen5Opener(), this);
		pluginManager.registerEvents(new EinstellungenOpener(), this);
		pluginManager.registerEvents(new HerzEinstellungenOpener(), this);
		pluginManager.registerEvents(new ScoreboardSettingsOpener(), this);
		
		pluginManager.registerEvents(new TimerGuiListener(), this);
		
		// Settings GUI listeners for each configurable challenge, registered separately from the
		// challenge listeners that act on those settings.
		pluginManager.registerEvents(new SettingsGuiDamageOnSneak(), this);
		pluginManager.registerEvents(new SettingsGuiBrokenChunks(), this);
		pluginManager.registerEvents(new SettingsGuiReverseDamage(), this);
		pluginManager.registerEvents(new SettingsGuiMaxBlocks(), this);
		pluginManager.registerEvents(new SettingsGuiMaxItems(), this);
		pluginManager.registerEvents(new SettingsGuiBedrockWall(), this);
		pluginManager.registerEvents(new SettingsGuiNoGround(), this);
		pluginManager.registerEvents(new SettingsGuiWaterMlg(), this);
		pluginManager.registerEvents(new SettingsGuiForceBiome(), this);
		pluginManager.registerEvents(new SettingsGuiForceItem(), this);
		pluginManager.registerEvents(new SettingsGuiForceEntity(), this);
		pluginManager.registerEvents(new SettingsGuiForceBlock(), this);
		pluginManager.registerEvents(new SettingsGuiForceHigh(), this);
		pluginManager.registerEvents(new SettingsGuiForceCoords(), this);
		pluginManager.registerEvents(new SettingsGuiAmpel(), this);
		pluginManager.registerEvents(new SettingsGuiChunkDestruction(), this);
		pluginManager.registerEvents(new SettingsGuiItemBreak(), this);
		pluginManager.registerEvents(new SettingsGuiRandomInv(), this);
		pluginManager.registerEvents(new SettingsGuiJumpAndRun(), this);
		pluginManager.registerEvents(new SettingsGuiMaxEntityKills(), this);
		pluginManager.registerEvents(new SettingsGuiCollectItems(), this);
		
		// ScoreboardUtils is registered as a listener as well, so it receives events and is not
		// only a set of helper methods.
		pluginManager.registerEvents(new ScoreboardUtils(), this);

		pluginManager.registerEvents(new GeschafftListener(), this);
		pluginManager.registerEvents(new GescheitertListener(), this);
		pluginManager.registerEvents(new HerausforderungenListener(), this);

		// Challenge listeners. Each is constructed here with no arguments, so any state they need
		// comes from static fields or the config rather than from this class.
		pluginManager.registerEvents(new BlockRandomizer(), this);
		pluginManager.registerEvents(new CraftingRandomizer(), this);
		pluginManager.registerEvents(new SnakeListener(), this);
		pluginManager.registerEvents(new BedrockPathListener(), this);
		pluginManager.registerEvents(new BedrockWallListener(), this);
		pluginManager.registerEvents(new TheFloorIsLavaNEW(), this);
		pluginManager.registerEvents(new AnvilRainListener(), this);
		pluginManager.registerEvents(new WaterMlgListener(), this);
		pluginManager.registerEvents(new NoGroundListener(), this);
		pluginManager.registerEvents(new NoGroundOnDestroyListener(), this);
		pluginManager.registerEvents(new SameHighListener(), this);
		pluginManager.registerEvents(new OneEatListener(), this);
		pluginManager.registerEvents(new NoSameItems(), this);
		pluginManager.registerEvents(new NoSameBlockListener(), this);
		pluginManager.registerEvents(new MaxBlocksListener(), this);
		pluginManager.registerEvents(new InvSlotDeleteListener(), this);
		pluginManager.registerEvents(new CraftItemsListener(), this);
		pluginManager.registerEvents(new TimeInBiomListener(), this);
		pluginManager.registerEvents(new NoArmorListener(), this);
		pluginManager.registerEvents(new CutCleanListener(), this);
		pluginManager.registerEvents(new MaxItemsListener(), this);
		pluginManager.registerEvents(new WolfiListener(), this);
		pluginManager.registerEvents(new DmgOnWalkListener(), this);
		pluginManager.registerEvents(new NoClickListener(), this);
		pluginManager.registerEvents(new ItemClearOnJump(), this);
		pluginManager.registerEvents(new ItemBreakListener(), this);
		pluginManager.registerEvents(new SpeedListener(), this);
		pluginManager.registerEvents(new DamageOnSneakListener(), this);
		pluginManager.registerEvents(new NoWaterListener(), this);
		pluginManager.registerEvents(new BrokenChunkListener(), this);
		pluginManager.registerEvents(new JumpAndRunListener(), this);
		pluginManager.registerEvents(new MaxEntityKills(), this);
		pluginManager.registerEvents(new MaxHeartsListener(), this);
		pluginManager.registerEvents(new EqualHPListener(), this);
		pluginManager.registerEvents(new CarefulItemsListener(), this);
		pluginManager.registerEvents(new CollectItems(), this);
		pluginManager.registerEvents(new KillAllMobsChallenge(), this);
		pluginManager.registerEvents(new ForceHighListener(), this);
		pluginManager.registerEvents(new ForceBiomeListener(), this);
		pluginManager.registerEvents(new ForceBlockListener(), this);
		pluginManager.registerEvents(new ForceCoordsListener(), this);
		pluginManager.registerEvents(new ForceEntityListener(), this);
		pluginManager.registerEvents(new ForceItemListener(), this);
		pluginManager.registerEvents(new AmpelListener(), this);
		pluginManager.registerEvents(new AllItemsListener(), this);
		pluginManager.registerEvents(new GeteilteHerzenListener(), this);
		pluginManager.registerEvents(new ReverseDamageListener(), this);
		pluginManager.registerEvents(new OneDurabilityListener(), this);
		pluginManager.registerEvents(new InvClearOnDmg(), this);
		pluginManager.registerEvents(new AchievementListener(), this);
		pluginManager.registerEvents(new SoupListener(), this);
		pluginManager.registerEvents(new UnbreakableListener(), this);
		pluginManager.registerEvents(new TimberListener(), this);
		pluginManager.registerEvents(new NoPvpListener(), this);
		pluginManager.registerEvents(new EventListener(), this);
		pluginManager.registerEvents(new BackPackListener(), this);
		
		// Runs after every listener is registered, so WaterMlgListener.flatWorld and
		// JumpAndRunListener.flatWorld may still be null while those listeners are being
		// constructed.
		setupWorlds();
		
		pluginSetUp();
		setupDevBuild();

		// The number passed here is given to UpdateChecker as is. The callback compares the
		// version string from plugin.yml with the version it receives, ignoring case, and stores
		// the result in lang.needUpdate for other code to read.
		new UpdateChecker(this, 82074).getVersion(version -> {
			// Only an exact case-insensitive match counts as current; any other string, including
			// a lower version, sets needUpdate to true.
			if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
				Bukkit.getServer().getConsoleSender().sendMessage(lang.newest_version);
				lang.needUpdate = false;
			} else {
				Bukkit.getServer().getConsoleSender().sendMessage(lang.not_newest_version);
				lang.needUpdate = true;
			}
		});

		// While no challenge has started, the daylight and weather cycles on the server's first
		// loaded world are switched off, which keeps the time and weather fixed until a challenge
		// begins.
		if (!Challenge.isStarted()) {
			// Bukkit.getWorlds().get(0) is the first world Bukkit loaded; looking it up again by
			// its name returns that same World object.
			Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
			Bukkit.getWorld(Bukkit.getWorlds().get(0).getName()).setGameRule(GameRule.DO_WEATHER_CYCLE, false);
		}

		
		// If no "items" command is declared, getCommand returns null and the NullPointerException
		// is caught. Because both calls share one try block, the SelteneDingeSuchen listener is
		// then not registered either.
		try {
			// As with skipitem, the executor and the registered listener are two separate
			// SelteneDingeSuchen objects.
			instance.getCommand("items").setExecutor(new SelteneDingeSuchen());
			pluginManager.registerEvents(new SelteneDingeSuchen(), this);
		} catch (Exception e) {
		}
		
		// Restoring challenges comes before Timer.setup, so the timer starts once the challenges
		// it may drive are active again.
		Setup.activateLastChallenges();
		Timer.setup();
	}

	/**
	 * Runs on server stop or plugin disable. The steps are: console message, config save, timer
	 * save and shutdown, fixed timer flags with a second save, old challenge saves removed,
	 * backpacks saved, then worlds reset.
	 */
	public void onDisable() {

		Bukkit.getServer().getConsoleSender().sendMessage(lang.PREFIX + " §f" + lang.NAME + " by " + lang.AUTHOR + " §cdisabled§f!");
		
		saveConfig();
		Timer.saveTime();
		Timer.shutdown();
		// Whatever state the timer was in, the next startup reads it as stopped and not paused.
		getConfig().set("Timer.Stopped", true);
		getConfig().set("Timer.Paused", false);
		saveConfig();
		
		
		Setup.removeOldChallengeSaves();
	
		
		// A NullPointerException or NoClassDefFoundError while saving backpacks is ignored, so the
		// world reset after it still runs.
		try {
			BackPackUtils.saveBackpack();
		} catch (NullPointerException  | NoClassDefFoundError e) {
			
		}
		
		// resets the worlds on shutdown
		loadWorlds();
	}

	/**
	 * Returns null before onEnable has run; after that it returns the same object as getInstance.
	 */
	public static Main getPlugin() {
		return plugin;
	}

	/**
	 * Returns null until onEnable reaches the line after the three config setup calls.
	 */
	public static Main getInstance() {
		return instance;
	}

	

	/**
	 * Returns null until loadWorlds has run in onDisable. Each call to loadWorlds replaces the
	 * returned manager with a new one.
	 */
	public static WorldManager getWorldManager() {
		return worldmanager;
	}
	
	/**
	 * A new WorldManager is built on each call. loadSettings and resetWorlds each have their own
	 * try block, so a failure while loading settings still lets the reset run, and any exception
	 * from either is discarded.
	 */
	private void loadWorlds() {
		worldmanager = new WorldManager(this);

		try {
			worldmanager.loadSettings();
		}catch (Exception e) {
		}

		try {
			worldmanager.resetWorlds();
		}catch (Exception e) {
		}
	}
	
	/**
	 * Startup banner for the console. The colour codes come from the Minecraft section-sign
	 * format, which the console sender turns into colours.
	 */
	private static void pluginSetUp() {
		Bukkit.getServer().getConsoleSender().sendMessage(" ");
		Bukkit.getServer().getConsoleSender().sendMessage(" ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c     _____ _           _ _                                     ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c    / ____| |         | | |                                    ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c   | |    | |__   __ _| | | ___ _ __   __ _  ___  ___          ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c   | |    | '_ \\ / _` | | |/ _ \\ '_ \\ / _` |/ _ \\/ __|         ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c   | |____| | | | (_| | | |  __/ | | | (_| |  __/\\__ \\         ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c    \\_____|_| |_|\\__,_|_|_|\\___|_| |_|\\__, |\\___||___/  by Jordan99       ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c                                       __/ |                   ");
		Bukkit.getServer().getConsoleSender()
				.sendMessage("§c                                      |___/                    ");
		// The reported server version is the literal "1." followed by whatever
		// Utils.getServerVersion returns.
		Bukkit.getServer().getConsoleSender()
				.sendMessage(lang.PREFIX + " §cServer-Version 1." + Utils.getServerVersion() + " §7recognized. §aConfigure Plugin...");
		Bukkit.getServer().getConsoleSender().sendMessage(lang.PREFIX + " §fPlugin-Version: §c" + lang.VERSION);

		// Shares the Utils.isValidDevKey check with setupDevBuild, so this message appears exactly
		// when the developer GUI listener is registered.
		if (Utils.isValidDevKey())
			Bukkit.getServer().getConsoleSender()
					.sendMessage(lang.PREFIX + " §aValid Developer-Key recognized. §7Enableing Developer Utils...");

		Bukkit.getServer().getConsoleSender()
				.sendMessage(lang.PREFIX + " §f" + lang.NAME + " by " + lang.AUTHOR + " §aactivated§f!");
		Bukkit.getServer().getConsoleSender().sendMessage(" ");
		Bukkit.getServer().getConsoleSender().sendMessage(" ");
	}

	/**
	 * The dev command's executor is always set, but the DevGuiListener that handles its GUI is
	 * registered only when Utils.isValidDevKey returns true. Both getters are already assigned
	 * here because onEnable calls this late.
	 */
	private static void setupDevBuild() {
		getPlugin().getCommand("dev").setExecutor(new DevGUICommand());
		
		if (Utils.isValidDevKey()) {
			Bukkit.getPluginManager().registerEvents(new DevGuiListener(), getInstance());
		}
	}
	
	/**
	 * Reset to false at the start of every setupWorlds call and then set by the scan of loaded
	 * worlds; nothing else in this class reads them.
	 */
	private static boolean existsWatermlg;
	private static boolean existsJumpandrun;

	/**
	 * Makes sure two flat worlds named "watermlg" and "jumpandrun" exist and turns off mob
	 * spawning in both. A world is created only if no loaded world already has that name.
	 */
	private static void setupWorlds() {
		existsWatermlg = false;
		existsJumpandrun = false;


		List<World> worlds = Bukkit.getWorlds();
		// The names are compared with equals, which is case-sensitive, so a loaded world named
		// "WaterMLG" does not count and a second world named "watermlg" would be created.
		for(World world : worlds) {
			if(world.getName().equals("watermlg")) {
				 existsWatermlg = true;
			}
			if(world.getName().equals("jumpandrun")) {
				existsJumpandrun = true;
			}
		}
		
		// If a world already exists, its flatWorld field is not set here, so setGameRule depends
		// on the listener having set it. If it is null, the NullPointerException is caught, and
		// the rest of the try block, including the jumpandrun steps, is skipped.
		try {
			if (!existsWatermlg)
				WaterMlgListener.flatWorld = Bukkit.createWorld(new WorldCreator("watermlg").type(WorldType.FLAT));
			// Bukkit.createWorld creates the world or loads it from disk, so on a normal restart
			// the world is loaded again before its mob-spawning rule is set.
			WaterMlgListener.flatWorld.setGameRule(GameRule.DO_MOB_SPAWNING, false);
			

			// Same steps as for watermlg, but the result goes into JumpAndRunListener.flatWorld.
			if (!existsJumpandrun)
				JumpAndRunListener.flatWorld = Bukkit.createWorld(new WorldCreator("jumpandrun").type(WorldType.FLAT));
			JumpAndRunListener.flatWorld.setGameRule(GameRule.DO_MOB_SPAWNING, false);
			
		}catch (NullPointerException e) {
		}
		
	}
	
}
