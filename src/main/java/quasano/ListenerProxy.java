package quasano;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands a shown ad's callbacks on to the app's show listener and reports the close to the holder.
 */
public class ListenerProxy implements InvocationHandler {

    private AdShowCallback listener;
    private AdDismissListener dismissListener;

    public ListenerProxy(AdShowCallback listener) {
        this.listener = listener;
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public AdShowCallback getListener() {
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
