package de.dratelor.challenges.language;

import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;

import java.util.HashMap;

/**
 * Each constructor parameter is linked to the configString in the language file.
 * for a challenge prefix / team prefix use IMod
 *
 * @see Prefix#getModPrefix(IMod)
 */

public enum Prefix {

    /**
     * Each string is the key below "prefixes.", e.g. TEAM_VS reads "prefixes.team-vs".
     */
    SYSTEM("system"),
    ERROR("error"),
    SERVER("server"),
    PING("ping"),
    TIMER("timer"),
    DEATH("death"),
    DAMAGE("damage"),
    GAMEMODE("gamemode"),
    TELEPORT("teleport"),
    WARNING("warning"),
    INFO("info"),
    POSITION("position"),
    TEAM_VS("team-vs"),
    CHALLENGE("challenge");

    private String configString;
    /**
     * Filled once per mod on first use and never cleared in this class. Keys rely on IMod's equals
     * and hashCode.
     */
    private static HashMap<IMod, String> challengePrefixes = new HashMap<>();

    Prefix(String configString) {
        this.configString = configString;
    }

    /**
     * Looked up on each call, through Messenger's cache.
     */
    public String getPrefix() {
        return Message.getPrefix(configString).toString();
    }

    /**
     * @return Prefix of a challenge or team with the challenge-type string
     */
    public static String getModPrefix(IMod mod) {
        if (challengePrefixes.containsKey(mod))
            return challengePrefixes.get(mod);

        String prefix;
        // Team mods fill the "{teamvs}" placeholder of the team-vs prefix; all other mods fill
        // "{challenge}" of the challenge prefix.
        if (mod instanceof BasicTeamVs) {
            prefix = Message.getPrefix(TEAM_VS.configString).replace("{teamvs}", mod.getName()).toString();
        } else {
            prefix = Message.getPrefix(CHALLENGE.configString).replace("{challenge}", mod.getName()).toString();
        }
        challengePrefixes.put(mod, prefix);
        return prefix;
    }

}
