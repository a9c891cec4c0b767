package quasano;

/**
 * What this build is: its channel and whether it carries ads (ad_supported in app_config.prop).
 */
public final class BuildEnv {
    private BuildEnv() {
    }

    public static String getChannel() {
        return AppContext.getChannelId();
    }

    public static boolean isAdSupported() {
        return Boolean.parseBoolean(AppContext.getConfig("app_config.prop", "ad_supported", "true"));
    }
}
