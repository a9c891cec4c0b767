package com.fennomex.camera.lite.feedpage;

import androidx.fragment.app.Fragment;

import java.util.List;

import quasano.FeedItem;
import quasano.FeedLoadListener;
import quasano.FeedRepository;

/**
 * The home feed page: its rows come from its FeedRepository.
 */
public class FeedFragment extends Fragment {
    private final FeedRepository repository = new FeedRepository(this);

    /** Loads the first page: with refresh from the server, else the cached page while it is fresh. */
    public void loadFeedList(boolean refresh, FeedLoadListener listener) {
        repository.loadFeed(!refresh, listener);
    }

    /** Loads the next page. */
    public void refreshFeedList(FeedLoadListener listener) {
        repository.refreshFeed(listener);
    }

    /** The rows loaded so far, the title first. */
    public List<FeedItem> getFeedItems() {
        return repository.getItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        repository.release();
    }
}
