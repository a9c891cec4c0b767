package com.camera.lite.business.filter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A group of filter categories, as the filter list shows it: id, title, cover and its categories. */
public class FilterGroup {
    private int id;
    private String title;
    private String cover;
    private final List<FilterItem> items = new ArrayList<>();

    public static FilterGroup fromJson(JSONObject json) {
        FilterGroup group = new FilterGroup();
        group.id = json.optInt("id");
        group.title = json.optString("title");
        group.cover = json.optString("cover");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            group.items.add(FilterItem.fromJson(array.optJSONObject(i)));
        }
        return group;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    /** The number of filters in all of the group's categories. */
    public int getCount() {
        int count = 0;
        for (FilterItem item : items) {
            count += item.getCount();
        }
        return count;
    }
}
