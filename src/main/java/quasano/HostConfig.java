/*
 * Resolves the base host for each backend feature. Every getter tries resolveHost first, then the
 * "camera_common_host.prop" group through StatsFacade, then a hard-coded fallback. Most getters
 * fall back to defaultHost; the two VIP getters carry their own page fallbacks. Remote values hold
 * only a domain, which resolveHost wraps into a full base with a trailing slash.
 */
package quasano;

import com.fennomex.camera.lite.RemoteConfig;

public final class HostConfig {
    private static final String groupName = "camera_common_host.prop";
    private static final String defaultHost = "https://api.host.example/";

    /**
     * The remote key is tag_host and the group key is tag.host.
     */
    public static final String getTagHost() {
        String hostKey = "tag.host";
        String value = resolveHost(hostKey);
        // This group lookup runs only when resolveHost found nothing, that is when neither the
        // feature's own remote key nor p_host held a non-blank value.
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        // Guards against the group lookup returning null despite the default passed to it.
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is promotion_host.
     */
    public static final String getPromotionHost() {
        String hostKey = "promotion.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is cut_store_host, since every dot is replaced.
     */
    public static final String getCutStoreHost() {
        String hostKey = "cut.store.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is feed_host.
     */
    public static final String getFeedHost() {
        String hostKey = "feed.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is square_query_host.
     */
    public static final String getSquareQueryHost() {
        String hostKey = "square.query.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is square_upload_host.
     */
    public static final String getSquareUploadHost() {
        String hostKey = "square.upload.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is ugc_query_host.
     */
    public static final String getUgcQueryHost() {
        String hostKey = "ugc.query.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is ugc_upload_host.
     */
    public static final String getUgcUploadHost() {
        String hostKey = "ugc.upload.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is unsplash_host.
     */
    public static final String getUnsplashHost() {
        String hostKey = "unsplash.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is ai_host.
     */
    public static final String getAiHost() {
        String hostKey = "ai.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * Uses its own page fallback instead of defaultHost, both as the group default and as the
     * final value. Because resolveHost also consults p_host, a set p_host replaces this page with
     * a bare base host.
     */
    public static final String getVipRequestHost() {
        String hostKey = "vip.request.host";
        String fallback = "https://pages.host.example/vip/privileges.html";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, fallback);
        return (value == null) ? fallback : value;
    }

    /**
     * Same chain as the VIP request page, with its own result-page fallback.
     */
    public static final String getVipRequestResultHost() {
        String hostKey = "vip.request.result.host";
        String fallback = "https://pages.host.example/vip/privileges.html?result=true";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, fallback);
        return (value == null) ? fallback : value;
    }

    /**
     * The remote key is filter_host.
     */
    public static final String getFilterHost() {
        String hostKey = "filter.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is frame_host.
     */
    public static final String getFrameHost() {
        String hostKey = "frame.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is sticker_host.
     */
    public static final String getStickerHost() {
        String hostKey = "sticker.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is template_host.
     */
    public static final String getTemplateHost() {
        String hostKey = "template.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is collect_host.
     */
    public static final String getCollectHost() {
        String hostKey = "collect.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is pose_host.
     */
    public static final String getPoseHost() {
        String hostKey = "pose.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    /**
     * The remote key is tricks_host.
     */
    public static final String getTricksHost() {
        String hostKey = "tricks.host";
        String value = resolveHost(hostKey);
        if (value == null) value = StatsFacade.impl.getStringValueInGroup(groupName, hostKey, defaultHost);
        return (value == null) ? defaultHost : value;
    }

    // Looks up the host by its own key first, then by "p_host"
    private static final String resolveHost(String key) {
        // Remote keys use underscores, so "square.query.host" is looked up as "square_query_host".
        key = StringUtils.replace(key, ".", "_", false, 4, null);
        RemoteConfig.Provider provider = RemoteConfig.getProvider();
        // A null provider makes both lookups yield null, and the caller then moves on to the group
        // value.
        String value = provider == null ? null : provider.getString(key);
        // Blank values count as missing, so a remote key set to spaces falls through to p_host.
        if (value != null && !StringUtils.isBlank(value)) {
            return "https://shop." + value + "/";
        }
        RemoteConfig.Provider fallbackProvider = RemoteConfig.getProvider();
        // p_host is shared by every feature, so when set it serves every key that has no value of
        // its own.
        String pHost = fallbackProvider == null ? null : fallbackProvider.getString("p_host");
        if (pHost != null && !StringUtils.isBlank(pHost)) {
            return "https://shop." + pHost + "/";
        }
        return null;
    }

}
