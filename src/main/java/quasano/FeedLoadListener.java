package quasano;

import java.util.List;

/**
 * Told when a feed load ends: the rows, the error (null on success) and a flag whose meaning the
 * call gives (repeat, or has more).
 */
public interface FeedLoadListener {
    void onFinish(List<FeedItem> items, FeedErrorState errorState, boolean flag);
}
