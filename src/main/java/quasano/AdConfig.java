/*
 * Resolves ad ids and ad keys by passing each lookup to the provider that AdSdk holds at the time
 * of the call. One lazily created instance is shared by both getInstance overloads.
 */
package quasano;

import android.content.Context;

import com.fennomex.camera.lite.ad.AdSdk;

public class AdConfig {
    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile AdConfig mAdConfigManager;

    private AdConfig() {
    }

    public String resolveAdId(String key) {
        return AdSdk.getInstance().getAdProvider().resolveAdId(key);
    }

    public String resolveAdKey(String key) {
        return AdSdk.getInstance().getAdProvider().resolveAdKey(key);
    }

    public static AdConfig getInstance() {
        if (mAdConfigManager == null) {
            synchronized (AdConfig.class) {
                if (mAdConfigManager == null) {
                    mAdConfigManager = new AdConfig();
                }
            }
        }
        return mAdConfigManager;
    }

    /**
     * The context is not used; this overload shares the field and lock with the no-argument one,
     * so both return the same instance.
     */
    public static AdConfig getInstance(Context context) {
        if (mAdConfigManager == null) {
            synchronized (AdConfig.class) {
                if (mAdConfigManager == null) {
                    mAdConfigManager = new AdConfig();
                }
            }
        }
        return mAdConfigManager;
    }
}
