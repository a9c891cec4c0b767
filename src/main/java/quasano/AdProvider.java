/*
 * Contract for the ad source behind the SDK: implementations must resolve ad ids and keys. The
 * defaults report an empty channel and no test mode, and allow ads only when the build supports
 * them and ad-free is off.
 */
package quasano;

import android.text.TextUtils;

public interface AdProvider {
    default String getChannel() {
        return "";
    }

    default boolean isChannelChanged() {
        return AppSettings.isChannelChanged(!TextUtils.equals(BuildEnv.getChannel(), getChannel()) ? 1 : 0);
    }

    String resolveAdId(String key);

    String resolveAdKey(String key);

    default boolean shouldShowAd() {
        if (!BuildEnv.isAdSupported() || AppSettings.isAdFree()) {
            return false;
        }
        return true;
    }

    default boolean isTestMode() {
        return false;
    }
}
