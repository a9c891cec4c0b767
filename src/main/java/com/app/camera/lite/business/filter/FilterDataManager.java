/*
 * Loads the filter groups as a map keyed by group id, in the order of the JSON "groups" array. A
 * refresh downloads the list, checks that it parses, stores the raw text in a cache file and then
 * returns it. Without a refresh the cache file is read; if there is none yet, the asset copy is
 * read. A failed refresh throws NoNetException, while a failed read of the cache or the asset
 * gives an empty map.
 */
package com.app.camera.lite.business.filter;

import android.content.Context;

import com.camera.lite.business.filter.FilterGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import quasano.AppContext;
import quasano.HostConfig;
import quasano.NoNetException;

/**
 * The filter groups, by id: from the filter host when a refresh is asked for (kept in a cache file), otherwise from
 * that cache or, before the first refresh, from the list the app ships in its assets.
 */
public final class FilterDataManager {
    public static final String ASSET_FILE = "filter_groups.json";
    public static final String CACHE_FILE = "filter_groups_cache.json";
    public static final String PATH = "filter/v1/groups";

    private FilterDataManager() {
    }

    /**
     * This call does network and file I/O on the calling thread when refresh is set.
     */
    public static LinkedHashMap<Integer, FilterGroup> loadFilterGroups(boolean refresh) throws NoNetException {
        Context context = AppContext.getContext();
        File cache = new File(context.getFilesDir(), CACHE_FILE);
        try {
            String text;
            if (refresh) {
                text = fetch(HostConfig.getFilterHost() + PATH);
                // The fetched text is parsed before it is written. A response that is not a valid
                // groups list throws before the cache is touched, so the old cache survives.
                parse(text);
                try (OutputStream out = new FileOutputStream(cache)) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
            } else if (cache.exists()) {
                try (InputStream in = new FileInputStream(cache)) {
                    text = read(in);
                }
            } else {
                try (InputStream in = context.getAssets().open(ASSET_FILE)) {
                    text = read(in);
                }
            }
            return parse(text);
        } catch (IOException | JSONException e) {
            // Only a refresh reports failure, as NoNetException; reads from the cache or the asset
            // fail quietly.
            if (refresh) {
                throw new NoNetException("filter groups could not be fetched", e);
            }
            return new LinkedHashMap<>();
        }
    }

    private static LinkedHashMap<Integer, FilterGroup> parse(String text) throws JSONException {
        LinkedHashMap<Integer, FilterGroup> groups = new LinkedHashMap<>();
        JSONArray array = new JSONObject(text).getJSONArray("groups");
        for (int i = 0; i < array.length(); i++) {
            FilterGroup group = FilterGroup.fromJson(array.getJSONObject(i));
            // A repeated id replaces the earlier group's value but keeps the position where that
            // id first appeared.
            groups.put(group.getId(), group);
        }
        return groups;
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connect and read timeouts are 10 seconds each, so a stalled host fails the refresh
        // in bounded time.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 becomes an IOException, which loadFilterGroups turns into
            // NoNetException. The body of such a response is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The whole stream is buffered as bytes and decoded as UTF-8 only at the end, so a multibyte
     * character split across two 8 KB reads still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
