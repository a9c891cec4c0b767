package quasano;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Decides whether an ad source may be used: sources listed in the {@code blocked_sources} setting
 * (comma separated source tags) of {@code a_p_m_c.prop} are blocked; those in
 * {@code download_sources} may offer downloads directly.
 */
public class AdPolicyManager {

    private static final String CONFIG_FILE = "a_p_m_c.prop";
    private static volatile AdPolicyManager instance;

    private AdPolicyManager() {
    }

    public static AdPolicyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPolicyManager.class) {
                if (instance == null) {
                    instance = new AdPolicyManager();
                }
            }
        }
        return instance;
    }

    /**
     * True when the source may not serve ads now; caller names who asks, for the log.
     */
    public boolean shouldBlock(String sourceTag, String caller) {
        if (TextUtils.isEmpty(sourceTag)) {
            return false;
        }
        boolean blocked = blockedSources().contains(sourceTag);
        if (blocked) {
            new AdEventLogger()
                    .setName("AdPolicyManager")
                    .setAction("block")
                    .setTarget(sourceTag)
                    .setFromSource(caller)
                    .build().log();
        }
        return blocked;
    }

    public boolean isLimited(String sourceTag, String caller) {
        return shouldBlock(sourceTag, caller);
    }

    /** Same rule as shouldBlock: a blocked source's ad is not shown. */
    public boolean isIntercepted(String sourceTag, String caller) {
        return shouldBlock(sourceTag, caller);
    }

    /**
     * Whether ads of the source may offer app downloads directly: sources listed in the
     * {@code download_sources} setting.
     */
    public boolean isDownloadModel(String sourceTag) {
        return !TextUtils.isEmpty(sourceTag) && listed("download_sources").contains(sourceTag);
    }

    private static Set<String> blockedSources() {
        return listed("blocked_sources");
    }

    private static Set<String> listed(String key) {
        Set<String> sources = new HashSet<>();
        String value = AppContext.getConfig(CONFIG_FILE, key, "");
        if (value == null) {
            return sources;
        }
        for (String tag : value.split(",")) {
            if (!tag.trim().isEmpty()) {
                sources.add(tag.trim());
            }
        }
        return sources;
    }
}
