/*
 * Fills in a default value for each configuration key that the plugin's YAML config does not yet
 * hold, then writes the file to disk and reads it back. All the work is in one static method. Each
 * key is checked with isSet and written only when absent, so a value already in the file is kept.
 * The keys cover language, message of the day, tab list, scoreboard and timer state, plus
 * challenge toggles and counters grouped under ChallengeSettings and under Challenges.Geschafft,
 * Challenges.Gescheitert and Challenges.Herausforderungen. Main.getPlugin() must already return
 * the running plugin, and a world must be loaded before the call.
 */
package de.Dratelor.ss.challenges.events;

import de.Dratelor.ss.main.Main;

import org.bukkit.Bukkit;

/**
 * Carries no fields, so the only shared state is the plugin's config object that update reads and
 * writes through Main.getPlugin().
 */
public class Config {
	
	/**
	 * Running this twice in a row gives the same file as running it once, because the second pass
	 * finds every key set and writes nothing new before saving. Each step calls
	 * Main.getPlugin().getConfig() again rather than keeping a local reference, so every check and
	 * write goes to the object the plugin currently holds.
	 */
	public static void update() {
		 
		 //main
		 try {
			 // Bukkit's isSet returns false when a path has only a default and no value of its
			 // own, so a key that exists just as a default is still written here and ends up in
			 // the saved file.
			 if(!Main.getPlugin().getConfig().isSet("Language")) {
					Main.getPlugin().getConfig().set("Language", "DE_de");
				}
			 // This default marks colors with '&', while the tab header and footer defaults below
			 // use '§' directly. The two kinds of text are stored in different forms.
			 if(!Main.getPlugin().getConfig().isSet("Motd"))
					Main.getPlugin().getConfig().set("Motd", "&cChallengeSystem by ExampleAuthor &8| &7edit config.yml");
			 
			 // Defaults to false, so tab list changes are off until someone turns them on in the
			 // file.
			 if(!Main.getPlugin().getConfig().isSet("Tablist")) {
					Main.getPlugin().getConfig().set("Tablist", false);
				}
			 // Bukkit splits paths on '.', so "Tab.Header" and "Tab.Footer" become two children of
			 // one Tab section in the YAML file. The same rule nests every dotted key below.
			 if(!Main.getPlugin().getConfig().isSet("Tab.Header")) {
					Main.getPlugin().getConfig().set("Tab.Header", "§cChallenges-Server");
				}
			 if(!Main.getPlugin().getConfig().isSet("Tab.Footer")) {
					// The percent placeholders are stored as literal text. The "\n" is a real line
					// break inside the Java string, so the saved value spans two lines.
					Main.getPlugin().getConfig().set("Tab.Footer", "§7Version: §6%mcversion% \n §7Spieler: §9%onlineplayers%§7/§9%maxplayers%");
				}
			 if(!Main.getPlugin().getConfig().isSet("PermInfo"))
					Main.getPlugin().getConfig().set("PermInfo", false);
			 // Stored as the integer 50, not as a string, so the YAML keeps it as a number.
			 if(!Main.getPlugin().getConfig().isSet("MaxPlayers"))
					Main.getPlugin().getConfig().set("MaxPlayers", 50);
			 // Stored as the integer 20.
			 if(!Main.getPlugin().getConfig().isSet("Health"))
					Main.getPlugin().getConfig().set("Health", 20);
			 if(!Main.getPlugin().getConfig().isSet("SpawnAtSpawn"))
					Main.getPlugin().getConfig().set("SpawnAtSpawn", false);
			 if(!Main.getPlugin().getConfig().isSet("DeathMessage"))
					Main.getPlugin().getConfig().set("DeathMessage", true);
			 if(!Main.getPlugin().getConfig().isSet("DamageMessage"))
					Main.getPlugin().getConfig().set("DamageMessage", false);
			 if(!Main.getPlugin().getConfig().isSet("restart-on-reset"))
					Main.getPlugin().getConfig().set("restart-on-reset", false);
			 if(!Main.getPlugin().getConfig().isSet("force-reset-confirm"))
					Main.getPlugin().getConfig().set("force-reset-confirm", true);
			 // Bukkit.getWorlds().get(0) throws IndexOutOfBoundsException when no world is loaded.
			 // The catch below would then swallow it. Every key after this one would stay unset,
			 // and saveConfig would never run. When it works, the name of whichever world is first
			 // in the list becomes the default.
			 if(!Main.getPlugin().getConfig().isSet("level-name"))
					Main.getPlugin().getConfig().set("level-name", Bukkit.getWorlds().get(0).getName());
			 
			 // Each ChallengeSettings toggle defaults to false, so a fresh config starts with all
			 // of these features off.
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.ChallengeSystem"))
					Main.getPlugin().getConfig().set("ChallengeSettings.ChallengeSystem", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.BackPack"))
					Main.getPlugin().getConfig().set("ChallengeSettings.BackPack", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.Soup"))
					Main.getPlugin().getConfig().set("ChallengeSettings.Soup", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.HeartsInTab"))
					Main.getPlugin().getConfig().set("ChallengeSettings.HeartsInTab", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.Unbreakable"))
					Main.getPlugin().getConfig().set("ChallengeSettings.Unbreakable", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.Timber"))
					Main.getPlugin().getConfig().set("ChallengeSettings.Timber", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.KeepInventury"))
					Main.getPlugin().getConfig().set("ChallengeSettings.KeepInventury", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.pvp"))
					Main.getPlugin().getConfig().set("ChallengeSettings.pvp", false);
			 // The cutclean section nests a third level: its enabled switch sits beside separate
			 // ores and food switches, and all three start false.
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.cutclean.enabled"))
					Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.enabled", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.cutclean.ores"))
					Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.ores", false);
			 if(!Main.getPlugin().getConfig().isSet("ChallengeSettings.cutclean.food"))
					Main.getPlugin().getConfig().set("ChallengeSettings.cutclean.food", false);
			 
			 // The scoreboard starts disabled. The two entries after it hold strings rather than
			 // booleans.
			 if(!Main.getPlugin().getConfig().isSet("Scoreboard.Enabled"))
					Main.getPlugin().getConfig().set("Scoreboard.Enabled", false);
			 // The trailing colon is part of the path, so the key saved in the file is "Hearts:".
			 // Any lookup has to use that exact string to match the key.
			 if(!Main.getPlugin().getConfig().isSet("Scoreboard.Hearts:"))
					Main.getPlugin().getConfig().set("Scoreboard.Hearts:", "DISABLED");
			 if(!Main.getPlugin().getConfig().isSet("Scoreboard.HeartsDisplayed"))
					Main.getPlugin().getConfig().set("Scoreboard.HeartsDisplayed", "HEARTS");
			 
			 // Timer paths are written exactly as spelled here. A fresh config starts with the
			 // timer stopped, not paused, and its time at 0.
			 if(!Main.getPlugin().getConfig().isSet("Timer.Eneabled"))
					Main.getPlugin().getConfig().set("Timer.Eneabled", false);
			 if(!Main.getPlugin().getConfig().isSet("Timer.Stopped"))
					Main.getPlugin().getConfig().set("Timer.Stopped", true);
			 if(!Main.getPlugin().getConfig().isSet("Timer.Paused"))
					Main.getPlugin().getConfig().set("Timer.Paused", false);
			 // Time starts at the integer 0.
			 if(!Main.getPlugin().getConfig().isSet("Timer.Time"))
					Main.getPlugin().getConfig().set("Timer.Time", 0);
			 
			 //geschafft
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.Enderdragon"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.Enderdragon", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.Wither"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.Wither", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.Elderguardian"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.Elderguardian", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.MineDiamondOre"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.MineDiamondOre", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.Bingo"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.Bingo", false);
			 // Stored as the integer 0 rather than false.
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.Craftitems"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.Craftitems", 0);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Geschafft.SelteneDingeSuchen"))
					Main.getPlugin().getConfig().set("Challenges.Geschafft.SelteneDingeSuchen", 0);
			 
			 //gescheitert
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.Tod"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.Tod", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.Sneaken"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.Sneaken", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.Springen"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.Springen", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.Sprinten"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.Sprinten", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.NoDamage"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.NoDamage", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.Falldamage"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.Falldamage", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.OnlyDirt"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.OnlyDirt", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Gescheitert.NoExp"))
					Main.getPlugin().getConfig().set("Challenges.Gescheitert.NoExp", false);
			 
			 //herausforderungen
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoReg"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoReg", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.UUHC"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.UUHC", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.GeteilteHerzen"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.GeteilteHerzen", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.DoubleDamage"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DoubleDamage", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoLeftClick"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoLeftClick", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoRightClick"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoRightClick", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoCrafting"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoCrafting", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoChest"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoChest", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoTrading"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoTrading", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.DropRandomizer"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DropRandomizer", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.CraftingRandomizer"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.CraftingRandomizer", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.FloorIsLava"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.FloorIsLava", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.LavaToBlock"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.LavaToBlock", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ForceBlock"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceBlock", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ForceHight"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceHight", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ReverseDamage"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ReverseDamage", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.OneDurability"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.OneDurability", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.Bedrockpath"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Bedrockpath", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.BedrockWall"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.BedrockWall", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoGround"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGround", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoGroundOnBreak"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoGroundOnBreak", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.Snake"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Snake", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ChunkDestruction"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkDestruction", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.WaterMLG"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.WaterMLG", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.AnvilRain"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.AnvilRain", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.InvClearOnDmg"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvClearOnDmg", false);
			 // Integer 0, not false, unlike the boolean entries around it.
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.DmgOnAchieve"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DmgOnAchieve", 0);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.SameHigh"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.SameHigh", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.OneEat"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.OneEat", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoSameItems"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoSameItems", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoSameBlock"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoSameBlock", false);
			 // Integer 0. SlotsMissing, MaxBlocks and MaxItems below follow the same pattern.
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.SlotsMissing"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.SlotsMissing", 0);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.MaxBlocks"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxBlocks", 0);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.TimeInBioms"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.TimeInBioms", 0);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.NoArmor"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.NoArmor", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.MaxItems"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxItems", 0);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.Wolfi"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Wolfi", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ForceCoords"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceCoords", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ForceEntity"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceEntity", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ForceItem"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ForceItem", false);
			 // Integer 0, like DmgOnAchieve.
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.DmgOnWalk"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.DmgOnWalk", 0);
			 // ItemRemOnJump is its own sub-section with two children. Its enabled flag starts
			 // false, and its damage value starts at 1, the only default of 1 among the challenge
			 // groups.
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ItemRemOnJump.enabled"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemRemOnJump.enabled", false);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.ItemRemOnJump.damage"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemRemOnJump.damage", 1);
			 if(!Main.getPlugin().getConfig().isSet("Challenges.Herausforderungen.Corona"))
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Corona", false);
			 
			 // Saving must come before reloading. reloadConfig throws away the in-memory config
			 // and parses the file again, so without the save every default set above would be
			 // lost. After both calls, getConfig() returns a freshly parsed object that holds the
			 // merged values.
			 Main.getPlugin().saveConfig();
			 Main.getPlugin().reloadConfig();
			
		 } catch (Exception e) {
			// Any exception ends the method here, for example one from the level-name lookup or
			// from the save. The stack trace is printed and update returns normally. If the
			// failure came before saveConfig, the defaults set so far exist only in memory.
			e.printStackTrace();
		}
		
	}
	
}
