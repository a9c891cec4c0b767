/*
 * Sends home page link events for InfoBean items. Each event carries the link kind, a link value,
 * the caller's type and the position as text.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;

public final class LinkTracker {
    public static final LinkTracker instance = new LinkTracker();

    private LinkTracker() {

    }

    private final String getLinkType(InfoBean item) {
        // Any item that is not a URL is reported as "deeplink".
        return item.isUrl() ? "url" : "deeplink";
    }

    private final String getLinkValue(InfoBean item) {
        // Internal links with non-blank text are reduced through DeeplinkHelper.parseName. Every
        // other item reports its raw link, which may be null.
        return item.isInternalLink() && item.getLink() != null && !StringUtils.isBlank(item.getLink()) ? DeeplinkHelper.Companion.parseName(item.getLink()) : item.getLink();
    }

    public final void reportClick(InfoBean item, Integer position, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // A null item sends nothing; a null position is sent as a null string.
        if (item == null) {
            return;
        }
        String linkType = getLinkType(item);
        String str = position == null ? null : position.toString();
        EventLogger.logShow("home_page", null, type, getLinkValue(item), null, linkType, null, str, null, null, null, 1874, null);
    }

    public final void reportShow(InfoBean item, Integer position, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (item == null) {
            return;
        }
        String linkType = getLinkType(item);
        String str = position == null ? null : position.toString();
        EventLogger.logClick("home_page", null, null, type, getLinkValue(item), null, linkType, null, null, null, str, null, null, null, null, null, null, 129958, null);
    }
}
