/*
 * Keeps the registry of every challenge mod (goals, fails, team modes, challenges and settings)
 * and runs their lifecycle alongside the plugin. enable creates the GUI manager. load then makes
 * sure the flat world named challengesworld exists, registers all mods, loads each mod's config,
 * pauses the timer and builds the GUI inventories. load depends on the GUI manager that enable
 * created, so enable must run first. disable goes through shutdown, which saves and disables the
 * active mods and then stops the timer. endChallenge pauses the timer, announces a win or a loss
 * and fires a ChallengeEndEvent for listeners.
 */
package de.dratelor.challenges.challenge.manager;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.gui.GuiManager;
import de.dratelor.challenges.challenge.mods.challenges.AbsorptionOnlyChallenge;
import de.dratelor.challenges.challenge.mods.challenges.AllMobsInChunkChallenge;
import de.dratelor.challenges.challenge.mods.challenges.AnvilRainChallenge;
import de.dratelor.challenges.challenge.mods.challenges.BedrockPathChallenges;
import de.dratelor.challenges.challenge.mods.challenges.BedrockWallChallenge;
import de.dratelor.challenges.challenge.mods.challenges.BlockedBlocksChallenge;
import de.dratelor.challenges.challenge.mods.challenges.BlocksDisappearChallenge;
import de.dratelor.challenges.challenge.mods.challenges.BlocksDisappearOnTouchChallenge;
import de.dratelor.challenges.challenge.mods.challenges.BrokenChunkChallenge;
import de.dratelor.challenges.challenge.mods.challenges.CarefulItemsChallenges;
import de.dratelor.challenges.challenge.mods.challenges.ChunkFlattenerChallenge;
import de.dratelor.challenges.challenge.mods.challenges.ChunkSyncChallenge;
import de.dratelor.challenges.challenge.mods.challenges.CoronaChallenge;
import de.dratelor.challenges.challenge.mods.challenges.DamageOnAchievementChallenge;
import de.dratelor.challenges.challenge.mods.challenges.DamageOnSneakChallenge;
import de.dratelor.challenges.challenge.mods.challenges.DamageOnWalkChallenge;
import de.dratelor.challenges.challenge.mods.challenges.DifferentFoodChallenge;
import de.dratelor.challenges.challenge.mods.challenges.EntityDuplicationChallenge;
import de.dratelor.challenges.challenge.mods.challenges.EqualHpChallenge;
import de.dratelor.challenges.challenge.mods.challenges.FlyChallenge;
import de.dratelor.challenges.challenge.mods.challenges.FoodFlyChallenge;
import de.dratelor.challenges.challenge.mods.challenges.FreezeChallenge;
import de.dratelor.challenges.challenge.mods.challenges.FreezeOnDamageChallenge;
import de.dratelor.challenges.challenge.mods.challenges.HeadRotateChallenge;
import de.dratelor.challenges.challenge.mods.challenges.IceFloorChallenge;
import de.dratelor.challenges.challenge.mods.challenges.InventoryClearOnDamageChallenge;
import de.dratelor.challenges.challenge.mods.challenges.InventoryDropChallenge;
import de.dratelor.challenges.challenge.mods.challenges.InventoryShuffleChallenge;
import de.dratelor.challenges.challenge.mods.challenges.InvisibleChallenge;
import de.dratelor.challenges.challenge.mods.challenges.ItemBreakChallenge;
import de.dratelor.challenges.challenge.mods.challenges.ItemRememberChallenge;
import de.dratelor.challenges.challenge.mods.challenges.JackhammerChallenge;
import de.dratelor.challenges.challenge.mods.challenges.KeepRunningChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MLGChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MaxBlocksChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MaxEntityKillsChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MaxHpChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MaxItemsChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MedusaChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MobBlocksChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MobSpawnOnJumpChallenge;
import de.dratelor.challenges.challenge.mods.challenges.MonsterExplosionChallenge;
import de.dratelor.challenges.challenge.mods.challenges.NoMouseMoveChallenge;
import de.dratelor.challenges.challenge.mods.challenges.NoSameBlockChallenge;
import de.dratelor.challenges.challenge.mods.challenges.NoSameitemsChallenge;
import de.dratelor.challenges.challenge.mods.challenges.OneDurabilityChallenge;
import de.dratelor.challenges.challenge.mods.challenges.OrderChallenge;
import de.dratelor.challenges.challenge.mods.challenges.RandomEffectChallenge;
import de.dratelor.challenges.challenge.mods.challenges.RandomInventoryChallenge;
import de.dratelor.challenges.challenge.mods.challenges.RandomItemChallenge;
import de.dratelor.challenges.challenge.mods.challenges.RandomizerChallenge;
import de.dratelor.challenges.challenge.mods.challenges.ReverseDamageChallenge;
import de.dratelor.challenges.challenge.mods.challenges.RisingWaterChallenge;
import de.dratelor.challenges.challenge.mods.challenges.SameHeightChallenge;
import de.dratelor.challenges.challenge.mods.challenges.SnakeChallenge;
import de.dratelor.challenges.challenge.mods.challenges.SpeedChallenge;
import de.dratelor.challenges.challenge.mods.challenges.SplitHeartsChallenge;
import de.dratelor.challenges.challenge.mods.challenges.TheFloorIsAirChallenge;
import de.dratelor.challenges.challenge.mods.challenges.TheFloorIsLavaChallenge;
import de.dratelor.challenges.challenge.mods.challenges.TrafficLightChallenge;
import de.dratelor.challenges.challenge.mods.challenges.UHCChallenge;
import de.dratelor.challenges.challenge.mods.challenges.UUHCChallenge;
import de.dratelor.challenges.challenge.mods.challenges.WalkDownChallenge;
import de.dratelor.challenges.challenge.mods.challenges.WalkUpChallenge;
import de.dratelor.challenges.challenge.mods.challenges.XpBorderChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceBiomeChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceBlockChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceCoordsChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceEntityChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceHeightChallenge;
import de.dratelor.challenges.challenge.mods.challenges.force.ForceItemChallenge;
import de.dratelor.challenges.challenge.mods.challenges.loop.LoopChallenge;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizChallenge;
import de.dratelor.challenges.challenge.mods.fails.BlockBreakFail;
import de.dratelor.challenges.challenge.mods.fails.BlockPlaceFail;
import de.dratelor.challenges.challenge.mods.fails.CraftingFail;
import de.dratelor.challenges.challenge.mods.fails.DeathFail;
import de.dratelor.challenges.challenge.mods.fails.DirtFail;
import de.dratelor.challenges.challenge.mods.fails.LeftclickFail;
import de.dratelor.challenges.challenge.mods.fails.RightclickFail;
import de.dratelor.challenges.challenge.mods.fails.TradeFail;
import de.dratelor.challenges.challenge.mods.fails.WaterFail;
import de.dratelor.challenges.challenge.mods.fails.XpFail;
import de.dratelor.challenges.challenge.mods.goals.AllItemsGoal;
import de.dratelor.challenges.challenge.mods.goals.CollectItemsGoal;
import de.dratelor.challenges.challenge.mods.goals.CraftItemsGoal;
import de.dratelor.challenges.challenge.mods.goals.DiamondGoal;
import de.dratelor.challenges.challenge.mods.goals.ElderGuardianGoal;
import de.dratelor.challenges.challenge.mods.goals.EnderdragonGoal;
import de.dratelor.challenges.challenge.mods.goals.RaidGoal;
import de.dratelor.challenges.challenge.mods.goals.RareThingsGoal;
import de.dratelor.challenges.challenge.mods.goals.WitherGoal;
import de.dratelor.challenges.challenge.mods.settings.BackpackSetting;
import de.dratelor.challenges.challenge.mods.settings.CutCleanSetting;
import de.dratelor.challenges.challenge.mods.settings.DamageMessageSetting;
import de.dratelor.challenges.challenge.mods.settings.InstantRespawnSetting;
import de.dratelor.challenges.challenge.mods.settings.KeepInventorySetting;
import de.dratelor.challenges.challenge.mods.settings.NoPvpSetting;
import de.dratelor.challenges.challenge.mods.settings.OldPvpSetting;
import de.dratelor.challenges.challenge.mods.settings.PickUpRangeSetting;
import de.dratelor.challenges.challenge.mods.settings.ScoreboardSetting;
import de.dratelor.challenges.challenge.mods.settings.SoupSetting;
import de.dratelor.challenges.challenge.mods.settings.TimberSetting;
import de.dratelor.challenges.challenge.mods.settings.UnbreakableSetting;
import de.dratelor.challenges.challenge.mods.teamvs.BingoTeamVs;
import de.dratelor.challenges.challenge.mods.teamvs.CollectItemsTeamVs;
import de.dratelor.challenges.challenge.mods.teamvs.CraftItemsTeamVs;
import de.dratelor.challenges.challenge.mods.teamvs.handler.TeamHandler;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.events.ChallengeEndEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.timer.Timer;
import de.dratelor.challenges.utils.Manager;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;

