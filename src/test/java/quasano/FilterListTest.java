/*
 * Exercises the filter group list fragment, FilterDetailActivity and their presenter against
 * shipped or served filter data. Loading is asynchronous, so waitFor idles the main looper and
 * sleeps until a condition holds, and layout sizes each RecyclerView so its view holders can be
 * found by position. The first test follows a tap on a group into the detail screen by taking the
 * started Intent and building the activity from it by hand; the other tests open that screen
 * directly with an extra_id.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.app.camera.lite.business.filter.FilterDataManager;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The filter groups list, a group's detail screen, and the VIP lock on picking a filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterListTest {

    /** ClickUtils keeps its last click across tests, whose clocks restart: each test starts clear. */
    @Before
    public void allowClicks() throws Exception {
        // Half of Long.MIN_VALUE lies far in the past, yet a current time minus it still fits in a
        // long, whereas subtracting Long.MIN_VALUE itself would overflow.
        java.lang.reflect.Field last = com.fennomex.camera.lite.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }


    /**
     * Gives up after 100 rounds of 50 ms, about 5 seconds, without failing, so the assertion that
     * follows reports a timeout. The last idle runs any work posted when the condition became
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list is sized 1080x1920, so it binds rows and findViewHolderForAdapterPosition can
     * return them.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static FilterDetailActivity openDetail(Intent intent) throws InterruptedException {
        // The activity is built from the given intent, and the method waits only until at least
        // one filter appears before laying the list out.
        FilterDetailActivity detail = Robolectric.buildActivity(FilterDetailActivity.class, intent).setup().get();
        RecyclerView filters = detail.findViewById(R.id.filter_detail_filters);
        waitFor(() -> filters.getAdapter().getItemCount() > 0);
        layout(filters);
        return detail;
    }

    @Test
    public void groupsLoadAndACategoryOpensItsDetail() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FilterCategoryListFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.filter_group_list);
        // The three groups arrive asynchronously from the presenter.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list);

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Landscape", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // Position 1 is the group with id 2 and two filters, and that id is the extra the click is
        // expected to start the detail screen with.
        assertEquals("2 filters", ((TextView) second.findViewById(R.id.b04)).getText().toString());
        second.performClick();

        // Robolectric records the started Intent but does not launch its activity, so openDetail
        // builds the activity from that Intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("extra_id", -1));

        FilterDetailActivity detail = openDetail(started);
        assertEquals("Landscape", ((TextView) detail.findViewById(R.id.filter_detail_title)).getText().toString());
        RecyclerView filters = detail.findViewById(R.id.filter_detail_filters);
        assertEquals(2, filters.getAdapter().getItemCount());
        assertEquals("Sky", ((TextView) filters.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aCategoryOfTheGroupShowsItsFilters() throws InterruptedException {
        FilterDetailActivity detail = openDetail(new Intent().putExtra("extra_id", 1));
        RecyclerView categories = layout(detail.findViewById(R.id.filter_detail_categories));
        RecyclerView filters = detail.findViewById(R.id.filter_detail_filters);
        // Group 1 shows all three of its filters before any category is chosen.
        assertEquals(3, filters.getAdapter().getItemCount());

        View cool = categories.findViewHolderForAdapterPosition(1).itemView;
        // The title carries the category's filter count in parentheses, and choosing that category
        // narrows the list to those 2 filters.
        assertEquals("Cool(2)", ((TextView) cool.findViewById(R.id.tv_title)).getText().toString());
        cool.findViewById(R.id.zv).performClick();
        assertEquals(2, filters.getAdapter().getItemCount());
    }

    @Test
    public void vipOnlyFilterStaysLockedForAUserWhoIsNotVip() throws InterruptedException {
        FilterDetailActivity detail = openDetail(new Intent().putExtra("extra_id", 1));
        RecyclerView filters = detail.findViewById(R.id.filter_detail_filters);
        View select = filters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.x_);

        // Clicking the first filter's select view must leave it unselected, keep the item's
        // selected field at 0 and show the VIP-only toast.
        select.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(select.isSelected());
        assertEquals(0, ((FilterAdapter) filters.getAdapter()).getItem(0).selected);
        assertEquals(detail.getString(R.string.filter_vip_only), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShippedListIsReadWhenNothingIsCached() throws Exception {
        // The map's values are copied into a list so the groups can be read by position.
        List<FilterGroup> groups = new ArrayList<>(FilterDataManager.loadFilterGroups(false).values());
        assertEquals(3, groups.size());
        assertEquals(5, groups.get(0).getCount());
        Filter first = groups.get(0).getItems().get(0).getFilters().get(0);
        assertEquals("Peach", first.title);
    }

    @Test
    public void anUnreachableFilterHostGivesAnEmptyList() throws InterruptedException {
        List<List<FilterGroup>> shown = new ArrayList<>();
        FilterCategoryListPresenter presenter = new FilterCategoryListPresenter();
        // A method reference can stand for FilterGroupView because it has one abstract method,
        // which receives the group list; each delivery is added to shown.
        presenter.attachView((FilterGroupView) shown::add);
        presenter.loadCategoryData(true);
        waitFor(() -> !shown.isEmpty());
        // Guards against a timed-out wait, so an empty shown fails here with a clear null rather
        // than an index exception on the next line.
        assertNotNull(shown.isEmpty() ? null : shown.get(0));
        assertTrue(shown.get(0).isEmpty());
    }
}
