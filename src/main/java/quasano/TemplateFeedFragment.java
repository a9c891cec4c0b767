/*
 * Shows template items in a two-column staggered grid, backed by TemplatePresenter and
 * TemplateAdapter. On creation the fragment sets the layout and registers the presenter;
 * onViewCreated then wires the views and requests the first load. Later loads come from adapter
 * load-more, the refresh listener, the reload button and refreshData, and all of them call the
 * same presenter.loadData. The presenter reports back through the FeedListener callbacks, which
 * switch the LoadStateView state or hand the list to the adapter. Item clicks go through
 * ItemClickListener.
 */
package quasano;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belsaren.picku.free.template.TemplateAdapter;
import com.fennomex.camera.base.BaseMvpFragment;

import java.util.List;

import kotlin.Unit;

/**
 * 模板的信息流页面
 */
public final class TemplateFeedFragment extends BaseMvpFragment implements LoadStateView.ReloadListener, TemplateFeedContract.FeedListener {
    /**
     * Created with the fragment and registered in onFragmentCreate, so it exists before the views
     * do.
     */
    private TemplatePresenter presenter = new TemplatePresenter();
    private TemplateAdapter adapter;

    /**
     * Passed to the adapter in setupViews; nothing in this class changes it from -1.
     */
    private int feedType = -1;

    public final TemplatePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onFragmentCreate(Bundle bundle) {
        super.onFragmentCreate(bundle);
        setLayoutId(cn.quasano.photoeditor.R.layout.i0);
        addPresenter(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired before loadData so the adapter and the state view exist when results
        // arrive.
        setupViews();
        presenter.loadData();
    }

    private final void setupViews() {
        View refreshRootView = getView();
        RefreshLayout srl = refreshRootView == null ? null : refreshRootView.findViewById(com.fennomex.camera.lite.R.id.refresh_layout);
        if (srl != null) {
            srl.setColorSchemeColors(ContextCompat.getColor(srl.getContext(), com.camera.menu.R.color.colorPrimary));
            srl.setOnRefreshListener(() -> onRefreshTriggered(TemplateFeedFragment.this));
            // The colours and the listener are set, yet setEnabled(false) leaves the refresh
            // layout disabled from the start.
            srl.setEnabled(false);
        }

        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        View managerRootView = getView();
        RecyclerView recyclerView = managerRootView == null ? null : managerRootView.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        recyclerView.setLayoutManager(manager);
        TemplateAdapter adapter = new TemplateAdapter();
        adapter.setLoadMoreEnabled(true);
        // Load-more asks the presenter for data again. The lambda returns Unit because the adapter
        // expects a Kotlin function.
        adapter.setOnLoadMoreListener(() -> {
            getPresenter().loadData();
            return Unit.INSTANCE;
        });
        adapter.setOnItemClickListener(new ItemClickListener(adapter, this));
        adapter.setFeedType(feedType);
        // Stored in the field before it is attached so onListLoaded can reach it.
        this.adapter = adapter;
        View adapterRootView = getView();
        RecyclerView rv = adapterRootView == null ? null : adapterRootView.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        if (rv != null) {
            rv.setAdapter(this.adapter);
        }
        View stateRootView = getView();
        LoadStateView pl = stateRootView == null ? null : stateRootView.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);
        if (pl != null) pl.setReloadOnclickListener(this);
    }

    /**
     * Static target of the refresh lambda; it calls the same loadData as every other trigger.
     */
    private static final void onRefreshTriggered(TemplateFeedFragment fragment) {
        fragment.getPresenter().loadData();
    }

    @Override
    public void showLoading() {
        View frameview = getView();
        LoadStateView pl = frameview == null ? null : frameview.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);
        if (pl != null) pl.setLayoutState(LoadStateView.LoadState.LOADING);
    }

    @Override
    public void showContent() {
        View frameview = getView();
        LoadStateView pl = frameview == null ? null : frameview.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);
        if (pl != null) pl.setLayoutState(LoadStateView.LoadState.DATA);
    }

    @Override
    public void showEmpty() {
        View srlview = getView();
        RefreshLayout srl = srlview == null ? null : srlview.findViewById(com.fennomex.camera.lite.R.id.refresh_layout);
        // Stops any running refresh indicator before the empty state is shown.
        if (srl != null) srl.setRefreshing(false);

        View layoutview = getView();
        // Asks for a new layout pass on the state view before switching it to EMPTY_NO_TRY.
        layoutview.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view).requestLayout();

        View frameview = getView();
        LoadStateView pl = frameview == null ? null : frameview.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);
        if (pl != null) pl.setLayoutState(LoadStateView.LoadState.EMPTY_NO_TRY);
    }

    @Override
    public void showNoNetwork() {
        View srlview = getView();
        RefreshLayout srl = srlview == null ? null : srlview.findViewById(com.fennomex.camera.lite.R.id.refresh_layout);
        if (srl != null) srl.setRefreshing(false);

        View frameview = getView();
        LoadStateView pl = frameview == null ? null : frameview.findViewById(com.fennomex.camera.lite.R.id.page_load_state_view);

        // In the NO_NET state, the reload click wired in setupViews comes back through
        // onReloadOnclick.
        if (pl != null) pl.setLayoutState(LoadStateView.LoadState.NO_NET);
    }

    public final void refreshData() {
        presenter.loadData();
    }

    @Override
    public void onReloadOnclick() {
        presenter.loadData();
    }

    @Override
    public void onListLoaded(List<ResourceItem> list) {
        TemplateAdapter feedAdapter = adapter;
        // A null adapter means setupViews has not run yet, and the list is dropped.
        if (feedAdapter != null) feedAdapter.setData(list);
    }

    public static final Companion Companion = new Companion();

    /**
     * Has no members and cannot be created outside this class; its one instance is the Companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
