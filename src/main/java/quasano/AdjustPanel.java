/*
 * Shows a horizontal menu of adjustment items above an AdjustView slider and keeps both in step
 * with the presenter's AdjustParams2. Selecting an item, by a tap or by the default choice in
 * refreshItems, builds an AdjustRequest with that item's range and current value and hands it to
 * AdjustController. Moving the slider comes back through onValueChanged, which writes the value
 * into the matching params field and calls applyParams. The menu adapter lives as long as the
 * panel. The RecyclerView and controller are rebuilt in initViews and dropped in onReset, so
 * initViews must run before any item or slider callback.
 */
package quasano;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.utils.DisplayUtils;

import cn.quasano.photoeditor.R;

import java.util.HashMap;
import java.util.Map;

public class AdjustPanel extends BasePanel<AdjustCallback> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ItemFactory host;
    private AdjustController adjustController;
    private MenuAdapter menuAdapter;
    /**
     * A child found as a key here is skipped by refreshItems; the constructor creates it empty.
     */
    private Map<PanelHost, ItemStyle> itemViews;
    private SubMenuListener itemListener = this::onItemSelected;
    private TextView titleView;

    /**
     * Creates the adapter and wires its tap listener once; every later initViews reuses this same
     * adapter.
     */
    public AdjustPanel(ItemFactory host) {
        this.host = host;
        menuAdapter = new MenuAdapter();
        menuAdapter.setListener(itemListener);
        itemViews = new HashMap<>();
    }

    /**
     * Pushes the tapped item's range and stored value to the slider; nothing changes while no
     * presenter is set.
     */
    private void onItemSelected(MenuItem item) {
        if (presenter != null) {
            applyValues(presenter.getParams(), item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fk;
    }

    @Override
    public int getContentHeight(View view) {
        return DisplayUtils.dpToPx(view.getContext(), 198.0F);
    }

    /**
     * Only updates the title. The item list is built from panelInfo in initViews, so calling this
     * later does not change the menu.
     */
    @Override
    public void setPanelInfo(PanelHost item) {
        this.panelInfo = item;
        if (this.panelInfo != null && titleView != null) {
            titleView.setText(this.panelInfo.title);
        }
    }

    /**
     * Detaches menuAdapter by swapping in an empty adapter, then drops the view and controller.
     * Until initViews runs again, scrollToView and applyValues would dereference null.
     */
    @Override
    public void onReset() {
        recyclerView.setAdapter(new EmptyAdapter());
        recyclerView = null;
        adjustController = null;
    }

    @Override
    public void initViews() {
        View confirmView = contentView.findViewById(R.id.i_);
        View cancelView = contentView.findViewById(R.id.alx);
        titleView = contentView.findViewById(com.camera.menu.R.id.tv_name_view);
        AdjustView adjustView = contentView.findViewById(R.id.c0);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.eo);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adjustController = new AdjustController(adjustView);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setScrollListener(this::scrollToView);
        // Keeps repeated initViews calls on the same RecyclerView from stacking a second padding
        // decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // Pads the first item on the left and the last on the right by half the screen
                    // width minus 35dp. For example, 1080px wide at density 3 gives 540 - 105 =
                    // 435px, which lets the end items scroll toward the center.
                    int bigSpacing = (int) (DisplayUtils.getScreenWidth(parent.getContext()) / 2.0F - DisplayUtils.dpToPx(parent.getContext(), 35.0F));
                    if (position == 0) {
                        outRect.left = bigSpacing;
                    } else if (parent.getAdapter() != null && (position + 1) == parent.getAdapter().getItemCount()) {
                        outRect.right = bigSpacing;
                    }
                }
            });
        }
        // refreshItems reads the presenter's params after this reset, so the first item's slider
        // starts from them.
        adjustController.setOnValueChangeListener(this::onValueChanged);
        if (presenter != null) {
            presenter.reset();
        }
        refreshItems();
        if (panelInfo != null && titleView != null) {
            titleView.setText(panelInfo.title);
        }
    }

    /**
     * Scrolls by the gap between the view's center and half the screen width. For example, left
     * 600, width 140 and screen 1080 give 600 + 70 - 540 = 130px to the right.
     */
    private void scrollToView(View view) {
        int screenWidth = (int) (DisplayUtils.getScreenWidth(view.getContext()) / 2.0F);
        int smoothDistance = view.getLeft() + view.getWidth() / 2 - screenWidth;
        recyclerView.smoothScrollBy(smoothDistance, 0);
    }

    /**
     * Rounds the slider position half up for the badge, so 2.6 becomes 3 and 2.4 becomes 2, then
     * stores the value. The null return satisfies VoidResult.
     */
    private VoidResult onValueChanged(Integer index, Float value, Float pos) {
        menuAdapter.setPendingSelection((int) (pos + 0.5f));
        applyValue(index, value);
        return null;
    }

    /**
     * -1 is the adapter's value for no badge.
     */
    private void clearSelection() {
        menuAdapter.setPendingSelection(-1);
    }

    /**
     * The index must match the itemIndex values set in applyValues. An index outside 0..5 leaves
     * params unchanged but still calls applyParams.
     */
    private void applyValue(int index, float value) {
        if (presenter == null) {
            return;
        }
        AdjustParams2 params = presenter.getParams();
        switch (index) {
            case 0:
                params.exposure = value;
                break;
            case 1:
                params.contrast = value;
                break;
            case 2:
                params.highlights = value;
                break;
            case 3:
                params.saturation = value;
                break;
            case 4:
                params.vignette = value;
                break;
            case 5:
                params.temperature = value;
                break;
        }
        presenter.applyParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_:
                // Confirm runs through PanelUtils.runWithHost with the content view, and the badge
                // is cleared in both branches.
                PanelUtils.runWithHost(contentView, this::confirm);
                clearSelection();
                break;
            case R.id.alx:
                if (presenter != null) {
                    presenter.cancel();
                }
                clearSelection();
                break;
        }
    }

    private void confirm() {
        if (presenter != null) {
            presenter.confirm();
        }
    }

    /**
     * Rebuilds the menu from panelInfo.children, skipping keys in itemViews and any child for
     * which createItem returns null. Because clear() also forgets the selected item, selectDefault
     * then picks the first added item, and that item's range and value are pushed to the slider.
     */
    private void refreshItems() {
        menuAdapter.clear();
        if (panelInfo == null || panelInfo.children == null) {
            return;
        }
        for (PanelHost item : panelInfo.children) {
            if (itemViews.containsKey(item)) {
                continue;
            }
            MenuItem view = host.createItem(item);
            if (view != null) {
                view.setStyle(host.styleFor(item));
                view.setData(item);
                menuAdapter.addItem(view);
            }
        }
        MenuItem first = menuAdapter.selectDefault();
        menuAdapter.notifyDataSetChanged();
        if (presenter != null) {
            applyValues(presenter.getParams(), first);
        }
    }

    /**
     * Maps the item's type code to a slider index, range, default and current params value. For
     * example, 10202 gives index 1 and range 0 to 2 with default 1, plus the stored contrast.
     * Unknown codes return before the controller is touched.
     */
    private void applyValues(AdjustParams2 params, MenuItem item) {
        if (item == null) {
            return;
        }
        PanelHost panelHost = item.getData();
        AdjustRequest request = new AdjustRequest();
        int itemIndex = -1;
        switch (panelHost.type) {
            case 10201:
                itemIndex = 0;
                request.setMin(-0.5f);
                request.setMax(0.5f);
                request.setDefault(0.0f);
                request.setValue(params.exposure);
                break;
            case 10202:
                itemIndex = 1;
                request.setMin(0f);
                request.setMax(2f);
                request.setDefault(1.0f);
                request.setValue(params.contrast);
                break;
            case 10203:
                itemIndex = 2;
                request.setMin(-2f);
                request.setMax(2f);
                request.setDefault(0.0f);
                request.setValue(params.highlights);
                break;
            case 10204:
                itemIndex = 3;
                request.setMin(0f);
                request.setMax(2f);
                request.setDefault(1.0f);
                request.setValue(params.saturation);
                break;
            case 10205:
                itemIndex = 4;
                request.setMin(0f);
                request.setMax(1f);
                request.setDefault(0.0f);
                request.setValue(params.vignette);
                break;
            case 10206:
                itemIndex = 5;
                request.setMin(1000f);
                request.setMax(9000f);
                request.setDefault(5000.0f);
                request.setValue(params.temperature);
                break;
        }
        if (itemIndex < 0) {
            return;
        }
        request.setType(itemIndex);
        adjustController.apply(request);
    }
}
