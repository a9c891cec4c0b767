package com.fennomex.camera.lite.utils;

import org.json.JSONObject;

/**
 * One recommended app: its title, package and the link that opens or installs it.
 */
public final class RecommendModel {
    private final String title;
    private final String packageName;
    private final String link;
    private final String iconUrl;

    public RecommendModel(JSONObject json) {
        this.title = json.optString("title");
        this.packageName = json.optString("packageName");
        this.link = json.optString("link");
        this.iconUrl = json.optString("iconUrl");
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** A model needs a title and a link to be shown. */
    public boolean isValid() {
        return !title.isEmpty() && !link.isEmpty();
    }
}
