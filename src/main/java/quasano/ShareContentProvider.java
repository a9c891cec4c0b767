/*
 * Reads the three share fields from share_config.prop through AppContext on every call, with
 * nothing cached, so a changed config shows on the next read. Each getter passes an empty string
 * as the fallback argument.
 */
package quasano;

/**
 * The app's own share content (page url, title, text), from share_config.prop.
 */
public final class ShareContentProvider {
    private static final String CONFIG_FILE = "share_config.prop";
    private static final ShareContentProvider INSTANCE = new ShareContentProvider();

    private ShareContentProvider() {
    }

    public static ShareContentProvider getInstance() {
        return INSTANCE;
    }

    public String getShareUrl() {
        return AppContext.getConfig(CONFIG_FILE, "share_url", "");
    }

    public String getShareTitle() {
        return AppContext.getConfig(CONFIG_FILE, "share_title", "");
    }

    public String getShareText() {
        return AppContext.getConfig(CONFIG_FILE, "share_text", "");
    }
}
