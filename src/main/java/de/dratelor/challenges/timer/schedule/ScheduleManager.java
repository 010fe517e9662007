package de.dratelor.challenges.timer.schedule;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.utils.Manager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * The main handler responsible for managing {@link Schedule}s.
 *
 * @see ScheduledRunnable
 */
public class ScheduleManager extends Manager {

    /**
     * One runnable per Scheduled key, and methods sharing a key run in one Bukkit task. Scheduled
     * defines no equals, so keys compare by identity and each added method gets its own task.
     */
    private final Map<Scheduled, ScheduledRunnable> tasks = new ConcurrentHashMap<>();
    private final Map<Scheduled, Object> owners = new ConcurrentHashMap<>();
    private boolean running = false;

    public ScheduleManager(@Nonnull ChallengeSystem main) {
        super(main);
    }

    @Override
    public void enable() {
    }

    @Override
    public void load() {
        start();
    }

    @Override
    public void disable() {
        stop();
    }

    /**
     * Setting running first makes runnables created later in getRunnable start at once.
     */
    public void start() {
        running = true;
        tasks.values().forEach(ScheduledRunnable::start);
    }

    /**
     * Clearing the map drops every registered object, so after stop() a later start() runs nothing
     * until objects are added again.
     */
    public void stop() {
        running = false;
        tasks.values().forEach(ScheduledRunnable::stop);
        tasks.clear();
        owners.clear();
    }


    /**
     * Add an object instance to the master queue of tasks. Public {@link Schedule} annotated methods that take
     * parameters are skipped.
     *
     * <p>{@link Schedule} annotated methods must not have parameters, and should be instance methods.</p>
     *
     * @param scheduler The object to be scheduled.
     */
    public void add(@Nonnull Object scheduler) {
        // Class.getMethods sees only public methods, inherited ones included. Annotated methods
        // with parameters are skipped without notice.
        for (Method method : getMethods(scheduler.getClass(), Schedule.class)) {
            if (method.getParameterCount() != 0) continue;

            Schedule s = method.getAnnotation(Schedule.class);
            ScheduledRunner r = new ScheduledRunner(scheduler, method);

            Scheduled key = new Scheduled(s);
            owners.put(key, scheduler);
            add(r, key);
        }
    }

    private void add(@Nonnull ScheduledRunner runner, @Nonnull Scheduled s) {
        getRunnable(s).add(runner);
    }

    /**
     * Permanently removes all instances of the object from scheduled tasks. The object will not be scheduled so long as
     * it remains removed.
     *
     * @param scheduler The object to remove as a scheduled task.
     */
    public void remove(@Nonnull Object scheduler) {
        // scheduler is statically an Object, so this calls ScheduledRunnable.remove(Object), which
        // matches by reference identity. Tasks owned by the object are stopped and dropped.
        for (Map.Entry<Scheduled, ScheduledRunnable> entry : tasks.entrySet()) {
            ScheduledRunnable runnable = entry.getValue();
            runnable.remove(scheduler);
            if (owners.get(entry.getKey()) == scheduler) {
                runnable.stop();
                tasks.remove(entry.getKey());
                owners.remove(entry.getKey());
            }
        }
    }

    @Nonnull
    private ScheduledRunnable getRunnable(@Nonnull Scheduled s) {
        if (tasks.containsKey(s)) return tasks.get(s);
        ScheduledRunnable run = new ScheduledRunnable(s);

        // A runnable created while the manager runs is started here. Otherwise start() picks it up
        // later.
        if (running) run.start();
        tasks.put(s, run);

        return run;
    }

    private Collection<Method> getMethods(Class<?> type, @Nonnull Class<? extends Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(annotation)) methods.add(method);
        }
        return methods;
    }

}
