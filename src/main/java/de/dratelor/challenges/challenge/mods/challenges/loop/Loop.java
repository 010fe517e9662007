package de.dratelor.challenges.challenge.mods.challenges.loop;

import java.util.ArrayList;
import java.util.HashMap;

public interface Loop {

    /**
     * Maps each active loop to the ticks left before its next run. Loops are keys, so quit()
     * removes by equality.
     */
    HashMap<Loop, Long> loops = new HashMap<>();

    /**
     * This is the code which will be executed every second.
     */
    void run();

    /**
     * Can be used to quit a loop
     */
    default void quit() {
        loops.remove(this);
    }

    /**
     * Called every tick
     */
    static void count() {

        if (loops.isEmpty())
            return;

        // Iterates over a copy because run() may call quit() and remove entries.
        for (Loop loop : new ArrayList<>(loops.keySet())) {
            long time = loops.get(loop);
            time--;

            // One call per tick from 20 gives one run every 20 ticks, so a new loop first runs on
            // the 20th call.
            if (time <= 0L) {
                loop.run();
                // run() may have quit the loop
                if (loops.containsKey(loop))
                    loops.put(loop, 20L);
            } else
                loops.put(loop, time);
        }
    }

    /**
     * Quit all loops that are currently running.
     *
     * @return the amount of the quited loops.
     */
    static int quitAll() {
        int count = loops.size();
        loops.clear();
        return count;
    }
}
