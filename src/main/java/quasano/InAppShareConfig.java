package quasano;

/**
 * Whether the share sheet offers the in-app entry first (share_config.prop, off unless set).
 */
public final class InAppShareConfig {
    public static final InAppShareConfig INSTANCE = new InAppShareConfig();

    private InAppShareConfig() {
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig("share_config.prop", "in_app_share_enable", "false"));
    }
}
