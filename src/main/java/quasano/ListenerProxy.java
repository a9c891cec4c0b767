package quasano;

/**
 * Hands a shown ad's callbacks on to the app's show listener and reports the close to the holder.
 */
public class ListenerProxy extends ListenerProxyBase<AdShowCallback> {

    public ListenerProxy(AdShowCallback listener) {
        super(listener);
    }
}
