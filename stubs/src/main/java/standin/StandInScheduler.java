// Stand-in for the Minecraft server: the task scheduler, driven one tick at a time by tick().
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Sync tasks wait in a queue of (id, next tick, period, runnable) and run on the thread that calls
 * tick(); a task scheduled with delay d runs d ticks later (delay 0: on the next tick). Async
 * tasks are due on the same ticks but run on a background thread; the tick waits for them, so a
 * run stays repeatable.
 */
public class StandInScheduler implements BukkitScheduler {

    private static final Logger LOGGER = Logger.getLogger("Minecraft");

    private final Object lock = new Object();
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final ExecutorService async;
    private long currentTick;
    private volatile int runningSync = -1;

    /** One scheduled task. */
    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;
        volatile boolean running;

        Task(Plugin owner, Runnable runnable, boolean sync, long period) {
            this.id = ids.incrementAndGet();
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }

        void execute() {
            running = true;
            try {
                runnable.run();
            } catch (Throwable ex) {
                LOGGER.log(Level.WARNING, "Task #" + id + " for " + owner.getDescription().getFullName() + " generated an exception", ex);
            } finally {
                running = false;
            }
        }
    }

    public StandInScheduler() {
        AtomicInteger threads = new AtomicInteger();
        async = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "Craft Scheduler Thread - " + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    /** Ticks run so far. */
    public long getCurrentTick() {
        synchronized (lock) {
            return currentTick;
        }
    }

    /**
     * One server tick: runs every sync task that is due, in order of due tick then id.
     */
    public void tick() {
        List<Task> due = new ArrayList<>();
        long now;
        synchronized (lock) {
            // Time only moves when a caller runs tick(); nothing ticks on its own here, unlike a
            // server, which advances about twenty ticks a second.
            now = ++currentTick;
            for (Task task : tasks.values()) {
                if (!task.cancelled && task.nextRun <= now) {
                    due.add(task);
                }
            }
        }
        due.sort(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            if (task.sync) {
                runningSync = task.id;
                try {
                    task.execute();
                } finally {
                    runningSync = -1;
                }
            } else {
                try {
                    // Each async task finishes before the next due task starts, so async tasks run
                    // one at a time here; on a server they run concurrently and the tick does not
                    // wait for them.
                    async.submit(task::execute).get();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                } catch (java.util.concurrent.ExecutionException ex) {
                    LOGGER.log(Level.WARNING, "Async task #" + task.id + " failed", ex);
                }
            }
            synchronized (lock) {
                if (task.period > 0 && !task.cancelled) {
                    task.nextRun = now + task.period;
                } else {
                    tasks.remove(task.id);
                }
            }
        }
    }

    private static void validate(Plugin plugin, Runnable task) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        if (task == null) {
            throw new IllegalArgumentException("Task cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        }
    }

    private BukkitTask sync(Plugin plugin, Runnable runnable, long delay, long period) {
        validate(plugin, runnable);
        if (delay < 0L) {
            delay = 0L;
        }
        if (period == 0L) {
            period = 1L;
        } else if (period < -1L) {
            period = -1L;
        }
        Task task = new Task(plugin, runnable, true, period);
        synchronized (lock) {
            task.nextRun = currentTick + delay;
            tasks.put(task.id, task);
        }
        return task;
    }

    private BukkitTask async(Plugin plugin, Runnable runnable, long delay, long period) {
        validate(plugin, runnable);
        if (delay < 0L) {
            delay = 0L;
        }
        if (period == 0L) {
            period = 1L;
        } else if (period < -1L) {
            period = -1L;
        }
        Task task = new Task(plugin, runnable, false, period);
        synchronized (lock) {
            task.nextRun = currentTick + delay;
            tasks.put(task.id, task);
        }
        return task;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return sync(plugin, task, delay, period).getTaskId();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return sync(plugin, task, 0L, -1L);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return sync(plugin, task, delay, -1L);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return sync(plugin, task, delay, period);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return async(plugin, task, 0L, -1L);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return async(plugin, task, delay, period);
    }

    @Override
    public void cancelTask(int taskId) {
        synchronized (lock) {
            Task task = tasks.remove(taskId);
            if (task != null) {
                task.cancelled = true;
            }
        }
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        List<Integer> owned = new ArrayList<>();
        synchronized (lock) {
            for (Task task : tasks.values()) {
                if (task.owner == plugin) {
                    owned.add(task.id);
                }
            }
        }
        owned.forEach(this::cancelTask);
    }

    /** Cancels every task. */
    public void cancelAll() {
        List<Integer> all;
        synchronized (lock) {
            all = new ArrayList<>(tasks.keySet());
        }
        all.forEach(this::cancelTask);
    }

    /** Cancels every task and stops the background threads. */
    public void shutdown() {
        cancelAll();
        async.shutdownNow();
    }

    @Override
    public boolean isQueued(int taskId) {
        synchronized (lock) {
            Task task = tasks.get(taskId);
            return task != null && !task.cancelled;
        }
    }
}