public class ChallengeManager extends Manager {

    /**
     * Created in enable and null until then, so GUI rebuilds through register(mod, true) or load
     * need enable to have run.
     */
    private GuiManager guiManager;
    /**
     * Assigned at the very end of registerAllMods, so getTeamHandler returns null until load has
     * registered every mod.
     */
    private TeamHandler teamHandler;

    /**
     * Set in load to the flat world named challengesworld. isChallengeWorldInUse reads it without
     * a null check, so it needs load first.
     */
    private World challengesWorld;

    public ChallengeManager(final ChallengeSystem main) {
        super(main);
    }

    /**
     * Public and mutable. It holds every mod in registration order, and the active-mod and team-vs
     * views are copied from it on each call.
     */
    public final List<IMod> registeredMods = new ArrayList<>();

    /**
     * The timer is registered as a mod like any other and is also kept here for direct access. It
     * stays null until registerAllMods runs.
     */
    private Timer timer;

    /**
     * Typed references to two registered settings, so callers need not search registeredMods and
     * cast.
     */
    private DamageMessageSetting damageMessageSetting;
    private ScoreboardSetting scoreboardSetting;

    /**
     * Only builds the GUI manager. World setup and mod registration are left to load.
     */
    @Override
    public void enable() {
        this.guiManager = new GuiManager(this);
    }

