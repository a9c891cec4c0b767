/*
 * Scans the activities declared for the app's own package and returns the first class that extends
 * one of three mediation ad activity bases, wrapped in a Guava Optional. Each public method fixes
 * the base class. The shared generic lookup loads each declared name by reflection and returns
 * absent when nothing matches or the package information cannot be read.
 */
package org.lorvaria.mediation.alias;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.base.Optional;

import org.inland.mediation.activity.InlandInterActivity;
import org.inland.mediation.activity.InlandNatActivity;
import org.inland.mediation.activity.InlandSplActivity;

import quasano.AppContext;

/**
 * Finds the app's own subclasses (aliases) of the mediation's ad screens among its declared activities.
 */
public final class AliasActivityCollector {
    private AliasActivityCollector() {
    }

    public static Optional<Class<? extends InlandNatActivity>> subClassOfInlandNatActivity() {
        return subClassOf(InlandNatActivity.class);
    }

    public static Optional<Class<? extends InlandInterActivity>> subClassOfInlandInterActivity() {
        return subClassOf(InlandInterActivity.class);
    }

    public static Optional<Class<? extends InlandSplActivity>> subClassOfInlandSplActivity() {
        return subClassOf(InlandSplActivity.class);
    }

    /** The first declared activity that is a proper subclass of base. */
    private static <T> Optional<Class<? extends T>> subClassOf(Class<T> base) {
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            // GET_ACTIVITIES is required, or the activities array is left null.
            PackageInfo info = pm.getPackageInfo(AppContext.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return Optional.absent();
            }
            for (ActivityInfo activity : info.activities) {
                Class<?> cls;
                try {
                    // Class.forName also initializes the class. A name that cannot be loaded is
                    // skipped, so the scan goes on.
                    cls = Class.forName(activity.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                // cls != base leaves out the base itself. For example, a declared
                // InlandNatActivity is passed over for a subclass, and the first subclass in the
                // array wins.
                if (cls != base && base.isAssignableFrom(cls)) {
                    // asSubclass only narrows the type; the isAssignableFrom check above means it
                    // cannot throw here.
                    return Optional.<Class<? extends T>>of(cls.asSubclass(base));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.absent();
        }
        return Optional.absent();
    }
}
