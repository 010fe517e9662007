/*
 * Gathers permission node names as static string fields, all under "challenge.", so every caller
 * uses one spelling for each node.
 */
package de.dratelor.challenges.language;

/**
 * The fields are not final, so any code can reassign a node at runtime.
 */
public class Permissions {

    public static String reload = "challenge.reload";
    public static String settings = "challenge.settings";
    public static String timer = "challenge.timer";
    /**
     * The node name differs from the field name here ("changeteam"), as it also does for teleport
     * ("tp").
     */
    public static String team = "challenge.changeteam";
    public static String gamemode = "challenge.gamemode";
    public static String heal = "challenge.heal";
    public static String feed = "challenge.feed";
    public static String sethealth = "challenge.sethealth";
    public static String fly = "challenge.fly";
    public static String day = "challenge.day";
    public static String night = "challenge.night";
    public static String clear = "challenge.clear";
    public static String vanish = "challenge.vanish";
    public static String teleport = "challenge.tp";
    public static String invsee = "challenge.invsee";
    public static String locate = "challenge.locate";
    public static String reset = "challenge.reset";
    public static String up = "challenge.up";
    public static String language = "challenge.language";

}
