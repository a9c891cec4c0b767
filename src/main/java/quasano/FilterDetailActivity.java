/*
 * Shows one filter group, looked up off the main thread by the id in the launch intent: its title,
 * a horizontal strip of its categories and a three-column grid of the chosen category's filters.
 * Tapping a category swaps the grid's data, and the first category is shown on arrival. Selecting
 * or deselecting a filter changes the grid only for VIP accounts; other users get a toast instead.
 */
package quasano;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import cn.quasano.photoeditor.R;

import com.app.camera.lite.business.filter.FilterDataManager;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterGroup;
import com.fennomex.camera.account.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * One filter group (extra "extra_id"): its categories along the top, the filters of the picked one below. Picking a
 * filter is for VIP members only.
 */
public class FilterDetailActivity extends Activity implements FilterView {
    public static final String EXTRA_ID = "extra_id";

    private TextView titleView;
    private FilterCategoryAdapter categoryAdapter;
    private FilterAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_detail_activity);
        titleView = findViewById(R.id.filter_detail_title);
        RecyclerView categoryList = findViewById(R.id.filter_detail_categories);
        RecyclerView filterList = findViewById(R.id.filter_detail_filters);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setLayoutManager(new GridLayoutManager(this, 3));
        filterAdapter = new FilterAdapter();
        filterAdapter.setListener(this::onFilterSelect);
        filterList.setAdapter(filterAdapter);
        // Without the extra the id is -1, and that value is passed to the lookup as is.
        int id = getIntent().getIntExtra(EXTRA_ID, -1);
        // The continuation runs on the UI thread. If the activity is finishing or the result is
        // null, nothing is shown; this includes a failed background lookup, because a faulted task
        // has no result.
        Task.callInBackground(() -> FilterDataManager.loadFilterGroups(false).get(id))
                .continueWith(task -> {
                    if (!isFinishing() && task.getResult() != null) {
                        showGroup(task.getResult(), categoryList);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void showGroup(FilterGroup group, RecyclerView categoryList) {
        titleView.setText(group.getTitle());
        // Each group gets a new adapter whose click shows the tapped category's filters.
        categoryAdapter = new FilterCategoryAdapter(item -> {
            showFilters(item.getFilters(), group);
            return Unit.INSTANCE;
        });
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setItems(group.getItems());
        // An empty group leaves the filter grid empty.
        if (!group.getItems().isEmpty()) {
            showFilters(group.getItems().get(0).getFilters(), group);
        }
    }

    @Override
    public void showFilters(List<? extends Filter> list, FilterGroup filterGroup) {
        // Copied into a new list so the adapter holds its own list rather than the group's.
        filterAdapter.setData(new ArrayList<>(list));
    }

    private Unit onFilterSelect(Boolean select, Filter filter, Integer position) {
        if (AccountHelper.isVip()) {
            // The adapter sets the selection state of the item at the position its callback
            // reported.
            filterAdapter.setSelected(position, select);
        } else {
            Toast.makeText(this, R.string.filter_vip_only, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
