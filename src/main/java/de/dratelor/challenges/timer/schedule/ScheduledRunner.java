/*
 * Pairs a Schedule-annotated method with the instance it is called on. ScheduledRunnable invokes
 * it reflectively on each tick and uses equals to find it for removal.
 */
package de.dratelor.challenges.timer.schedule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;

/**
 * Holding cell, pairing a {@link Schedule} annotated method with the object it is invoked on.
 *
 * @see ScheduledRunnable
 */
public class ScheduledRunner {
    private final Method method;
    private final Object object;

    ScheduledRunner(@Nonnull Object holder, @Nonnull Method method) {
        this.method = method;
        this.object = holder;
    }

    public Method getMethod() {
        return method;
    }

    public Object getObject() {
        return object;
    }

    public void invoke() throws InvocationTargetException, IllegalAccessException {
        // Makes reflective calls work even when the declaring class is not public; the flag is set
        // again before every call.
        method.setAccessible(true);
        method.invoke(object);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ScheduledRunner r = (ScheduledRunner) o;
        // Two runners are equal when the methods are equal and the targets are equal by equals.
        // This lets remove(ScheduledRunner) drop a separately built runner for the same pair.
        return method.equals(r.getMethod()) && object.equals(r.getObject());
    }
}
