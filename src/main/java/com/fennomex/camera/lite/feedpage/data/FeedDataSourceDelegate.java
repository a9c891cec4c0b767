package com.fennomex.camera.lite.feedpage.data;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;
import quasano.AppConfig;
import quasano.DataRequest;
import quasano.FeedCache;
import quasano.FeedItem;
import quasano.FeedPage;
import quasano.FeedType;
import quasano.NoNetException;

/**
 * The home feed's data: the first page from the cached file while it is fresh, else from the feed
 * server, and the pages after it from the server; the results go to the callback on the main thread.
 */
public final class FeedDataSourceDelegate {
    /** The request could not reach the server. */
    public static final int ERROR_NO_NETWORK = -992;
    /** The server's reply could not be used. */
    public static final int ERROR_LOAD_FAILED = -999;
    /** The server has no items. */
    public static final int ERROR_NO_DATA = -1;

    private static final FeedDataSourceDelegate INSTANCE = new FeedDataSourceDelegate();

    private final List<FeedItem> cachedItems = new ArrayList<>();
    private long nextBatchId;
    private boolean end;
    private int timestamp;

    private FeedDataSourceDelegate() {
    }

    public static FeedDataSourceDelegate getInstance() {
        return INSTANCE;
    }

    /** The items loaded so far. */
    public synchronized List<FeedItem> getCachedItems() {
        return new ArrayList<>(cachedItems);
    }

    /** When the items were last loaded, in seconds. */
    public int getTimestamp() {
        return timestamp;
    }

    public boolean hasMore() {
        return !end;
    }

    private static FeedCache cache() {
        return new FeedCache(FeedType.HOME_TEMPLATE);
    }

    /** Loads the first page: the cached one while it is fresh and useCache is set, else the server's. */
    public void load(boolean useCache, DataRequest.Callback<List<FeedItem>> callback) {
        deliver(Task.callInBackground(() -> {
            FeedCache cache = cache();
            FeedPage<FeedItem> page = null;
            if (useCache && !cache.isCacheExpired()) {
                page = cache.loadCachedFeed();
            }
            if (page == null || !page.isValid()) {
                page = cache.fetchPage(0L, null, AppConfig.getFeedPageSize());
            }
            return page;
        }), true, callback);
    }

    /** Loads the page after the last one loaded. */
    public void loadMore(DataRequest.Callback<List<FeedItem>> callback) {
        long batchId = nextBatchId;
        deliver(Task.callInBackground(() -> cache().fetchPage(batchId, false, AppConfig.getFeedPageSize())), false, callback);
    }

    private void deliver(Task<FeedPage<FeedItem>> task, boolean first, DataRequest.Callback<List<FeedItem>> callback) {
        task.continueWith(done -> {
            if (done.isFaulted()) {
                Exception error = done.getError();
                callback.onFailure(error instanceof NoNetException ? ERROR_NO_NETWORK : ERROR_LOAD_FAILED, String.valueOf(error.getMessage()));
                return null;
            }
            FeedPage<FeedItem> page = done.getResult();
            if (first && !page.isValid()) {
                callback.onFailure(ERROR_NO_DATA, "no items");
                return null;
            }
            synchronized (this) {
                if (first) {
                    cachedItems.clear();
                }
                cachedItems.addAll(page.getItems());
                nextBatchId = page.getBatchId();
                end = page.isEnd();
                timestamp = (int) (System.currentTimeMillis() / 1000);
            }
            callback.onSuccess(new ArrayList<>(page.getItems()));
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public synchronized void release() {
        cachedItems.clear();
        nextBatchId = 0;
        end = false;
    }
}
