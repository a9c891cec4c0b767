/*
 * Fills a two-column grid with tiles, each an image over a title, from a mixed list of InfoBean
 * promotions and StickerResource templates. setData replaces the adapter's own list and redraws,
 * and onBindViewHolder picks the binding by the item's type. A promotion tile opens the promotion
 * with source "template_page". A template tile passes its current position to the item click
 * listener. Binding the last tile asks for more items when load-more is on and a listener is set.
 * Taps go through only when ClickUtils.isClickAllowed agrees.
 */
package com.belsaren.picku.free.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import quasano.InfoBean;
import quasano.StickerResource;

/**
 * The tiles of a two-column grid, one tile an image over its title: the app-store style home's
 * promotions (a tap opens the promotion's link) and the template feed's templates (a tap goes to the
 * item click listener with the position; binding the last tile asks for more when load-more is on).
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TileHolder> {
    /**
     * The adapter owns this list; setData copies the caller's items into it, so later changes to
     * the caller's list do not show until setData is called again.
     */
    private final List<Object> data = new ArrayList<>();
    private boolean loadMoreEnabled;
    private Function0<Unit> onLoadMoreListener;
    private Function1<Object, ?> onItemClickListener;
    /**
     * Only stored and returned for callers; -1 until setFeedType is called.
     */
    private int feedType = -1;

    public void setData(List<?> list) {
        data.clear();
        // A null list leaves the grid empty.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(Function0<Unit> listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(Function1 listener) {
        this.onItemClickListener = listener;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public int getFeedType() {
        return feedType;
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appstore_template_item, parent, false);
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        Object item = data.get(position);
        if (item instanceof InfoBean) {
            bindPromotion(holder, (InfoBean) item);
        } else if (item instanceof StickerResource) {
            bindTemplate(holder, (StickerResource) item);
        }
        // With 20 items, binding position 19 asks for more; this can happen again each time that
        // last tile is rebound.
        if (loadMoreEnabled && onLoadMoreListener != null && position == data.size() - 1) {
            // Posted so the listener runs after the current bind and layout pass, since
            // RecyclerView does not allow adapter changes while it is binding.
            holder.itemView.post(() -> onLoadMoreListener.invoke());
        }
    }

    private void bindPromotion(TileHolder holder, InfoBean item) {
        if (item.getImageResId() != 0) {
            // Cancels any image load still pending for this recycled view, so it cannot replace
            // the local resource set next.
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(item.getImageResId());
        } else {
            Glide.with(holder.image).load(item.getImageUrl()).into(holder.image);
        }
        setTitle(holder, item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (ClickUtils.isClickAllowed()) {
                item.open(v.getContext(), "template_page");
            }
        });
    }

    private void bindTemplate(TileHolder holder, StickerResource item) {
        Glide.with(holder.image).load(item.getThumbnailUrl()).into(holder.image);
        setTitle(holder, item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it stays right after items are
            // inserted or removed; it is NO_POSITION while the tile is being removed.
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION && ClickUtils.isClickAllowed()) {
                onItemClickListener.invoke(position);
            }
        });
    }

    private static void setTitle(TileHolder holder, String title) {
        holder.title.setText(title);
        // The title is hidden when it is null or empty.
        holder.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        TileHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per holder and reused on every bind.
            image = itemView.findViewById(R.id.iv_template_image);
            title = itemView.findViewById(R.id.tv_template_title);
        }
    }
}
