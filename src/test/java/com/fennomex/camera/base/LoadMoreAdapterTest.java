/*
 * Checks LoadMoreAdapter inside a real RecyclerView. It covers the footer row after the data rows,
 * paging through appendData and replaceData, the footer text for each LoadMoreState, and the
 * load-more and retry listeners. setUp builds a 400x1000 list with a LinearLayoutManager and a
 * WordAdapter whose rows are 100 px high. Listener calls are recorded in calls. Each change is
 * followed by layout(), which redraws the list so that findViewByPosition can reach the new rows.
 */
package com.fennomex.camera.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A load-more list: its footer states, appended and replaced pages, and the next-page request. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    /** A list of words, one text row each. */
    static final class WordAdapter extends LoadMoreAdapter<String> {
        /**
         * Each row is a TextView of fixed 100 px height, so ten rows fill the 1000 px list.
         */
        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
            ((TextView) viewHolder.itemView).setText((String) getItem(position));
        }
    }

    private RecyclerView list;
    private WordAdapter adapter;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WordAdapter();
        // The listeners are Kotlin function types, so each lambda returns Unit.INSTANCE after
        // recording its call.
        adapter.setLoadMoreListener(() -> { calls.add("more"); return Unit.INSTANCE; });
        adapter.setRetryListener(() -> { calls.add("retry"); return Unit.INSTANCE; });
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 1000));
        layout();
    }

    private void layout() {
        // Pending main-looper work runs first. Then an exact 400x1000 measure and layout attach
        // views for the positions now visible.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
    }

    private TextView footerText() {
        // The footer is looked up at the last adapter position, one past the last data row.
        View footer = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        return footer.findViewById(R.id.loading_footer_text);
    }

    private String rowText(int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position)).getText().toString();
    }

    private static List<String> words(String prefix, int count) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            words.add(prefix + i);
        }
        return words;
    }

    @Test
    public void pagesAppendAndReplaceBehindTheFooter() {
        // Three rows plus the footer give 4 items.
        adapter.appendData(words("a", 3), false);
        layout();
        assertEquals(4, adapter.getItemCount());
        // With true, the earlier rows are kept: a0 to a2, then b0 and b1.
        adapter.appendData(words("b", 2), true);
        assertEquals(Arrays.asList("a0", "a1", "a2", "b0", "b1"), adapter.getData());
        layout();
        assertEquals("b1", rowText(4));
        // Position 5, after the five data rows, holds the footer, whose view type is
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, list.getChildViewHolder(list.getLayoutManager().findViewByPosition(5)).getItemViewType());
        // replaceData drops the earlier rows with either flag value. Two e rows plus the footer
        // give 3 items.
        adapter.replaceData(words("e", 2), true);
        layout();
        assertEquals("e0", rowText(0));
        assertEquals(3, list.getLayoutManager().getItemCount());
        adapter.replaceData(words("c", 1), false);
        layout();
        assertEquals(2, adapter.getItemCount());
        assertEquals(Integer.MAX_VALUE, adapter.getItemViewType(1));
        // With false, appendData is expected to drop the existing c0 and keep only d0 and d1. So
        // this flag decides whether earlier rows survive, which the first call on the empty list
        // also fits.
        adapter.appendData(words("d", 2), false);
        assertEquals(Arrays.asList("d0", "d1"), adapter.getData());
    }

    @Test
    public void footerShowsTheStateAndRetriesAfterAnError() {
        adapter.appendData(words("a", 2), false);
        adapter.setLoadState(LoadMoreState.LOADING);
        layout();
        assertEquals(list.getContext().getString(R.string.loading_footer_loading), footerText().getText().toString());
        adapter.setLoadState(LoadMoreState.NET_ERROR);
        layout();
        assertEquals(list.getContext().getString(R.string.loading_footer_net_error), footerText().getText().toString());
        ((View) footerText().getParent()).performClick();
        assertEquals(Arrays.asList("retry"), calls);
        adapter.setLoadState(LoadMoreState.COMPLETE);
        layout();
        assertEquals(list.getContext().getString(R.string.loading_footer_complete), footerText().getText().toString());
    }

    @Test
    public void scrollingToTheFooterAsksForTheNextPageUntilTheEnd() {
        // 30 rows of 100 px plus the footer make 3100 px of content in a 1000 px window.
        adapter.appendData(words("a", 30), false);
        layout();
        // Scrolling 500 px shows rows 5 to 14, well short of the footer, so no page is requested.
        list.scrollBy(0, 500);
        assertEquals(0, calls.size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        layout();
        list.scrollBy(0, 100);
        // Only the first recorded call is checked, because load-more may be requested more than
        // once while the footer stays in view.
        assertEquals(Arrays.asList("more"), calls.subList(0, 1));
        calls.clear();
        // Once the end is reached, scrolling away from the footer and back requests nothing.
        adapter.setEndReached(true);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(0, calls.size());
    }
}
