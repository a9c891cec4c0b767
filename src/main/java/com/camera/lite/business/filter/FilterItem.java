/*
 * Reads one filter category from JSON into its id, texts and a list of Filters built by
 * Filter.fromJson. FilterGroup.fromJson builds its categories with this, and FilterGroup.getCount
 * sums their getCount.
 */
package com.camera.lite.business.filter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A filter category inside a group: its name, description, thumbnail and filters. */
public class FilterItem {
    private int id;
    private String name;
    private String description;
    private String thumbnailUrl;
    private final List<Filter> filters = new ArrayList<>();

    public static FilterItem fromJson(JSONObject json) {
        FilterItem item = new FilterItem();
        item.id = json.optInt("id");
        item.name = json.optString("name");
        item.description = json.optString("description");
        item.thumbnailUrl = json.optString("thumbnail");
        JSONArray array = json.optJSONArray("filters");
        // The null check in the loop condition leaves the list empty when "filters" is missing or
        // not an array.
        for (int i = 0; array != null && i < array.length(); i++) {
            item.filters.add(Filter.fromJson(array.optJSONObject(i)));
        }
        return item;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * The live list, not a copy; changes to it show in getCount.
     */
    public List<Filter> getFilters() {
        return filters;
    }

    public int getCount() {
        return filters.size();
    }
}