    @Override
    public void load() {

        // Creates the world only when no loaded world has that name. The following getWorld then
        // fetches it in both cases, so challengesWorld always refers to the loaded world.
        if (Bukkit.getWorld("challengesworld") == null) {
            Bukkit.createWorld(new WorldCreator("challengesworld").type(WorldType.FLAT));
        }
        challengesWorld = Bukkit.getWorld("challengesworld");

        // Registration must come before loading settings, because loadModSettings walks
        // registeredMods. The timer field is also assigned during registration, so the pause below
        // depends on this order.
        this.registerAllMods();
        this.loadModSettings();

        // Pauses the timer right after loading, passing false the same way shutdown and
        // endChallenge do.
        this.timer.pause(false);
        // Built last, so the inventories cover every registered mod with its freshly loaded
        // config.
        this.getGuiManager().buildInventories();
    }

    @Override
    public void disable() {
        // Delegates entirely to shutdown, which can also be called directly.
        this.shutdown();
    }

    /**
     * Rebuilds each mod's properties inventory in registration order. loadModSettings does the
     * same step for each mod during load.
     */
    public void buildPropertiesInventory() {
        for (IMod m : this.registeredMods) {
            m.buildPropertiesInventory();
        }
    }

    /**
     * For each mod in registration order, applies defaults, writes them into the config and saves
     * it, builds the properties inventory, and starts the mod if it already reports enabled.
     */
    public void loadModSettings() {

        for (IMod m : this.registeredMods) {
            m.onApplyDefaultValues();
            // With copyDefaults(true), the defaults set by onApplyDefaultValues are copied into
            // the config, so the saveConfig call below writes any key the file was missing.
            m.getConfig().options().copyDefaults(true);

            m.saveConfig();
            m.buildPropertiesInventory();
            // Only mods that report enabled after their config is loaded are started, using
            // enable(false).
            if (m.isEnabled()) {
                m.enable(false);
            }
        }
    }

