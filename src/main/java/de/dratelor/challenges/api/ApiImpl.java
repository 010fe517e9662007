package de.dratelor.challenges.api;

import de.dratelor.challenges.challenge.manager.ChallengeManager;

public class ApiImpl {

    private final ChallengeManager manager;

    public ApiImpl(ChallengeManager manager) {
        this.manager = manager;
    }
}
