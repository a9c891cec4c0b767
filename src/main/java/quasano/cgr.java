package quasano;

/**
 * The HTTP settings handed to ConfigManager: the address requests go to.
 */
public interface cgr {
    String getBaseUrl();
}