    /**
     * Registers every mod without per-mod GUI rebuilds, because load builds the inventories once
     * afterwards. The sequence fixes the order of registeredMods: goals, fails, team modes,
     * challenges, then the timer and settings. This order decides, for example, which enabled team
     * mode getActiveTeamVsMod returns first.
     */
    private void registerAllMods() {

        this.register(new EnderdragonGoal(), false);
        this.register(new WitherGoal(), false);
        this.register(new ElderGuardianGoal(), false);
        this.register(new DiamondGoal(), false);
        this.register(new CollectItemsGoal(), false);
        this.register(new CraftItemsGoal(), false);
        this.register(new RareThingsGoal(), false);
        this.register(new AllItemsGoal(), false);
        this.register(new RaidGoal(), false);

        this.register(new DeathFail(), false);
        this.register(new XpFail(), false);
        this.register(new BlockBreakFail(), false);
        this.register(new BlockPlaceFail(), false);
        this.register(new TradeFail(), false);
        this.register(new CraftingFail(), false);
        this.register(new LeftclickFail(), false);
        this.register(new RightclickFail(), false);
        this.register(new WaterFail(), false);
        this.register(new DirtFail(), false);

        this.register(new BingoTeamVs(), false);
        this.register(new CollectItemsTeamVs(), false);
        this.register(new CraftItemsTeamVs(), false);

        this.register(new UHCChallenge(), false);
        this.register(new UUHCChallenge(), false);
        this.register(new SplitHeartsChallenge(), false);
        this.register(new EqualHpChallenge(), false);
        this.register(new DamageOnSneakChallenge(), false);
        this.register(new DamageOnWalkChallenge(), false);
        this.register(new DamageOnAchievementChallenge(), false);
        this.register(new CarefulItemsChallenges(), false);
        this.register(new BedrockPathChallenges(), false);
        this.register(new BedrockWallChallenge(), false);
        this.register(new JackhammerChallenge(), false);
        this.register(new TheFloorIsAirChallenge(), false);
        this.register(new TheFloorIsLavaChallenge(), false);
        this.register(new ReverseDamageChallenge(), false);

        this.register(new ForceHeightChallenge(), false);
        this.register(new ForceBlockChallenge(), false);
        this.register(new ForceCoordsChallenge(), false);
        this.register(new ForceBiomeChallenge(), false);
        this.register(new ForceItemChallenge(), false);
        this.register(new ForceEntityChallenge(), false);

        this.register(new TrafficLightChallenge(), false);
        this.register(new MLGChallenge(), false);
        this.register(new AnvilRainChallenge(), false);
        this.register(new OrderChallenge(), false);
        this.register(new BrokenChunkChallenge(), false);
        this.register(new ChunkFlattenerChallenge(), false);
        this.register(new InventoryDropChallenge(), false);
        this.register(new InventoryShuffleChallenge(), false);
        this.register(new ItemBreakChallenge(), false);
        this.register(new SpeedChallenge(), false);

        this.register(new CoronaChallenge(), false);
        this.register(new MaxHpChallenge(), false);
        this.register(new MaxBlocksChallenge(), false);
        this.register(new MaxEntityKillsChallenge(), false);
        this.register(new MaxItemsChallenge(), false);
        this.register(new DifferentFoodChallenge(), false);
        this.register(new InventoryClearOnDamageChallenge(), false);

        this.register(new RandomizerChallenge(), false);
        this.register(new NoSameitemsChallenge(), false);
        this.register(new NoSameBlockChallenge(), false);
        this.register(new OneDurabilityChallenge(), false);
        this.register(new RandomInventoryChallenge(), false);
        this.register(new SameHeightChallenge(), false);
        this.register(new MonsterExplosionChallenge(), false);
        this.register(new BlocksDisappearChallenge(), false);
        this.register(new HeadRotateChallenge(), false);
        this.register(new ItemRememberChallenge(), false);
        this.register(new BlockedBlocksChallenge(), false);
        this.register(new AllMobsInChunkChallenge(), false);
        this.register(new MobSpawnOnJumpChallenge(), false);
        this.register(new AbsorptionOnlyChallenge(), false);
        this.register(new RandomEffectChallenge(), false);
        this.register(new FlyChallenge(), false);
        this.register(new FreezeChallenge(), false);
        this.register(new IceFloorChallenge(), false);
        this.register(new FoodFlyChallenge(), false);
        this.register(new InvisibleChallenge(), false);
        this.register(new NoMouseMoveChallenge(), false);
        this.register(new MedusaChallenge(), false);
        this.register(new KeepRunningChallenge(), false);


        // The one-argument overload is the private shortcut for register(mod, false), so these
        // mods are handled exactly like the ones above.
        this.register(new FreezeOnDamageChallenge());
        this.register(new EntityDuplicationChallenge());
        this.register(new WalkDownChallenge());
        this.register(new WalkUpChallenge());
        this.register(new RandomItemChallenge());
        this.register(new LoopChallenge());
        this.register(new BlocksDisappearOnTouchChallenge());
        this.register(new SnakeChallenge());
        this.register(new ChunkSyncChallenge());
        this.register(new XpBorderChallenge());
        this.register(new MobBlocksChallenge());
        this.register(new QuizChallenge());
        this.register(new RisingWaterChallenge());


        // register returns the object it was given, so the cast yields the same instance that was
        // added. The timer therefore sits both in registeredMods and in the timer field, and the
        // same holds for the two settings below.
        this.timer = (Timer) this.register(new Timer(this));
        this.scoreboardSetting = (ScoreboardSetting) this.register(new ScoreboardSetting());
        this.damageMessageSetting = (DamageMessageSetting) this.register(new DamageMessageSetting());

        this.register(new BackpackSetting());
        this.register(new CutCleanSetting());
        this.register(new NoPvpSetting());
        this.register(new SoupSetting());
        this.register(new TimberSetting());
        this.register(new UnbreakableSetting());
        this.register(new KeepInventorySetting());
        this.register(new InstantRespawnSetting());
        this.register(new PickUpRangeSetting());
        this.register(new OldPvpSetting());

        // Created only after every mod is in registeredMods.
        this.teamHandler = new TeamHandler(this);
    }

