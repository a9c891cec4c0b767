package com.fennomex.camera.lite.feedpage;

import androidx.fragment.app.Fragment;

import com.belsaren.picku.free.square.bean.Artifact;
import com.belsaren.picku.materialugc.bean.MaterialBean;
import com.fennomex.camera.lite.ad.FeedAdController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import quasano.FeedItem;
import quasano.FeedLoadListener;
import quasano.FeedRepository;

/**
 * The home feed page: its rows come from its FeedRepository.
 */
public class FeedFragment extends Fragment {
    private final FeedRepository repository = new FeedRepository(this);
    private final FeedAdController adController = new FeedAdController();
    private final Set<Object> likedArtifacts = new HashSet<>();
    private final Set<String> likedMaterials = new HashSet<>();
    private boolean loading;

    public FeedAdController getAdController() {
        return adController;
    }

    public void setArtifactLiked(Artifact artifact, boolean isLiked) {
        if (isLiked) likedArtifacts.add(artifact); else likedArtifacts.remove(artifact);
    }

    public void setMaterialLiked(MaterialBean bean, boolean isLiked) {
        if (isLiked) likedMaterials.add(bean.getId()); else likedMaterials.remove(bean.getId());
    }

    /** A work's menu: this build's feed has no entries for it. */
    public void showArtifactMenu(Artifact artifact) {
    }

    /** A material's menu: this build's feed has no entries for it. */
    public void showMaterialMenu(MaterialBean bean) {
    }

    /** Reloads the first page from the server. */
    public void refreshFeedPage() {
        loadFeedList(true, (items, errorState, hasMore) -> setLoading(false));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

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
