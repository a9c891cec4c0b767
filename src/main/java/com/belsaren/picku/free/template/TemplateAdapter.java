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

import quasano.InfoBean;

/**
 * The tiles of the app-store style home: one tile a promotion, its image over its title; a tap
 * opens the promotion's link.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TileHolder> {
    private final List<InfoBean> data = new ArrayList<>();

    public void setData(List<InfoBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public InfoBean getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appstore_template_item, parent, false);
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        InfoBean item = data.get(position);
        if (item.getImageResId() != 0) {
            holder.image.setImageResource(item.getImageResId());
        } else {
            Glide.with(holder.image).load(item.getImageUrl()).into(holder.image);
        }
        String title = item.getTitle();
        holder.title.setText(title);
        holder.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (ClickUtils.isClickAllowed()) {
                item.open(v.getContext(), "template_page");
            }
        });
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
            image = itemView.findViewById(R.id.iv_template_image);
            title = itemView.findViewById(R.id.tv_template_title);
        }
    }
}
