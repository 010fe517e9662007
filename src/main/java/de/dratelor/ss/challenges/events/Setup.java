/*
 * Starts and stops the server's configured challenges from the plugin's config.
 * activateLastChallenges reads each challenge flag and, when it is set, enables that challenge's
 * listener and, for timed challenges, starts its helper. It also applies two world game rules.
 * removeOldChallengeSaves reads the same flags again and calls the matching onDisable/onStop
 * pairs. The two methods share no state of their own: the config is the only link between them, so
 * each challenge key must match in both methods.
 */
package de.Dratelor.ss.challenges.events;

import de.Dratelor.ss.challenges.bingo.Bingo;
import de.Dratelor.ss.challenges.force.ForceBiomeListener;
import de.Dratelor.ss.challenges.force.ForceBlockListener;
import de.Dratelor.ss.challenges.force.ForceCoordsListener;
import de.Dratelor.ss.challenges.force.ForceEntityListener;
import de.Dratelor.ss.challenges.force.ForceHighListener;
import de.Dratelor.ss.challenges.force.ForceItemListener;
import de.Dratelor.ss.challenges.listener.AllItemsListener;
import de.Dratelor.ss.challenges.listener.AmpelListener;
import de.Dratelor.ss.challenges.listener.AnvilRainListener;
import de.Dratelor.ss.challenges.listener.BedrockWallListener;
import de.Dratelor.ss.challenges.listener.ChunkDestructionListener;
import de.Dratelor.ss.challenges.listener.CollectItems;
import de.Dratelor.ss.challenges.listener.CoronaListener;
import de.Dratelor.ss.challenges.listener.CraftItemsListener;
import de.Dratelor.ss.challenges.listener.EqualHPListener;
import de.Dratelor.ss.challenges.listener.InventoryDropListener;
import de.Dratelor.ss.challenges.listener.InventoryShuffleListener;
import de.Dratelor.ss.challenges.listener.JumpAndRunListener;
import de.Dratelor.ss.challenges.listener.KillAllMobsChallenge;
import de.Dratelor.ss.challenges.listener.MaxBlocksListener;
import de.Dratelor.ss.challenges.listener.MaxEntityKills;
import de.Dratelor.ss.challenges.listener.MaxHeartsListener;
import de.Dratelor.ss.challenges.listener.MaxItemsListener;
import de.Dratelor.ss.challenges.listener.NoGroundListener;
import de.Dratelor.ss.challenges.listener.RandomInvListener;
import de.Dratelor.ss.challenges.listener.SnakeListener;
import de.Dratelor.ss.challenges.listener.SpeedListener;
import de.Dratelor.ss.challenges.listener.TimeInBiomListener;
import de.Dratelor.ss.challenges.listener.WaterMlgListener;
import de.Dratelor.ss.challenges.util.Ampel;
import de.Dratelor.ss.challenges.util.ForceBiome;
import de.Dratelor.ss.challenges.util.ForceBlock;
import de.Dratelor.ss.challenges.util.ForceCoords;
import de.Dratelor.ss.challenges.util.ForceEntity;
import de.Dratelor.ss.challenges.util.ForceHigh;
import de.Dratelor.ss.challenges.util.ForceItem;
import de.Dratelor.ss.challenges.util.ItemClearOnJump;
import de.Dratelor.ss.challenges.util.TimeInBiom;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.utils.ScoreboardUtils;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Static-only holder; it is never instantiated, and both methods act on global plugin and server
 * state.
 */
public class Setup{

