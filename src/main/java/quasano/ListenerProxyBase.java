package quasano;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands a shown ad's callbacks on to the app's listener and reports the close to the holder.
 */
abstract class ListenerProxyBase<L extends AdCallback> implements InvocationHandler {

    private L listener;
    private AdDismissListener dismissListener;

    ListenerProxyBase(L listener) {
        this.listener = listener;
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public L getListener() {
        return listener;
    }

    public void release() {
        listener = null;
        dismissListener = null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        L target = listener;
        AdDismissListener onDismiss = dismissListener;
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "ListenerProxy(" + target + ")";
            }
        }
        // A close goes to the holder, which tells each listener once before releasing the ad.
        boolean dismissed = "onAdClosed".equals(method.getName()) && onDismiss != null;
        Object result = target == null || dismissed ? null : method.invoke(target, args);
        if (dismissed) {
            onDismiss.onAdDismissed(method);
        }
        return result;
    }
}
