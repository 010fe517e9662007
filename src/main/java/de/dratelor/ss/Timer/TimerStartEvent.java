/*
 * Declares an empty class with no fields or methods.
 */
package de.Dratelor.ss.Timer;

public class TimerStartEvent {

}
