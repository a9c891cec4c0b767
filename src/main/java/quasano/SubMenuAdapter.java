/*
 * Binds a list of menu entries to fixed-width row cells, each showing the entry's icon and title,
 * and passes a tap to the registered listener. setItems copies the entries into the adapter's own
 * list and refreshes every row. onCreateViewHolder forces each cell to the width given at
 * construction, and onBindViewHolder fills a holder and attaches a click handler tied to that
 * position's entry.
 */
package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter of a menu panel's sticker row: its entries, each itemWidth pixels wide; a tap goes to the listener. */
public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.ItemHolder> {
    private final int itemWidth;
    /**
     * The adapter keeps its own copy of the entries, so changing the list passed to setItems
     * afterwards does not change what is shown.
     */
    private final List<MenuItem> items = new ArrayList<>();
    private SubMenuListener listener;

    public SubMenuAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setListener(SubMenuListener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends MenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kd, parent, false);
        // Overrides the inflated layout's width, so every cell is exactly itemWidth pixels
        // whatever the parent would give it.
        view.getLayoutParams().width = itemWidth;
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MenuItem item = items.get(position);
        holder.iconView.setImageResource(item.getData().iconRes);
        holder.nameView.setText(item.getData().title);
        // The listener is read when the tap happens, so one set after binding still receives it;
        // with no listener the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubMenuSelect(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        ItemHolder(View view) {
            super(view);
            iconView = view.findViewById(com.camera.menu.R.id.iv_icon_view);
            nameView = view.findViewById(com.camera.menu.R.id.tv_name_view);
        }
    }
}