    public void shutdown() {

        // Pauses before saving, so mods save their values with the clock stopped.
        this.getTimer().pause(false);

        // saveAllMods only reaches mods that report enabled, so running it before the disable loop
        // saves every mod that was active at shutdown.
        this.saveAllMods();
        // Iterates a fresh copy from getActiveMods, so disabling mods inside the loop never
        // changes the list being walked.
        for (IMod mod : this.getActiveMods()) {
            mod.disable(false);
        }

        // Runs after the loop whether or not the timer was among the active mods.
        this.getTimer().shutdown();
    }

    public GuiManager getGuiManager() {
        return this.guiManager;
    }

    public List<IMod> getRegisteredMods() {
        // Returns the live list rather than a copy, so a caller that adds or removes entries
        // changes the registry itself.
        return this.registeredMods;
    }

    public List<IMod> getActiveMods() {
        // Builds a new filtered list on each call, in registration order. It is empty when no mod
        // is enabled.
        List<IMod> l = new ArrayList<>(this.getRegisteredMods());
        l.removeIf(mod -> !mod.isEnabled());
        return l;
    }

    public List<IMod> getTeamVsMods() {
        // Filters by type only, so the result holds every registered BasicTeamVs instance, enabled
        // or not.
        List<IMod> l = new ArrayList<>(this.getRegisteredMods());
        l.removeIf(mod -> !(mod instanceof BasicTeamVs));
        return l;
    }

    /**
     * Returns true at the first team-vs mod that reports enabled, and false when none is
     * registered or none is enabled.
     */
    public boolean isTeamVsModActive() {
        for (IMod mod : this.getTeamVsMods()) {
            if (mod.isEnabled()) return true;
        }
        return false;
    }

    /**
     * Returns the first enabled team-vs mod in registration order, so if several are enabled the
     * later ones are never returned. Null means no team mode is running.
     */
    @Nullable
    public BasicTeamVs getActiveTeamVsMod() {
        for (IMod mod : this.getTeamVsMods()) {
            // The cast holds because getTeamVsMods kept only BasicTeamVs instances.
            if (mod.isEnabled()) return (BasicTeamVs) mod;
        }
        return null;
    }

