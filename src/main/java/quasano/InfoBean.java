package quasano;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One promotion from the server's banner list: a title, an image and the link it opens.
 */
public final class InfoBean {
    private int id;
    private String title;
    private String imageUrl;
    private String link;
    private String description;
    private String backgroundColor;
    private float ratio;
    private boolean mission;
    private String tagText;
    private String name;
    private int imageResId;

    /** A built-in entry: its image is a drawable of the app, set with setImageResId. */
    public InfoBean() {
    }

    public InfoBean(JSONObject json) {
        this.id = json.optInt("id");
        this.title = json.optString("title");
        this.imageUrl = json.optString("imageUrl");
        this.link = json.optString("link");
        this.description = json.optString("description");
        this.backgroundColor = json.optString("backgroundColor");
        this.ratio = (float) json.optDouble("ratio", 0);
        this.mission = json.optBoolean("isMission");
        this.tagText = json.optString("tagText");
        this.name = json.optString("name");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setDeepLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    /** The promotion's line of text shown under its image. */
    public String getDescription() {
        return description;
    }

    /** The colour shown while the image loads, as "#RRGGBB". */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /** The picture's width over its height; 0 when unknown. */
    public float getRatio() {
        return ratio;
    }

    /** Whether the promotion is a square mission (shown with the mission tag). */
    public boolean isMission() {
        return mission;
    }

    /** The promotion's short name, as its events report it. */
    public String getName() {
        return name;
    }

    public String getTagText() {
        return tagText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    /** Whether the link is a web page. */
    public boolean isUrl() {
        return !TextUtils.isEmpty(link) && DeeplinkHelper.isWebLink(link);
    }

    /** Whether the link opens one of the app's own screens. */
    public boolean isInternalLink() {
        return DeeplinkHelper.Companion.canHandle(link) && !isUrl();
    }

    /** The link's kind as the events name it: "url" or "deeplink". */
    public String getLinkType() {
        return isUrl() ? "url" : "deeplink";
    }

    /** A promotion needs a link this app can open, and an image or a title to show. */
    public boolean isValid() {
        return DeeplinkHelper.Companion.canHandle(link) && (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(title));
    }

    /** Opens the link: a web page in the browser, an in-app link on its screen. */
    public boolean open(Context context, String fromSource) {
        if (!DeeplinkHelper.Companion.canHandle(link)) {
            return false;
        }
        if (DeeplinkHelper.isWebLink(link)) {
            return WebPageLauncher.start(context, title, link);
        }
        return DeeplinkHelper.startInApp(context, Uri.parse(link), fromSource, -1, false);
    }
}
