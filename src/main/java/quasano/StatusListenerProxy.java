package quasano;

/**
 * Hands a shown ad's present callbacks on to the app's listener and reports the close to the holder.
 */
public class StatusListenerProxy extends ListenerProxyBase<AdPresentCallback> {

    public StatusListenerProxy(AdPresentCallback listener) {
        super(listener);
    }
}
