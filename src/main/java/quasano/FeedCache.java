/*
 * Fetches feed pages over HTTP for one FeedType and keeps a JSON copy of the response in a
 * per-type file. It also records the fetch time in shared preferences. fetchPage builds the
 * request body and parses the reply with parseFeed. For non-refresh loads it either saves the
 * reply, when the reply fills the page, or pads it with cached items through mergeCachedFeed.
 * loadCachedFeed reads the same file back, and isCacheExpired compares the saved time with the
 * configured refresh interval. Parsing keeps only items whose "dt" is 1 (MaterialBean) or 3
 * (StickerResource).
 */
package quasano;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsaren.picku.free.CameraApp;
import com.belsaren.picku.materialugc.bean.MaterialBean;
import com.fennomex.camera.lite.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedCache {

    /**
     * Every instance opens the same "feed_share_pref" file, and the timestamp key does not include
     * the feed type. A save for any type therefore resets the expiry clock for all types.
     */
    private final SharedPreferences prefs;
    private final FeedType feedType;
    private final String cacheFileName;
    private final int cacheTtl;
    private final long cacheSizeLimit;

    public FeedCache(FeedType type) {
        Intrinsics.checkNotNullParameter(type, "feedType");

        this.feedType = type;
        // For example, DISCOVER gives "feed_DISCOVER_cache_file.json", so each feed type keeps its
        // own file.
        this.cacheFileName = "feed_" + feedType.name() + "_cache_file.json";
        // One hour in milliseconds (3,600,000). isCacheExpired multiplies it by the configured
        // number of refresh hours.
        this.cacheTtl = 1 * 60 * 60 * 1000;
        // 10 × 1024 × 1024 = 10,485,760 bytes, used as the read limit for the cache file.
        this.cacheSizeLimit = 10 * 1024 * 1024;
        this.prefs = CameraApp.Companion.getContext()
                .getSharedPreferences("feed_share_pref", Context.MODE_PRIVATE);
    }

    /**
     * Each mask bit chooses a default: bit 1 sets batchId to 0, bit 2 sets refresh to null, and
     * bit 4 uses AppConfig.getFeedPageSize(). For example, mask 6 keeps the given batchId but uses
     * a null refresh and the configured page size. handler is not used.
     */
    public static FeedPage fetchPage$default(FeedCache feedCache, long batchId, Boolean refresh, int pageSize, int mask, java.lang.Object handler) {
        if ((mask & 1) != 0) {
            batchId = 0L;
        }
        if ((mask & 2) != 0) {
            refresh = null;
        }
        if ((mask & 4) != 0) {
            pageSize = AppConfig.getFeedPageSize();
        }
        return feedCache.fetchPage(batchId, refresh, pageSize);
    }

    public final FeedPage<FeedItem> fetchPage(long batchId, Boolean refresh, int pageSize) {
        String url = HostConfig.getFeedHost()+"feed/v1/getPage";

        return (FeedPage<FeedItem>) HttpClient.request(url,
                (Function1<JSONObject, Unit>) it -> {
                    try {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // downOrUp is 0 only when refresh is exactly true. Both false and null
                        // send 1.
                        it.put("downOrUp", !Intrinsics.areEqual(refresh, true) ? 1 : 0);
                        it.put("currentPage", 0);
                        it.put("pageSize", pageSize);
                        // A null refresh always sends batchId 0, whatever batchId was passed in.
                        it.put("batchId", refresh == null ? 0 : batchId);
                        it.put("dataType", new JSONArray("[3]"));
                    } catch (JSONException e) {
                        // sneakyThrow lets the checked JSONException escape a lambda that cannot
                        // declare it.
                        throw sneakyThrow(e);
                    }
                    return Unit.INSTANCE;
                },
                (Function1<java.lang.Object, FeedPage<FeedItem>>) it -> {
                    Intrinsics.checkNotNullParameter(it, "it");
                    FeedPage<FeedItem> page = parseFeed(it);
                    // Only valid, non-refresh replies touch the cache file or the timestamp; a
                    // refresh reply is returned exactly as parsed.
                    if (page.isValid() && !Intrinsics.areEqual(refresh, true)) {
                        // A full page overwrites the cache; a shorter one is padded with cached
                        // items whose ids are not already present. Example: with pageSize 20, 12
                        // fresh items and a cached 20 that share 5 ids give 12 + 15 = 27 items,
                        // and that merged reply is also saved.
                        if (page.getItems().size() == pageSize) {
                            JsonUtils.writeFile(CameraApp.Companion.getContext(), 
                                it.toString(), cacheFileName);
                        } else {
                            // read from cache
                            String json = JsonUtils.readFile(CameraApp.Companion.getContext(), 
                                    cacheFileName, cacheSizeLimit);
                            FeedPage<FeedItem> merged = mergeCachedFeed(it, json);
                            if (merged != null) {
                                page.setItems(merged.getItems());
                            }
                        }
                        // Stores the time that isCacheExpired later measures from.
                        prefs.edit()
                                .putLong("sp_k_template_f_g_d_t", System.currentTimeMillis())
                                .apply();
                    }
                    return page;
                });
    }

    public final FeedPage<FeedItem> loadCachedFeed() {
        // No expiry check is done here. A null, blank or malformed file gives null.
        String json = JsonUtils.readFile(CameraApp.Companion.getContext(), cacheFileName, cacheSizeLimit);
        if (json != null && !StringUtils.isBlank(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return parseFeed(jsonObject);
            } catch (JSONException ignored) {

            }
        }
        return null;
    }

    public final boolean isCacheExpired() {
        // With no saved time, the default is now, so the elapsed time is about zero and the cache
        // counts as not expired.
        long lastTime = prefs.getLong("sp_k_template_f_g_d_t", System.currentTimeMillis());
        long timeCost = System.currentTimeMillis() - lastTime;
        // Example: 2 refresh hours × 3,600,000 = 7,200,000 ms. The result is true once the
        // elapsed time reaches that.
        return timeCost >= (long) AppConfig.getFeedRefreshHours() * cacheTtl;
    }

    /**
     * Missing fields default to 0 or false. Input that is not a JSONObject gives an empty page
     * with no item list set, and so does a reply without "items", although that one keeps its
     * header fields.
     */
    private final FeedPage<FeedItem> parseFeed(java.lang.Object it) {
        try {
            FeedPage<FeedItem> page = new FeedPage();
            if (it instanceof JSONObject) {
                page.setCurrentPage(((JSONObject) it).optLong("currentPage", 0));
                page.setEnd(((JSONObject) it).optInt("ie", 0) == 1);
                page.setBatchId(((JSONObject) it).optLong("batchId", 0L));
                ArrayList<FeedItem> items = new ArrayList();
                JSONArray rawItems = ((JSONObject) it).optJSONArray("items");
                if (rawItems == null) {
                    return page;
                }
                String sessionId = ((JSONObject) it).optString("session_id");
                // Entries of any other type, and entries that are not objects, are skipped without
                // error.
                int[] types = new int[]{1, 3};
                int size = rawItems.length();
                if (0 < size) {
                    int i = 0;
                    do {
                        int index = i;
                        int next = i + 1;
                        JSONObject json = rawItems.optJSONObject(index);
                        if (json != null) {
                            int dataType = json.optInt("dt");
                            if (ArrayUtils.contains(types, dataType)) {
                                if (dataType == 1) {
                                    MaterialBean templateResource = new MaterialBean(json);
                                    // Materials whose topic id is 1100000 are left out of the
                                    // feed.
                                    if( templateResource.getTopicId() != 1100000L) {
                                        // A missing session_id leaves the material's session unset.
                                        if (!StringUtils.isBlank(sessionId)) {
                                            // A session_id that is not numeric makes parseLong
                                            // throw, and the catch below rethrows that out of
                                            // parseFeed.
                                            templateResource.setSessionId(Long.parseLong(sessionId));
                                        }
                                        items.add(new FeedItem(dataType, templateResource));
                                    }
                                } else if( dataType == 3) {
                                    StickerResource category = parseCategory(json);
                                    if (category != null) {
                                        // Category entries store the raw session_id string in
                                        // their path, even when it is blank.
                                        category.setPath(sessionId);
                                        items.add(new FeedItem(dataType, category));
                                    }
                                }
                            }
                        }
                        i = next;
                    } while (i < size);
                }
                page.setItems(items);
            }
            return page;
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown unchanged and not wrapped.
            throw sneakyThrow(t);
        }
    }

    private final StickerResource parseCategory(JSONObject json) {
        // Entries without a "classify" object give null and are skipped by the caller. A missing
        // id or name becomes 0 or "".
        java.lang.Object node = json.optJSONObject("classify");
        if (node == null) {
            return null;
        }
        JSONObject category = (JSONObject)node;
        int id = category.optInt("id");
        String name = category.optString("name");
        Intrinsics.checkNotNullExpressionValue(name, "category.optString(\"name\")");
        return new StickerResource(json, id, name);
    }

    /**
     * Appends the cached items that the fresh ones don't already hold (by id) after them in the
     * response object itself, saves it and parses it. A blank or malformed cache, or no "items" on
     * either side, gives null.
     */
    private final FeedPage<FeedItem> mergeCachedFeed(java.lang.Object it, String cached) {
        try {
            if (cached == null || StringUtils.isBlank((CharSequence) cached)) {
                return null;
            }
            if (it instanceof JSONObject) {
                JSONArray itemArray = ((JSONObject) it).optJSONArray("items");
                if (itemArray == null) {
                    return null;
                }
                JSONObject cacheObj = new JSONObject(cached);

                JSONArray cachedArray = cacheObj.optJSONArray("items");
                if (cachedArray == null) {
                    return null;
                }

                HashSet<String> freshIds = new HashSet<>();
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject fresh = itemArray.optJSONObject(i);
                    if (fresh != null) freshIds.add(fresh.optString("id"));
                }
                Iterator<Integer> indices = ((Iterable<Integer>) RangeUtils.until(0, cachedArray.length())).iterator();
                while (indices.hasNext()) {
                    int i = ((IntIterator) indices).nextInt();
                    JSONObject jsonItem = cachedArray.optJSONObject(i);
                    // Cached items that are kept follow all fresh items, in their cached order.
                    if (jsonItem == null || freshIds.contains(jsonItem.optString("id"))) continue;
                    itemArray.put(jsonItem);
                }
                // save to cache
                JsonUtils.writeFile(CameraApp.Companion.getContext(), 
                    it.toString(), cacheFileName);
                // parse
                return parseFeed(it);
            }

            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