    /**
     * Enables every challenge whose config flag is set, in a fixed order, logging before and
     * after. Each check is independent, so any number of challenges can run together. A missing
     * boolean key reads as false and a missing number as 0, so that challenge stays off.
     */
    public static void activateLastChallenges(){

        Main.getInstance().getLogger().log(Level.INFO, "Enableing last Challenges...");
        // NoReg turns natural regeneration off on every world loaded when this runs. A world
        // loaded later keeps its own rule.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoReg")){
            for (World world : Bukkit.getWorlds()){
                world.setGameRule(GameRule.NATURAL_REGENERATION, false);
            }
        }
        // Keep-inventory sits under ChallengeSettings rather than Challenges.Herausforderungen,
        // and the key is spelled as written. It is applied to each loaded world the same way as
        // NoReg.
        if(Main.getPlugin().getConfig().getBoolean("ChallengeSettings.KeepInventury")){
            for (World world : Bukkit.getWorlds()){
                world.setGameRule(GameRule.KEEP_INVENTORY, true);
            }
        }
        // Simple challenges only register their listener.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Snake")) {SnakeListener.onEnable();}
        // Force challenges need two calls: the listener's onEnable, then the helper's onStart.
        // They run in that order, and removeOldChallengeSaves undoes them in the same order.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {ForceHighListener.onEnable();ForceHigh.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled")) {ForceBlockListener.onEnable();ForceBlock.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {ForceBiomeListener.onEnable();ForceBiome.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {ForceCoordsListener.onEnable();ForceCoords.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {ForceEntityListener.onEnable();ForceEntity.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {ForceItemListener.onEnable();ForceItem.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkDestruction.Enabled")) {ChunkDestructionListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {WaterMlgListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Corona")) {CoronaListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvShuffle")) {InventoryShuffleListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvDrop")) {InventoryDropListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomInv.Enabled")) {RandomInvListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {SpeedListener.onEnable();}
        // TimeInBioms is a number, not a flag: any value above 0 enables it. For example, 0 or a
        // missing key leaves it off, while 0.5 turns it on.
        if(Main.getPlugin().getConfig().getDouble("Challenges.Herausforderungen.TimeInBioms")>0) {TimeInBiomListener.onEnable();TimeInBiom.onStart();}
        // The RedLight key drives the Ampel classes: the listener first, then Ampel.onStart.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {AmpelListener.onEnable();Ampel.onStart();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.AnvilRain")) {AnvilRainListener.onEnable();}
        // This key ends in lowercase "enabled", unlike the other "Enabled" keys. Config paths are
        // case-sensitive, so the spelling here and in removeOldChallengeSaves must match the
        // config file.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")) {ItemClearOnJump.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled")){MaxItemsListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled")){MaxBlocksListener.onEnable();}
        // Craftitems is numeric and lives under Geschafft. It is enabled whenever its value is
        // above 0, like TimeInBioms.
        if(Main.getPlugin().getConfig().getDouble("Challenges.Geschafft.Craftitems")>0){CraftItemsListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGround.Enabled")){NoGroundListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.BedrockWall.Enabled")){BedrockWallListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun.Enabled")){JumpAndRunListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled")){MaxEntityKills.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts")){MaxHeartsListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")){EqualHPListener.onEnable();}
        // The Geschafft keys configure goal challenges (Bingo, AllItems, CollectItems). They are
        // enabled the same way as the Herausforderungen ones.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")){Bingo.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")){AllItemsListener.onEnable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")){CollectItems.onEnable();}
        // This key comes from KillAllMobsChallenge.configString instead of a literal, so both
        // methods always test the same path that the class itself defines.
        if(Main.getPlugin().getConfig().getBoolean(KillAllMobsChallenge.configString)){KillAllMobsChallenge.onEnable();}
        Main.getInstance().getLogger().log(Level.INFO, "Last Challenges enabled.");
    }

    /**
     * Mirrors activateLastChallenges: for each flag that is still set, it calls the challenge's
     * onDisable and, for timed ones, onStop. It checks the config as it is when this runs, so a
     * flag cleared after activation skips that challenge's shutdown. The game rules set at
     * activation are left as they are.
     */
    public static void removeOldChallengeSaves(){

        Main.getInstance().getLogger().log(Level.INFO, "Saving Challenge settings...");
        // Each key and test must stay identical to its counterpart in activateLastChallenges, or a
        // started challenge would not be stopped.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Snake")) {SnakeListener.onDisable();}
        // The listener is disabled first and the helper stopped second, the same order as at
        // start.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceHight.Enabled")) {ForceHighListener.onDisable();ForceHigh.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBlock.Enabled")) {ForceBlockListener.onDisable();ForceBlock.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceBiome.Enabled")) {ForceBiomeListener.onDisable();ForceBiome.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceCoords.Enabled")) {ForceCoordsListener.onDisable();ForceCoords.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceEntity.Enabled")) {ForceEntityListener.onDisable();ForceEntity.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ForceItem.Enabled")) {ForceItemListener.onDisable();ForceItem.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkDestruction.Enabled")) {ChunkDestructionListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.WaterMLG.Enabled")) {WaterMlgListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Corona")) {CoronaListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvShuffle")) {InventoryShuffleListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvDrop")) {InventoryDropListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomInv.Enabled")) {RandomInvListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Speed")) {SpeedListener.onDisable();}
        // Same numeric test as at activation: any value above 0 counts as enabled.
        if(Main.getPlugin().getConfig().getDouble("Challenges.Herausforderungen.TimeInBioms")>0) {TimeInBiomListener.onDisable();TimeInBiom.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled")) {AmpelListener.onDisable();Ampel.onStop();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.AnvilRain")) {AnvilRainListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemRemOnJump.enabled")) {ItemClearOnJump.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxItems.Enabled")){MaxItemsListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxBlocks.Enabled")){MaxBlocksListener.onDisable();}
        // Craftitems again uses the above-0 test rather than a boolean.
        if(Main.getPlugin().getConfig().getDouble("Challenges.Geschafft.Craftitems")>0){CraftItemsListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.NoGround.Enabled")){NoGroundListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.BedrockWall.Enabled")){BedrockWallListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun.Enabled")){JumpAndRunListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled")){MaxEntityKills.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts")){MaxHeartsListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP")){EqualHPListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Bingo")){Bingo.onDisable();}
        // This step is not tied to a challenge. When Scoreboard.Enabled is set, it calls
        // ScoreboardUtils.setHeartsInTab for every player online at this moment. It runs after
        // Bingo is disabled and before the AllItems and CollectItems shutdowns.
        if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")){for(Player p : Bukkit.getOnlinePlayers()){ScoreboardUtils.setHeartsInTab(p);}}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.AllItems")){AllItemsListener.onDisable();}
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.CollectItems.Enabled")){CollectItems.onDisable();}
        // Uses the class's own configString path, matching the enable check.
        if(Main.getPlugin().getConfig().getBoolean(KillAllMobsChallenge.configString)){KillAllMobsChallenge.onDisable();}
        Main.getInstance().getLogger().log(Level.INFO, "Challenge settings saved.");
    }

}
