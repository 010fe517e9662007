/*
 * Enumerates the two ways something can end, won or lost.
 */
package de.dratelor.challenges.challenge.objects;

public enum EndCause {
    WON,
    LOST
    ;
}
