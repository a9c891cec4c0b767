package quasano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennomex.camera.lite.square.R;

/**
 * A community list page of items {@code T} shown in views {@code V}, for one topic
 * ("selected_id"). The pager hands it its navigator and the square's events; the event
 * {@link #EVENT_TOPIC} (with a Long id) moves the page to another topic.
 */
public abstract class BaseListFragment<T, V> extends Fragment {
    public static final int EVENT_TOPIC = 1;
    protected static final String ARG_SELECTED_ID = "selected_id";

    private FragmentNavigator navigator;
    private boolean lazyLoad;
    private boolean loaded;
    private LoadResult<T> dataSource;

    protected static Bundle topicArgs(long selectedId) {
        Bundle args = new Bundle();
        args.putLong(ARG_SELECTED_ID, selectedId);
        return args;
    }

    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    public FragmentNavigator getNavigator() {
        return navigator;
    }

    public long getSelectedId() {
        Bundle args = getArguments();
        return args == null ? 0L : args.getLong(ARG_SELECTED_ID);
    }

    public void onPageEvent(int code, Object params) {
        onMessage(code, params);
    }

    protected void onMessage(int code, Object params) {
        if (code == EVENT_TOPIC && params instanceof Long && getArguments() != null) {
            getArguments().putLong(ARG_SELECTED_ID, (Long) params);
        }
    }

    /** The text a page without posts shows. */
    protected int getEmptyText() {
        return R.string.list_page_empty;
    }

    /** With lazy load on, the page loads when it is asked to refresh, not when its view is made. */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /** The source the page loads from, made once when the page is created. */
    public LoadResult<T> createDataSource() {
        return null;
    }

    public LoadResult<T> getDataSource() {
        return dataSource;
    }

    public void initPresenter() {
    }

    /** Loads the page's items, then completes the callback. */
    public void loadPage(ListDataLoader.LoadCallback<T> callback) {
        callback.onComplete();
    }

    /** Completes the callback without loading. */
    public void skipLoad(ListDataLoader.LoadCallback<T> callback) {
        callback.onComplete();
    }

    /** Loads the page if forced or not yet loaded, else skips the load. */
    public void refresh(boolean force) {
        ListDataLoader.LoadCallback<T> callback = () -> loaded = true;
        if (force || !loaded) {
            loadPage(callback);
        } else {
            skipLoad(callback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = createDataSource();
        initPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!lazyLoad) {
            refresh(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.square_list_page, container, false);
        ((TextView) view.findViewById(R.id.square_list_empty)).setText(getEmptyText());
        return view;
    }
}
