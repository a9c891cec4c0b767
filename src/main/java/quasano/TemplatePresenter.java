/*
 * Pages through the feed server's template entries (data type 3) and hands the page the whole list
 * gathered so far. loadData checks the loading and end flags, fixes the current batchId and page
 * size, runs fetchPage on a background thread, and then on the UI thread merges the returned Page
 * into items, moves batchId on and decides whether paging has ended. fetchPage builds the request
 * parameters and parses the reply into a Page. It drops entries whose dt is not 3 and passes each
 * kept entry through templateJson so a ResourceItem finds zipUrl and previewUrl. The shared fields
 * are written in the UI-thread continuation, so loadData's flag check only holds when it runs on
 * that thread too.
 */
package quasano;

import com.fennomex.camera.base.BaseMvpPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;
import kotlin.Unit;

/**
 * Loads the template feed (the feed server's templates, data type 3) page by page and hands the
 * whole list so far to the page.
 */
public final class TemplatePresenter extends BaseMvpPresenter<TemplateFeedContract.FeedListener> {
    /**
     * Used twice: as the only entry of the request's dataType array, and as the dt value a reply
     * entry must carry to be kept.
     */
    private static final int DATA_TYPE_TEMPLATE = 3;

    /**
     * Every kept entry of every page so far, in arrival order; whether it is empty decides between
     * the loading, empty, no-network and content states.
     */
    private final List<ResourceItem> items = new ArrayList<>();
    /**
     * Cursor sent with the next request; 0 means the first page, which also sends downOrUp 0.
     */
    private long batchId;
    /**
     * Once true, loadData returns at once; nothing in this class sets it back to false.
     */
    private boolean end;
    /**
     * Blocks overlapping requests; the continuation clears it first, on failure as well as on
     * success.
     */
    private boolean loading;

    /**
     * One parsed reply, built on the background thread and read only in the UI-thread
     * continuation.
     */
    private static final class Page {
        final List<ResourceItem> items = new ArrayList<>();
        long nextBatchId;
        boolean end;
    }

    /** Loads the next page; does nothing while a load runs or after the last page. */
    public void loadData() {
        if (loading || end) {
            return;
        }
        loading = true;
        // Taken before the request starts, so only the very first load shows the loading state.
        final boolean first = items.isEmpty();
        if (first && getView() != null) {
            getView().showLoading();
        }
        // Copied into a final local so the background lambda uses the batch current at request
        // time.
        final long requestBatch = batchId;
        final int pageSize = AppConfig.getFeedPageSize();
        Task.callInBackground(() -> fetchPage(requestBatch, pageSize)).continueWith(task -> {
            loading = false;
            TemplateFeedContract.FeedListener view = getView();
            // A failed request leaves batchId and end as they were, so the next loadData asks for
            // the same batch again.
            if (task.isFaulted()) {
                if (view != null) {
                    if (items.isEmpty()) {
                        view.showNoNetwork();
                    } else {
                        view.showContent();
                    }
                }
                return null;
            }
            Page page = task.getResult();
            items.addAll(page.items);
            batchId = page.nextBatchId;
            // A page whose entries all fail the dt filter counts as empty, so it also ends paging
            // even when ie is not 1.
            end = page.end || page.items.isEmpty();
            if (view != null) {
                if (items.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showContent();
                    // Hands the view a copy, so later appends to items do not change the list it
                    // holds.
                    view.onListLoaded(new ArrayList<>(items));
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static Page fetchPage(long batchId, int pageSize) {
        return HttpClient.request(HostConfig.getFeedHost() + "feed/v1/getPage", params -> {
            try {
                // 0 for the first page (batchId 0) and 1 for every later page.
                params.put("downOrUp", batchId == 0 ? 0 : 1);
                params.put("pageSize", pageSize);
                params.put("batchId", batchId);
                params.put("dataType", new JSONArray().put(DATA_TYPE_TEMPLATE));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            return Unit.INSTANCE;
        }, reply -> {
            if (!(reply instanceof JSONObject)) {
                throw new IllegalStateException("unreadable template page");
            }
            JSONObject json = (JSONObject) reply;
            Page page = new Page();
            // When the reply has no batchId, the cursor still moves on: batchId 5 becomes 6.
            page.nextBatchId = json.optLong("batchId", batchId + 1);
            // optInt gives 0 for a missing key, so a reply without ie means more pages follow.
            page.end = json.optInt("ie") == 1;
            JSONArray array = json.optJSONArray("items");
            // A reply without an items array gives an empty page, which ends paging.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null || item.optInt("dt") != DATA_TYPE_TEMPLATE) {
                    continue;
                }
                JSONObject classify = item.optJSONObject("classify");
                String group = classify == null ? "" : classify.optString("name");
                // i is the index in the raw array, so skipped entries leave gaps: templates at
                // indexes 0 and 2 get positions 0 and 2.
                page.items.add(new ResourceItem(templateJson(item), i, group, ResourceType.EMOTION));
            }
            return page;
        });
    }

    /** A feed template names its pack templateUrl and its picture staticUrl; a resource item reads zipUrl and previewUrl. */
    private static JSONObject templateJson(JSONObject item) {
        try {
            // Works on a copy made through toString, so the reply object is untouched; a missing
            // source key writes "" under the new key.
            JSONObject json = new JSONObject(item.toString());
            json.put("zipUrl", item.optString("templateUrl"));
            json.put("previewUrl", item.optString("staticUrl"));
            return json;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
