package quasano;

import java.util.ArrayList;
import java.util.List;

/** One page of a feed: its items and where the feed goes on from. */
public class FeedPage<T> {
    private List<T> items = new ArrayList<>();
    private long currentPage;
    private long batchId;
    private boolean end;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /** A page is valid when it holds at least one item. */
    public boolean isValid() {
        return items != null && !items.isEmpty();
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
