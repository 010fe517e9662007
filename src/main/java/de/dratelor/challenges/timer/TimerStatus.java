/*
 * The two states a timer can be in: paused or running.
 */
package de.dratelor.challenges.timer;

public enum TimerStatus {

    PAUSED,
    RUNNING

}
