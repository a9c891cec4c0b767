package quasano;

import com.nox.NoxProvider;

/**
 * The app's provider for the Nox config/update SDK.
 */
public final class NoxProviderImpl implements NoxProvider {
    public NoxProviderImpl() {
    }
}
