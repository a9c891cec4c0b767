/*
 * Builds a topic-bound list page in newInstance and supplies its empty-list text; loading and
 * display come from BaseListFragment.
 */
package quasano;

import com.fennomex.camera.lite.square.R;

/**
 * The community's latest posts of one topic.
 */
public class LatestFragment extends BaseListFragment<Object, Object> {

    public static LatestFragment newInstance(long selectedId, FragmentNavigator navigator) {
        LatestFragment page = new LatestFragment();
        // The topic id is carried in the fragment's arguments bundle.
        page.setArguments(topicArgs(selectedId));
        page.setNavigator(navigator);
        return page;
    }

    @Override
    protected int getEmptyText() {
        return R.string.square_latest_empty;
    }
}
