/*
 * Lists MenuItem entries in a single-type RecyclerView. It tracks one selected item and its
 * position, plus a pending number that replaces the selected item's icon with a text badge. Taps
 * arrive in ItemHolder.onClick, which updates the selection, notifies the SubMenuListener, asks
 * the CenterScrollListener to center the view and posts a full rebind. addItem and clear do not
 * notify, so callers fill the list, then call selectDefault and notifyDataSetChanged themselves.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.utils.DisplayUtils;

import cn.quasano.photoeditor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0 and changes through taps, selectDefault and resetSelection.
     */
    private int selectedPosition;
    /**
     * -1 means no badge; a value of 0 or more is shown as text on the selected row.
     */
    private int pendingSelection = -1;
    private List<MenuItem> items = new ArrayList<>();
    private MenuItem selectedItem;
    private SubMenuListener listener;
    private CenterScrollListener scrollListener;
    /**
     * Gets each holder's icon view once, added as holders are created.
     */
    private ArrayList<View> boundViews = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kd, parent, false);
        return new ItemHolder(view, this);
    }

    /**
     * Only the holder bound at selectedPosition is given the pending value; other holders keep the
     * count they were last given.
     */
    public void bindItem(ItemHolder holder, int position) {
        MenuItem item = items.get(position);
        if (position == selectedPosition) {
            holder.setBadgeCount(pendingSelection);
        }
        holder.bind(item, position);
    }

    /**
     * Rebinds all rows so the badge appears or disappears at once.
     */
    public void setPendingSelection(int pendingSelection) {
        this.pendingSelection = pendingSelection;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SubMenuListener listener) {
        this.listener = listener;
    }


    /**
     * Empties the list and forgets the selected item without unmarking it, and leaves
     * selectedPosition unchanged. It does not notify.
     */
    public void clear() {
        items.clear();
        selectedItem = null;
    }

    /**
     * Unlike clear, this unmarks the item and returns selectedPosition to 0, then rebinds.
     */
    public void resetSelection() {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            selectedItem = null;
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Keeps an existing selection; otherwise marks the first item at position 0. Returns null for
     * an empty list.
     */
    public MenuItem selectDefault() {
        if (items == null || items.size() == 0) {
            return null;
        }
        if (selectedItem != null) {
            return selectedItem;
        }
        selectedPosition = 0;
        selectedItem = items.get(0);
        selectedItem.setSelected(true);
        return selectedItem;
    }

    public void setScrollListener(CenterScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView nameView;
        private TextView badgeView;
        /**
         * The holder reaches its adapter weakly and ignores taps once the adapter is gone.
         */
        private WeakReference<MenuAdapter> owner;
        private int badgeCount = -1;

        ItemHolder(View view, MenuAdapter adapter) {
            super(view);
            owner = new WeakReference<>(adapter);
            iconView = view.findViewById(com.camera.menu.R.id.iv_icon_view);
            nameView = view.findViewById(com.camera.menu.R.id.tv_name_view);
            badgeView = view.findViewById(R.id.b0m);
            view.setOnClickListener(this);
            if (!adapter.boundViews.contains(iconView)) {
                adapter.boundViews.add(iconView);
            }
        }

        /**
         * The badge replaces the icon only when the count is 0 or more and the item is selected.
         * Selected items also get 6dp elevation and the selected background. The item and its
         * position go into tags for onClick.
         */
        void bind(MenuItem item, int position) {
            iconView.setImageResource(item.getData().iconRes);
            if (badgeCount >= 0 && item.isSelected()) {
                iconView.setVisibility(View.GONE);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(badgeCount));
            } else {
                iconView.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.GONE);
            }
            if (item.isSelected()) {
                iconView.setElevation(DisplayUtils.dpToPx(iconView.getContext(), 6.0F));
                iconView.setBackgroundResource(R.drawable.or);
            } else {
                iconView.setElevation(0);
                iconView.setBackgroundResource(R.drawable.oq);
            }
            nameView.setText(item.getData().title);
            nameView.setSelected(item.isSelected());
            itemView.setTag(item);
            itemView.setTag(com.camera.menu.R.id.view_tag, position);
        }

        void setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
        }

        /**
         * Moving to a different position clears the badge first. The new item is marked selected
         * only while a listener is set. The view is then centered, and the full rebind is posted
         * so it runs after this click finishes.
         */
        @Override
        public void onClick(View v) {
            MenuAdapter adapter = owner.get();
            if (adapter == null) {
                return;
            }
            int position = (int) v.getTag(com.camera.menu.R.id.view_tag);
            if (adapter.selectedPosition != position) {
                adapter.setPendingSelection(-1);
                adapter.selectedPosition = position;
            }
            if (adapter.selectedItem != null) {
                adapter.selectedItem.setSelected(false);
            }
            MenuItem item = (MenuItem) v.getTag();
            if (adapter.listener != null) {
                adapter.selectedItem = item;
                adapter.selectedItem.setSelected(true);
                adapter.listener.onSubMenuSelect(item);
            }
            if (adapter.scrollListener != null) {
                adapter.scrollListener.scrollToCenter(v);
            }
            v.post(adapter::notifyDataSetChanged);
        }
    }

    /**
     * Receives the tapped item view so the host can scroll it to the center.
     */
    public interface CenterScrollListener {

        void scrollToCenter(View view);

    }


}
