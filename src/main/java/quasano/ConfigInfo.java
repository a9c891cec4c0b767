package quasano;

import java.util.List;

/**
 * The server addresses the stats/config layer uses: remote config, auth, and the service.
 */
public interface ConfigInfo {
    List<String> getExtraHosts();

    String getConfigUrl();

    String getAuthUrl();

    String getBackupConfigUrl();

    String getBackupAuthUrl();

    String getServiceUrl();
}
