package quasano;

import android.content.Context;

/**
 * Ad switches of the app's settings: whether ad cards carry a close button
 * ({@code need_close_ad} in hulk_ad_settings.prop, on by default).
 */
public class AdSwitchManager {

    public static final Companion Companion = new Companion();

    private static volatile AdSwitchManager instance;

    private AdSwitchManager() {
    }

    /** True when ad cards show a close button. */
    public boolean isNeedCloseAD() {
        return "1".equals(AppContext.getConfig("hulk_ad_settings.prop", "need_close_ad", "1"));
    }

    /** Access to the one instance. */
    public static final class Companion {
        private Companion() {
        }

        public AdSwitchManager getInstance(Context context) {
            if (instance == null) {
                synchronized (AdSwitchManager.class) {
                    if (instance == null) {
                        instance = new AdSwitchManager();
                    }
                }
            }
            return instance;
        }
    }
}
