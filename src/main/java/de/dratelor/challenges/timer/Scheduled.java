/*
 * Marks a method with a tick rate, 20 by default and nonnegative, kept at runtime so the mark can
 * be read by reflection.
 */
package de.dratelor.challenges.timer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnegative;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Scheduled {

    /**
     * @return <b>tick rate</b> of the task
     */
    @Nonnegative
    int ticks() default 20;

}
