package de.Dratelor.ss.program;

import org.bukkit.entity.Player;

public class Static {
	
	public static String NAME = "ChallengeSystem";
	public static String VERSION = "1.0";
	public static String AUTHOR = "PluginAuthor";
	public static String TOKEN = "TOKEN_PLACEHOLDER";
	
	
	/**
	 * § introduces a Minecraft color code; §7 and §8 are gray shades.
	 */
	public static String PREFIX = "§7[§cSystem§7] §8»§7";
	public static String PREFIXop = "§7[§4OP§7] §8»§7";
	public static String PREFIXping = "§7[§ePing§7] §8»§7";
	public static String timer = "§7[§6Timer§7] §8»§7";
	public static String death = "§7[§cTod§7] §8»§7";
	public static String damage = "§7[§9Schaden§7] §8»§7";
	public static String danger = "§7[§6Achtung§7] §8»§7";
	public static String nick = "§7[§5Nick§7] §8»§7";
	public static String team = "§7[§1Team§7] §8»§7";
	public static String challenge = "§7[§5Challenge§7] §8»§7";
	public static String pos = "§7[§9Position§7] §8»§7";
	public static String bingo = "§7[§6Bingo§7] §8»§7";
	
	
	/* Kürzel
	 * 
	 * PREFIX = Prefix
	 * PREFIXop = OP Prefix
	 * PREFIXping = Ping Prefix
	 * timer = Timer Prefix
	 * death = Todes Prefix
	 * damage = Schaden Prefix
	 * danger = Gefahren Prefix
	 * nick = Nick Prefix
	 * team = Team Prefix
	 * challenge = Challenge Prefix
	 * pos = Positions Prefix
	 * 
	*/
	
	
	
	public static String norights = Static.PREFIX + " §cKeine Rechte!";
	/**
	 * The permission node name is appended directly after this text.
	 */
	public static String perminfo = Static.PREFIX + " §cDafür fehlt dir folgende Permission: §7";
	public static String needreload = Static.danger + " §7Es gibt Änderungen, die erst nach einem §cReload §7in Kraft treten!";
	public static String noconsole = Static.PREFIX + " §cDas können nur Spieler ausführen!";
	public static Player BackPackEC = null;
	
}
