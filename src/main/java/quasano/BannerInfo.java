/*
 * Reads one banner entry from a JSON object into boxed number fields and string fields, of which
 * the activity id, title, banner URL and link have getters. Every key is read with an org.json opt
 * method, so a missing key gives 0 for a number and an empty string for text instead of an
 * exception. The static block sets the constants, and the Companion reaches INVALID_ID through the
 * static getInvalidId.
 */
package quasano;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BannerInfo implements Serializable {
    public static final Companion Companion = new Companion(null);
    private static String TAG;
    private static final int INVALID_ID;
    private static final int STATE_ON;
    private static final int STATE_OFF;
    private String title;
    private Integer activityId;
    private String bannerUrl;
    private String icon;
    private String language;
    private String des;
    private Integer operationType;
    private String link;
    private String buttonText;
    private Long publishStart;
    private Long publishEnd;
    
    public BannerInfo(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        this.title = "";
        // optInt gives 0 when bannerActivityId is absent or not numeric, so a missing id reads as
        // 0 rather than INVALID_ID (-1).
        this.activityId = jsonObject.optInt("bannerActivityId");
        String titleValue = jsonObject.optString("title");
        // The check fails only if optString returned null, and it runs before the assignment, so
        // title cannot be set to null here.
        Intrinsics.checkNotNullExpressionValue(titleValue, "jsonObject.optString(\"title\")");
        this.title = titleValue;
        this.bannerUrl = jsonObject.optString("bannerUrl");
        this.icon = jsonObject.optString("icon");
        this.language = jsonObject.optString("language");
        this.des = jsonObject.optString("des");
        this.operationType = jsonObject.optInt("operationType");
        this.link = jsonObject.optString("link");
        this.buttonText = jsonObject.optString("buttonText");
        // Absent publish times become 0, so both Long fields hold a value after construction.
        this.publishStart = jsonObject.optLong("publishStart");
        this.publishEnd = jsonObject.optLong("publishEnd");
    }

    public static final int getInvalidId() {
        return INVALID_ID;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getInvalidId() {
            return BannerInfo.getInvalidId();
        }

        /**
         * Public constructor taking a marker it ignores, so the static Companion field can be
         * built by passing null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final Integer getActivityId() {
        return activityId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getBannerUrl() {
        return bannerUrl;
    }

    public final String getLink() {
        return link;
    }

    static {
        TAG = "BannerInfo";
        STATE_ON = 1;
        INVALID_ID = -1;
        STATE_OFF = 2;
    }
}
