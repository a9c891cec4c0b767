package quasano;

import java.lang.reflect.Method;

/**
 * Told when a shown ad is dismissed, with the callback method that reported it.
 */
public interface AdDismissListener {
    void onAdDismissed(Method method);
}
