/*
 * Static helpers that test whether a string parses as an int and draw random numbers from the
 * current thread's ThreadLocalRandom.
 */
package com.dratelor.java;

import java.util.concurrent.ThreadLocalRandom;

public class MathUtils {

    public static boolean isInt(String string) {
        // Catching Throwable makes null, non-numeric or out-of-range input return false instead of
        // throwing.
        try { Integer.parseInt(string); return true; } catch (Throwable e) { return false; }
    }

    public static double getRandomDoubleBetween(double min, double max) {
        return min + ThreadLocalRandom.current().nextDouble() * (max - min);
    }

    public static int getRandomIntBetween(int min, int max) {
        // Adding 1 makes max inclusive; e.g. min 2, max 4 calls nextInt(3), giving 2, 3 or 4.
        return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
    }

}
