package quasano;

/**
 * The product keys the Nox config/update SDK is started with.
 */
public final class NoxInitKey {

    private static String[] keys = new String[0];

    private NoxInitKey() {
    }

    public static synchronized void init(String[] productKeys) {
        keys = productKeys == null ? new String[0] : productKeys.clone();
    }
}
