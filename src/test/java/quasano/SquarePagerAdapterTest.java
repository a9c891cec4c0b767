/*
 * Attaches a SquarePagerAdapter to a ViewPager in a FragmentActivity. It checks that the adapter
 * has no pages until setPageParam supplies an id. After that come two pages, hottest and latest,
 * which receive the id and the navigator. notifyPages then pushes a new id to both pages at once.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fennomex.camera.lite.square.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community pager: its pages for a signed-out user, and events reaching them. */
@RunWith(RobolectricTestRunner.class)
public class SquarePagerAdapterTest {

    @Test
    public void signedOutShowsHottestAndLatestAndPassesEventsOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager hosts fragment pages, so it needs a view id for the fragment manager to place
        // them in. android.R.id.list serves only as that id.
        pager.setId(android.R.id.list);
        // A fixed 1080 by 1600 size lets the pages be measured and laid out.
        activity.setContentView(pager, new ViewGroup.LayoutParams(1080, 1600));
        FragmentNavigator navigator = page -> { };
        SquarePagerAdapter adapter = new SquarePagerAdapter(activity, navigator, activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // No pages exist before setPageParam is called.
        assertEquals(0, adapter.getCount());

        adapter.setPageParam(7L);
        // Idling lets the pager's fragment transactions commit, so the pages are attached and
        // their views created before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertEquals(activity.getString(R.string.square_hottest), adapter.getPageTitle(0));
        assertEquals(activity.getString(R.string.square_latest), adapter.getPageTitle(1));

        BaseListFragment<?, ?> hottest = null;
        BaseListFragment<?, ?> latest = null;
        // Pages are found by class in the fragment manager rather than by pager position.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof TopicFragment) {
                hottest = (BaseListFragment<?, ?>) page;
            } else if (page instanceof LatestFragment) {
                latest = (BaseListFragment<?, ?>) page;
            }
        }
        // The id given to setPageParam (7) reaches the hottest page as its selected id.
        assertEquals(7L, hottest.getSelectedId());
        assertSame(navigator, latest.getNavigator());
        assertEquals(activity.getString(R.string.square_hottest_empty),
                ((TextView) hottest.getView().findViewById(R.id.square_list_empty)).getText().toString());

        // One event updates both pages: each reports 9 afterwards.
        adapter.notifyPages(BaseListFragment.EVENT_TOPIC, 9L);
        assertEquals(9L, hottest.getSelectedId());
        assertEquals(9L, latest.getSelectedId());
        assertTrue(adapter.getItem(1) instanceof LatestFragment);
    }
}
