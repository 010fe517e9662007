package de.dratelor.challenges.api;

import de.dratelor.challenges.challenge.manager.ChallengeManager;
import de.dratelor.challenges.challenge.types.IMod;

import java.util.List;

public class ApiImpl implements ChallengeApi {

    private final ChallengeManager manager;

    public ApiImpl(ChallengeManager manager) {
        this.manager = manager;
    }

    @Override
    public void pauseTimer(boolean broadcast) {
        manager.getTimer().pause(broadcast);
    }

    @Override
    public void resumeTimer(boolean broadcast) {
        manager.getTimer().resume(broadcast);
    }

    /**
     * Whole seconds only: the milliseconds are added and anything below a second is dropped.
     */
    @Override
    public void setTimerTime(long hours, long minutes, long seconds, long miliseconds) {
        manager.getTimer().setTime(0, hours, minutes, seconds + miliseconds / 1000);
    }

    @Override
    public void setTimerReversed(boolean reversed) {
        manager.getTimer().setReversed(reversed);
    }

    @Override
    public List<IMod> getRegistedMods() {
        return manager.getRegisteredMods();
    }

    /**
     * Changes the mod only when its status differs, the same way a click in the GUI does.
     */
    @Override
    public void setModStatus(IMod mod, boolean activ) {
        if (mod.isEnabled() == activ) return;
        mod.toggleStatus();
        mod.updateItem();
    }
}
