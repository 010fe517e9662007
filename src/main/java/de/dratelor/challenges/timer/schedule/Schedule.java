package de.dratelor.challenges.timer.schedule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnegative;

/**
 * A method with this annotation will be executed with a fixed delay between block execution. Any method that uses this
 * annotation must not have parameters.
 *
 * @see ScheduleManager#add(Object)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Schedule {

    /**
     * Get the delay in ticks before the task will start. Defaults to {@code 0}.
     *
     * @return The delay in ticks before the task will start.
     */
    @Nonnegative
    int delay() default 0;

    /**
     * Get the delay in ticks between iterations. Defaults to {@code 20}.
     *
     * @return The delay in ticks between iterations.
     */
    @Nonnegative
    int ticks() default 20;

    /**
     * If {@code true}, the task will be scheduled asynchronously. Defaults to {@code false}: the
     * scheduled mods fire events and change the world, which a server allows on its main thread only.
     *
     * @return If {@code true}, the task will be scheduled asynchronously.
     */
    boolean async() default false;

}
