/*
 * A BaseListFragment page for one topic. newInstance puts the topic id into its arguments and
 * attaches the navigator; the page supplies its own empty-state text.
 */
package quasano;

import com.fennomex.camera.lite.square.R;

/**
 * The community's hottest posts of one topic.
 */
public class TopicFragment extends BaseListFragment<Object, Object> {

    public static TopicFragment newInstance(long selectedId, FragmentNavigator navigator) {
        TopicFragment page = new TopicFragment();
        page.setArguments(topicArgs(selectedId));
        page.setNavigator(navigator);
        return page;
    }

    @Override
    protected int getEmptyText() {
        return R.string.square_hottest_empty;
    }
}
