package de.dratelor.challenges.challenge.manager.gui;

/**
 * The settings menu and its categories. The config string is the language prefix of a category's
 * mods, and the slots are the ones left free of glass: the menu's buttons, or 14 mods per page.
 */
public enum GuiMenu {

    MENU("menu.", "Menu", 10, 11, 13, 15, 16, 27, 31),
    GOAL("goals.", "Goal", 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25),
    FAIL("fails.", "Fail", 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25),
    CHALLENGE("challenges.", "Challenge", 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25),
    SETTING("settings.", "Setting", 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25),
    TEAM_VS("team-vs.", "Team-VS", 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25);

    private final String configString;
    private final String name;
    private final int[] slots;

    GuiMenu(String configString, String name, int... slots) {
        this.configString = configString;
        this.name = name;
        this.slots = slots;
    }

    public String getConfigString() {
        return configString;
    }

    public String getName() {
        return name;
    }

    public int[] getSlots() {
        return slots;
    }

}
