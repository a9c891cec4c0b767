/*
 * Counts started activities through one ActivityLifecycleCallbacks on the Application. It calls
 * StatsFacade.dispatchLifecycle(true) when the count leaves 0 and dispatchLifecycle(false) when it
 * returns to 0. The registered flag, set under the class lock, limits registration to the first
 * call of a.
 */
package quasano;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app is in the foreground (some activity started) and tells the stats
 * layer's lifecycle listener when that changes.
 */
public final class bif {

    private static boolean registered;
    /**
     * Moving from one activity to another never reaches 0: the new one starts (count 2) before the
     * old one stops (count 1), so no event fires.
     */
    private static int startedActivities;

    private bif() {
    }

    public static synchronized void a(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value, so only the 0 to 1 step reports the
                // foreground.
                if (startedActivities++ == 0) {
                    StatsFacade.dispatchLifecycle(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The > 0 check stops the count going negative when a stop arrives without a
                // matching start, such as for an activity started before registration.
                if (startedActivities > 0 && --startedActivities == 0) {
                    StatsFacade.dispatchLifecycle(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
