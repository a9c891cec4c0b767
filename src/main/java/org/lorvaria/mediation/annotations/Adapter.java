package org.lorvaria.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an ad network adapter and the thread its registrant's networks are initialised on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Adapter {

    ThreadMode threadMode() default ThreadMode.MainThread;

    /** Thread a registrant's networks are initialised on. */
    enum ThreadMode {
        MainThread,
        WorkThread
    }
}
