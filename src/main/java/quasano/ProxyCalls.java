package quasano;

import java.lang.reflect.Method;

/**
 * The forwarding shared by the show listener proxies.
 */
final class ProxyCalls {

    private ProxyCalls() {
    }

    static Object invoke(Object target, AdDismissListener dismissListener, Object proxy, Method method, Object[] args) throws Throwable {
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
        Object result = target == null ? null : method.invoke(target, args);
        if ("onAdClosed".equals(method.getName()) && dismissListener != null) {
            dismissListener.onAdDismissed(method);
        }
        return result;
    }
}
