package quasano;

/**
 * The app's provider class for the Odin device-info SDK, which creates it by reflection.
 */
public final class OdinProvider {
    public OdinProvider() {
    }
}
