/*
 * Drives a brush tool. A two-tab bar switches the presenter between HAND and ERASER mode, a seek
 * bar sets the brush size, and a horizontal color list sends the tapped color to the presenter.
 * initViews finds the views and builds the tabs and palette, then resets the presenter and seeds a
 * size of 10, the first palette color and HAND mode. Confirm goes through PanelUtils.runWithHost,
 * cancel goes straight to the presenter, and each presenter call is skipped while it is null.
 */
package quasano;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.utils.DisplayUtils;

import common.widget.tab.TabBar;

import cn.quasano.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class BrushPanel extends BasePanel<BrushCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in setupTabs to the first palette entry, which matches the adapter's initial
     * selectedIndex of 0.
     */
    private int brushColor;
    private TabBar tabBar;
    private RecyclerView colorList;
    BrushColorAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.k_;
    }

    @Override
    public int getContentHeight(View view) {
        return DisplayUtils.dpToPx(view.getContext(), 180.0F);
    }

    /**
     * Returns to the first tab and shows the palette again; the presenter mode is not set here.
     */
    @Override
    public void onReset() {
        tabBar.setCurrentTab(0);
        colorList.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        View confirmView = contentView.findViewById(R.id.i_);
        View cancelView = contentView.findViewById(R.id.alx);
        tabBar = contentView.findViewById(R.id.er);
        SeekBar seekBar = contentView.findViewById(com.camera.menu.R.id.size_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        colorList = contentView.findViewById(R.id.a_i);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Must run before the presenter calls below, because it sets brushColor from the palette.
        setupTabs();
        if (presenter != null) {
            presenter.reset();
            presenter.setSize(10);
            presenter.setColor(brushColor);
            // The seek bar listener is already attached. If the bar was not at 10, this call runs
            // onProgressChanged and replaces the size set above with 10 * range / 100 + 4.
            seekBar.setProgress(10);
            presenter.setMode(BrushMode.Type.HAND);
        }
    }

    /**
     * Progress p gives p * range / 100 + 4, so 0 gives 4. Multiplying before the integer division
     * keeps small progress values from truncating to zero.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int size = progress * SizeConfig.range / 100 + 4;
        if (presenter != null) {
            presenter.setSize(size);
        }
    }

    /**
     * Pairs with onStopTrackingTouch, so each drag is framed by startSizeChange and endSizeChange.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (presenter != null) {
            presenter.startSizeChange();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (presenter != null) {
            presenter.endSizeChange();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_:
                PanelUtils.runWithHost(contentView, this::confirm);
                break;
            case R.id.alx:
                if (presenter != null) {
                    presenter.cancel();
                }
                break;
        }
    }

    private void confirm() {
        if (presenter != null) {
            presenter.confirm();
        }
    }

    @Override
    public void setPanelInfo(PanelHost item) {
        this.panelInfo = item;
    }

    /**
     * Builds both tabs, the palette adapter and the tab listener. It reads the palette from
     * resources and keeps its first color in brushColor, so an empty color array throws here.
     */
    private void setupTabs() {
        ArrayList<TabEntry> entries = new ArrayList<>();
        Resources res = contentView.getContext().getResources();
        entries.add(new TextTabEntry(1, res.getString(com.camera.menu.R.string.edit_brush), 0, 0));
        entries.add(new TextTabEntry(2, res.getString(com.camera.menu.R.string.brush_eraser), 0, 0));
        tabBar.setTabData(entries);
        int[] colors = res.getIntArray(com.camera.menu.R.array.font_txt_color);
        brushColor = colors[0];
        colorAdapter = new BrushColorAdapter();
        // The adapter keeps this presenter reference. Setting a different presenter later does not
        // reach it.
        colorAdapter.setListener(presenter);
        colorAdapter.setColors(colors);
        colorList.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        // Position 0 is the brush tab, which sets HAND mode and shows the palette. Any other
        // position switches to ERASER and hides the palette.
        tabBar.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 0) {
                    if (presenter != null) {
                        presenter.setMode(BrushMode.Type.HAND);
                    }
                    colorList.setVisibility(View.VISIBLE);
                } else {
                    if (presenter != null) {
                        presenter.setMode(BrushMode.Type.ERASER);
                    }
                    colorList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Override
    public void onClose() {
        PanelUtils.closePanel(contentView);
    }

    /**
     * Palette adapter with one view type; it tracks the selected index itself and reports taps
     * through its BrushCallback.
     */
    public static class BrushColorAdapter extends RecyclerView.Adapter {

        private List<Integer> colors;
        /**
         * Starts at 0, so the first color shows as selected before any tap.
         */
        private int selectedIndex;
        private BrushCallback listener;


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindColor((ColorHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createColorHolder(parent, viewType);
        }

        public void setListener(BrushCallback listener) {
            this.listener = listener;
        }

        /**
         * Copies the array into a reused list but does not notify, so a list already on screen
         * needs notifyDataSetChanged from the caller.
         */
        public void setColors(int[] colors) {
            if (this.colors == null) {
                this.colors = new ArrayList<>();
            }
            this.colors.clear();
            for (int v : colors) {
                this.colors.add(v);
            }
        }

        public ColorHolder createColorHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kf, parent, false);
            return new ColorHolder(view);
        }

        public void bindColor(ColorHolder holder, int position) {
            holder.bind(position, colors.get(position));
        }

        @Override
        public int getItemCount() {
            return colors == null ? 0 : colors.size();
        }

        class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView colorView;
            ImageView selectView;
            int color;

            public ColorHolder(View itemView) {
                super(itemView);
                colorView = itemView.findViewById(com.camera.menu.R.id.iv_icon_view);
                selectView = itemView.findViewById(com.camera.menu.R.id.iv_icon_select_view);
                itemView.setOnClickListener(this);
            }

            /**
             * Stores the position in the tag for onClick and the color for reporting; the check
             * view is selected only at selectedIndex.
             */
            public void bind(int position, int color) {
                colorView.setBackgroundColor(color);
                itemView.setTag(position);
                this.color = color;
                selectView.setSelected(selectedIndex == position);
            }

            /**
             * Reads the position back from the tag and rebinds every row so only the new index
             * shows as selected. It then sends this row's color to the listener.
             */
            @Override
            public void onClick(View v) {
                selectedIndex = (int) v.getTag();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.setColor(color);
                }
            }
        }

    }
}