    /**
     * Adds the mod and registers its listeners without checking for duplicates, so the same mod
     * registered twice appears twice. It hands the mod to the schedule manager only when the
     * server version reaches the mod's minimum. For example, a server version of 16 with a minimum
     * of 17 leaves the mod listed and listening but unscheduled. The GUI is rebuilt only when
     * updateGui is true.
     */
    public IMod register(IMod mod, boolean updateGui) {
        this.registeredMods.add(mod);
        mod.registerListener();

        if (Utils.getServerVersion() >= mod.getMinimumVersion()) {
            ChallengeSystem.getScheduleManager().add(mod);
        }

        if (updateGui) {
            // Uses guiManager, so passing true before enable has run would fail on a null
            // reference.
            this.guiManager.buildInventories();
        }
        return mod;
    }

    /**
     * Lets bulk registration skip GUI rebuilds by always passing false.
     */
    private IMod register(IMod mod) {
        return this.register(mod, false);
    }

    public TeamHandler getTeamHandler() {
        return this.teamHandler;
    }

    public Timer getTimer() {
        return this.timer;
    }

    public ScoreboardSetting getScoreboardSetting() {
        return this.scoreboardSetting;
    }

    public DamageMessageSetting getDamageMessageSetting() {
        return this.damageMessageSetting;
    }

    public World getChallengesWorld() {
        return challengesWorld;
    }

    /**
     * Counts as in use while at least one player entity is in that world. It depends on load
     * having set challengesWorld.
     */
    public boolean isChallengeWorldInUse() {
        return !challengesWorld.getEntitiesByClass(Player.class).isEmpty();
    }

    /**
     * Resets every registered mod, enabled or not, then resets the timer and the stored positions.
     */
    public void reset() {
        for (IMod mod : this.registeredMods) {
            mod.onResetValues();
        }
        this.getTimer().reset(false);
        ChallengeSystem.getPositionManager().resetPositions();
    }

    public void disableAllMods() {
        for (IMod m : this.registeredMods) {
            // Settings are skipped and keep their state. Every other registered mod is disabled
            // with the true flag, and its item is refreshed afterwards.
            if (m instanceof BasicSetting) continue;
            m.disable(true);
            m.updateItem();
        }
    }

    public void saveAllMods() {
        // Only active mods are asked to save; disabled mods are not asked.
        for (IMod m : this.getActiveMods()) {
            m.onSaveValues();
        }
    }

    /**
     * Pauses the timer first, so the elapsed time read below is the final value. WON and LOST
     * print the caller's message between pairs of blank lines, then the prefixed result and the
     * formatted seconds, then a subtitle for each online player. Any other cause skips the
     * messages and only pauses the timer and fires the event.
     */
    public void endChallenge(IMod mod, EndCause cause, String message) {
        this.timer.pause(false);
        switch (cause) {
            case WON -> {
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(message);

                Message.getChallengeGeneral("chat.won").withPrefix(mod).broadcast();
                // The won branch formats the timer's seconds under the time-needed key. The lost
                // branch formats the same value under time-wasted.
                Message.getChallengeGeneral("chat.time-needed").replace("{0}", Utils.getTimeDisplay(this.timer.getSeconds())).withPrefix(mod).broadcast();

                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");

                for (Player p : Bukkit.getOnlinePlayers()) {
                    Message.getChallengeGeneral("title.won").sendAsSubTitle(p);
                }
            }
            case LOST -> {
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(message);

                Message.getChallengeGeneral("chat.lost").withPrefix(mod).broadcast();
                Message.getChallengeGeneral("chat.time-wasted").replace("{0}", Utils.getTimeDisplay(this.timer.getSeconds())).withPrefix(mod).broadcast();

                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");

                for (Player p : Bukkit.getOnlinePlayers()) {
                    Message.getChallengeGeneral("title.lost").sendAsSubTitle(p);
                    // Every online player becomes a spectator, including those in creative or
                    // adventure mode whom getPlayingPlayers would skip.
                    p.setGameMode(GameMode.SPECTATOR);
                }
            }
            default -> {
            }
        }

        // Fired for every cause after any messages, so listeners see the timer already paused and,
        // on a loss, players already in spectator mode.
        Bukkit.getPluginManager().callEvent(new ChallengeEndEvent(cause, mod));
    }
}
