/*
 * Builds the list of feed rows from the shared FeedDataSourceDelegate singleton and hands the
 * results to a FeedLoadListener. getItems copies the cached rows synchronously. loadFeed replaces
 * the items field asynchronously and refreshFeed appends to it; each of the three adds a title row
 * first under its own condition. buildErrorState turns failures into a FeedErrorState holding an
 * icon, a message and a reload flag. lastCount and lastTimestamp carry over between loadFeed
 * successes, so the listener can tell when a response is unchanged.
 */
package quasano;

import android.content.Context;

import com.fennomex.camera.lite.AppGlobals;
import com.fennomex.camera.lite.feed.R;
import com.fennomex.camera.lite.feedpage.FeedFragment;
import com.fennomex.camera.lite.feedpage.data.FeedDataSourceDelegate;

import java.util.ArrayList;
import java.util.List;

public class FeedRepository {

    /**
     * A count of -1 never equals a list size, so the first success is never reported as a repeat.
     */
    private long lastTimestamp = -1;
    private int lastCount = -1;
    private FeedFragment callback;
    /**
     * Rows of the last load, including the title row. refreshFeed appends to this list, and
     * loadFeed's failure path reuses it.
     */
    private List<FeedItem> items = new ArrayList<>(32);

    public FeedRepository(FeedFragment callback) {
        this.callback = callback;
    }


    public List<FeedItem> getItems() {
        // Reads the cache without starting a load. The result is a new list, so changing it leaves
        // the cache as it was.
        List<FeedItem> srcList = FeedDataSourceDelegate.getInstance().getCachedItems();
        List<FeedItem> dstList = new ArrayList<>(srcList.size());
        // The title is added whenever the cache is non-empty, before filtering. A cache holding
        // only type-2 items, read without permission, yields a list with just the title row.
        if (srcList.size() > 0) {
            String title;
            if (SquareConfig.isSquareOpen()) {
                title = AppGlobals.getContext().getString(R.string.feed_title_open_square);
            } else {
                title = AppGlobals.getContext().getString(R.string.feed_title);
            }
            dstList.add(new FeedItem(title));
        }

        // Permission is read once per call, before the loop.
        boolean hasPermission = FeedHelper.Companion.hasPermission();
        for (FeedItem item : srcList) {
            // items of type 2 are skipped unless permitted
            if (!hasPermission && 2 == item.getType()) continue;
            dstList.add(item);
        }
        return dstList;
    }

    public void loadFeed(boolean useCache, final FeedLoadListener listener) {
        final FeedDataSourceDelegate feed = FeedDataSourceDelegate.getInstance();
        feed.load(useCache, new DataRequest.Callback<List<FeedItem>>() {
            @Override
            public void onSuccess(List<FeedItem> responseList) {
                int timestamp = feed.getTimestamp();
                int count = responseList.size();
                // Both the size and the source timestamp must match the previous success. Twenty
                // items at timestamp 5 twice in a row gives true; 20 then 21 gives false.
                boolean repeat = count == lastCount && timestamp == lastTimestamp;
                lastCount = count;
                lastTimestamp = timestamp;
                // The title row goes into the response list itself after count was taken, so the
                // stored count excludes it.
                if (responseList.size() > 0) {

                    String title;
                    if (SquareConfig.isSquareOpen()) {
                        title = AppGlobals.getContext().getString(R.string.feed_title_open_square);
                    } else {
                        title = AppGlobals.getContext().getString(R.string.feed_title);
                    }
                    responseList.add(0, new FeedItem(title));
                }
                synchronized (this) {
                    items = responseList;
                }
                // The third argument is the repeat flag here, while refreshFeed passes hasMore in
                // the same slot.
                listener.onFinish(items, null, repeat);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                FeedErrorState errorState = buildErrorState(errorCode, errorMsg);
                List<FeedItem> errorItems = items;
                // With no rows yet, a new list holding one type-1024 error row is sent. With rows
                // already loaded, the existing list is sent, and its last row takes the new error
                // state only if that row is already type 1024. No error row is appended to a
                // loaded list.
                if (items.size() == 0) {
                    errorItems = new ArrayList<>(4);
                    errorItems.add(new FeedItem(1024, errorState));
                } else {
                    int size = errorItems.size();
                    if (size > 0) {
                        FeedItem last = errorItems.get(size - 1);
                        if (1024 == last.getType()) {
                            last.setErrorState(errorState);
                        }
                    }
                }

                listener.onFinish(errorItems, errorState, false);
            }
        });
    }

    public void refreshFeed(final FeedLoadListener listener) {
        final FeedDataSourceDelegate feed = FeedDataSourceDelegate.getInstance();
        feed.loadMore(new DataRequest.Callback<List<FeedItem>>() {
            @Override
            public void onSuccess(final List<FeedItem> responseList) {

                // The title is added only when nothing is loaded yet, so appended pages do not
                // repeat it.
                if (null != items && items.size() == 0) {
                    String title;
                    if (SquareConfig.isSquareOpen()) {
                        title = AppGlobals.getContext().getString(R.string.feed_title_open_square);
                    } else {
                        title = AppGlobals.getContext().getString(R.string.feed_title);
                    }
                    responseList.add(0, new FeedItem(title));
                }
                // The full list grows, but the listener receives only the new page, with hasMore
                // as its third argument.
                items.addAll(responseList);
                boolean hasMoreContent = feed.hasMore();
                listener.onFinish(responseList, null, hasMoreContent);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                FeedErrorState errorState = buildErrorState(errorCode, errorMsg);
                // A null list tells the listener that no page was added.
                listener.onFinish(null, errorState, false);
            }
        });
    }

    public void release() {
        FeedDataSourceDelegate.getInstance().release();
    }

    public void resume() {

    }

    public void pause() {
    }

    public void destroy() {

    }

    private FeedErrorState buildErrorState(int code, String message) {
        String title = null;
        String icon = null;
        boolean reload = true;
        // Strings come from the application context, so building the state needs no fragment.
        Context context = ContextHolder.getAppContext();
        // Codes -999, -998, -995, -993 and -991 give the load-failed icon and message with reload
        // on. -992 gives the no-network icon and message with reload on. Any other code, for
        // example 0, gives the empty-data icon and message with reload off.
        switch (code) {
            case -999:
            case -998:
            case -995:
            case -993:
            case -991:
                icon = FeedHelper.Companion.getResourceUri(R.drawable.icon_g_error).toString();
                title = context.getString(R.string.store_load_failed);
                break;
            case -992:
                icon = FeedHelper.Companion.getResourceUri(R.drawable.feed_error_no_network_icon).toString();
                title = context.getString(R.string.no_network);
                break;
            default:
                icon = FeedHelper.Companion.getResourceUri(R.drawable.icon_g_empty).toString();
                title = context.getString(R.string.community_no_data);
                reload = false;
                break;
        }

        return new FeedErrorState(code, title, icon, reload);
    }
}
