/*
 * Shows the filter groups in a two-column grid and opens a group's detail screen when one is
 * tapped. The presenter is attached once the list exists, told the page is visible on each resume
 * and detached on destroy. It sends groups back through showFilterGroups, which replaces the
 * adapter's data.
 */
package quasano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.camera.lite.business.filter.FilterGroup;

import java.util.List;

import kotlin.Unit;

/** The filter groups; a group opens its detail screen. */
public class FilterCategoryListFragment extends Fragment implements FilterGroupView {
    private final FilterCategoryListPresenter presenter = new FilterCategoryListPresenter();
    private final CategoryAdapter adapter = new CategoryAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.filter_group_list_fragment, container, false);
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 2));
        // The tapped item's id is handed to ActivityLauncher together with the host activity,
        // which opens the detail screen.
        adapter.setListener(id -> {
            ActivityLauncher.launch(requireActivity(), id);
            return Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        // Attached only after the adapter is set, so any groups the presenter delivers have a list
        // to go to.
        presenter.attachView(this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onVisibilityChanged(true);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showFilterGroups(List<FilterGroup> list) {
        adapter.setData(list);
    }
}
