package quasano;

import java.util.List;

/**
 * What the template feed page shows for its presenter.
 */
public interface TemplateFeedContract {

    interface FeedListener {
        void showLoading();

        void showContent();

        void showEmpty();

        void showNoNetwork();

        void onListLoaded(List<ResourceItem> list);
    }
}
