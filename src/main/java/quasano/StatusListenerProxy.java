package quasano;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands a shown ad's present callbacks on to the app's listener and reports the close to the holder.
 */
public class StatusListenerProxy implements InvocationHandler {

    private AdPresentCallback listener;
    private AdDismissListener dismissListener;

    public StatusListenerProxy(AdPresentCallback listener) {
        this.listener = listener;
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public AdPresentCallback getListener() {
        return listener;
    }

    public void release() {
        listener = null;
        dismissListener = null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return ProxyCalls.invoke(listener, dismissListener, proxy, method, args);
    }
}
