package com.camera.lite.business.filter;

import org.json.JSONObject;

/** A downloaded filter: its id and the local path of its file. */
public class Filter {
    public int id;
    public String path;
    public String title;
    public String coverUrl;
    /** 1 when the user has picked the filter. */
    public int selected;

    public Filter(int id, String path) {
        this.id = id;
        this.path = path;
    }

    /** A filter as the filter list describes it: id, title and cover; not downloaded yet. */
    public static Filter fromJson(JSONObject json) {
        Filter filter = new Filter(json.optInt("id"), null);
        filter.title = json.optString("title");
        filter.coverUrl = json.optString("cover");
        return filter;
    }
}
