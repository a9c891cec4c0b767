/*
 * Maps each object in the shared list to one of three view types: the CAMERA tile, found by
 * identity; a Picture; or anything else, such as the ad proxy's ad. Other items get their view
 * holder from the ad proxy, and the camera tile and pictures are inflated with their height set to
 * itemSize. Binding wires clicks to the Listener, applies the state provider, and numbers the
 * selected pictures.
 */
package com.belsaren.picku.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.picku.gallery.R;
import com.belsaren.picku.gallery.model.AdViewProxy;
import com.belsaren.picku.gallery.model.ItemStateProvider;
import com.belsaren.picku.gallery.model.Picture;
import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;

/**
 * The picker's grid: a camera tile (CAMERA), pictures, and whatever the ad proxy put into the list.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A marker object, matched with == only, so no other object can count as the camera tile.
     */
    public static final Object CAMERA = new Object();

    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_OTHER = 2;

    /** What the grid's clicks do. */
    public interface Listener {
        void onCameraClick();

        void onPictureClick(int position, Picture picture);

        void onPictureLongClick(int position, Picture picture);
    }

    private final List<Object> items;
    private final int itemSize;
    private final ItemStateProvider stateProvider;
    private final AdViewProxy adProxy;
    private final Listener listener;
    private List<Picture> selected;

    public GalleryAdapter(List<Object> items, int itemSize, ItemStateProvider stateProvider, AdViewProxy adProxy, Listener listener) {
        this.items = items;
        this.itemSize = itemSize;
        this.stateProvider = stateProvider;
        this.adProxy = adProxy;
        this.listener = listener;
    }

    /** Marks the given pictures with their place in the selection; null shows no marks. */
    public void setSelected(List<Picture> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item == CAMERA) {
            return TYPE_CAMERA;
        }
        return item instanceof Picture ? TYPE_PICTURE : TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_OTHER && adProxy != null) {
            // The position callback passed here does nothing, so the proxy's insert notices have
            // no effect through it.
            return adProxy.createViewHolder(parent, position -> Unit.INSTANCE);
        }
        int layout = viewType == TYPE_CAMERA ? R.layout.gallery_picker_camera : R.layout.gallery_picker_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // The tile's height is fixed to itemSize, the screen width divided by the column count.
        view.getLayoutParams().height = itemSize;
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item == CAMERA) {
            view.setOnClickListener(v -> listener.onCameraClick());
            return;
        }
        if (!(item instanceof Picture)) {
            return;
        }
        Picture picture = (Picture) item;
        ImageView imageView = view.findViewById(R.id.picker_item_image);
        // Decodes the image at tile size and center-crops it to fill the tile.
        Glide.with(imageView).load(picture.path).override(itemSize).centerCrop().into(imageView);
        TextView mark = view.findViewById(R.id.picker_item_mark);
        // The mark shows the picture's 1-based place in the selection: the second picture picked
        // shows "2". Unselected pictures show an empty mark while a selection list is set.
        int index = selected == null ? -1 : selected.indexOf(picture);
        mark.setVisibility(selected == null ? View.GONE : View.VISIBLE);
        mark.setSelected(index >= 0);
        mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
        // A null state provider means visible, enabled and selectable.
        view.setVisibility(stateProvider == null || stateProvider.isVisible() ? View.VISIBLE : View.GONE);
        view.setEnabled(stateProvider == null || stateProvider.isEnabled());
        if (stateProvider != null) {
            stateProvider.bindView(view);
        }
        view.setOnClickListener(v -> {
            if (stateProvider == null || stateProvider.isSelectable()) {
                // The position is read at click time, because an ad inserted after binding can
                // shift items.
                listener.onPictureClick(holder.getAdapterPosition(), picture);
            }
        });
        view.setOnLongClickListener(v -> {
            // A long click always opens the preview, even when the provider blocks selecting, and
            // returning true consumes the event.
            listener.onPictureLongClick(holder.getAdapterPosition(), picture);
            return true;
        });
    }
}
