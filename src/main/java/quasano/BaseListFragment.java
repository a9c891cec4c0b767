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
    protected abstract int getEmptyText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.square_list_page, container, false);
        ((TextView) view.findViewById(R.id.square_list_empty)).setText(getEmptyText());
        return view;
    }
}
