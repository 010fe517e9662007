/*
 * Lets other plugins pause, resume, set and reverse the challenge timer and list or switch
 * registered mods; getApi returns whatever instance ChallengeSystem holds.
 */
package de.dratelor.challenges.api;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.IMod;

import java.util.List;

public interface ChallengeApi {
    static ChallengeApi getApi() {
        return ChallengeSystem.getApi();
    }

    void pauseTimer(boolean broadcast);

    void resumeTimer(boolean broadcast);

    void setTimerTime(long hours, long minutes, long seconds, long miliseconds);

    void setTimerReversed(boolean reversed);

    List<IMod> getRegistedMods();

    void setModStatus(IMod mod, boolean activ);
}
