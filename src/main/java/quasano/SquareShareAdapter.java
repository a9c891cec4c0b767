/*
 * Grid counterpart to the row share adapter: shows share targets in equal-width cells sized from
 * the screen width and column count, capped at maxCount with a "more" cell in the last slot when
 * the list is longer. The style value picks the layout, the "more" icon and whether a bundled icon
 * resource may be used. Each icon's tag holds its ShareAppInfo, or null for "more", and one shared
 * click listener forwards the tag to the listener.
 */
package quasano;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.socialshare.R;

import java.util.ArrayList;
import java.util.List;

public class SquareShareAdapter extends RecyclerView.Adapter<SquareShareAdapter.SquareShareViewHolder> {
    private Context context;
    private List<ShareAppInfo> shareApps;
    private LayoutInflater inflater;
    private SquareShareListener listener;
    /**
     * Pixel width given to every cell, fixed at construction.
     */
    private int itemWidth;

    /**
     * 1 selects the cancel layout, the orange "more" icon and bundled icons; any other value uses
     * the default layout and always resolves icons from the package.
     */
    private int style = 0;
    private int maxCount = 8;

    public interface SquareShareListener {
        void onMoreClick();

        void onAppClick(ShareAppInfo info);
    }

    public SquareShareAdapter(Context context, List<ShareAppInfo> shareApps, int rowCount, SquareShareListener listener, int style) {
        this.context = context;
        this.shareApps = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.style = style;
        // Screen width minus 10 dp on each side, split evenly across rowCount columns; e.g. a 1080
        // px screen where 10 dp is 30 px gives (1080 - 60) / 4 = 255 px for four columns. rowCount
        // must be non-zero.
        int width = (int) (((float) context.getResources().getDisplayMetrics().widthPixels - com.fennomex.camera.lite.utils.DisplayUtils.dpToPx(context, 10.0f) * 2) / rowCount);
        itemWidth = width;
        if (shareApps != null) {
            this.shareApps.addAll(shareApps);
        }
    }


    /**
     * Counts of zero or less are ignored and the previous cap stays.
     */
    public void setMaxCount(int count) {
        if (count > 0) {
            maxCount = count;
        }
    }

    @NonNull
    @Override
    public SquareShareAdapter.SquareShareViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateItem(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull SquareShareAdapter.SquareShareViewHolder shareAppViewHolder, int i) {
        bindShareItem(shareAppViewHolder, i);
    }

    public SquareShareViewHolder inflateItem(ViewGroup viewGroup, int i) {
        if (style == 1) {
            return new SquareShareViewHolder(inflater.inflate(R.layout.square_share_item_view_cancel, viewGroup, false), itemWidth);
        } else {
            return new SquareShareViewHolder(inflater.inflate(R.layout.square_share_item_view, viewGroup, false), itemWidth);
        }
    }

    public void bindShareItem(SquareShareViewHolder holder, int p) {
        // Example: 10 apps with maxCount 8 give positions 0 to 6 as apps and position 7 as "more".
        if (shareApps.size() > maxCount && p == maxCount - 1) {
            if (style == 1) {
                holder.icon.setImageResource(R.drawable.icon_share_more_orange);
            } else {
                holder.icon.setImageResource(R.drawable.share_with_more_icon);
            }
            holder.name.setText(R.string.store_more);
            holder.icon.setTag(null);
        } else {
            ShareAppInfo appInfo = shareApps.get(p);
            // A positive iconRes wins only in style 1; otherwise the icon is resolved from package
            // and launcher class.
            if (style == 1 && appInfo.getIconRes() > 0) {
                holder.icon.setImageResource(appInfo.getIconRes());
            } else {
                try {
                    ComponentName componentName = new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName());
                    Drawable drawable = com.fennomex.camera.lite.utils.IconUtils.loadActivityIcon(context, componentName.getPackageName(), componentName.getClassName());
                    if (drawable == null) {
                        drawable = context.getPackageManager().getActivityIcon(componentName);
                    }
                    holder.icon.setImageDrawable(drawable);
                } catch (PackageManager.NameNotFoundException ignore) {
                    // A failed lookup leaves the cell without an icon, though its name is still
                    // set below.
                    holder.icon.setImageDrawable(null);
                }
            }
            holder.name.setText(appInfo.getAppName());
            // The tag identifies the app for the click listener and overwrites a null left on a
            // recycled "more" cell.
            holder.icon.setTag(appInfo);
        }
        holder.icon.setOnClickListener(itemClickListener);
    }

    static class SquareShareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        SquareShareViewHolder(View view, int width) {
            super(view);
            // Relies on the parent-aware inflate having given the root layout params; overriding
            // their width makes every cell the same size.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
            icon = (ImageView) view.findViewById(R.id.share_app_icon_view);
            name = (TextView) view.findViewById(R.id.share_app_name);
        }
    }

    @Override
    public int getItemCount() {
        if (shareApps == null) {
            return 0;
        } else {
            // Same cap as a minimum: 5 apps with maxCount 8 give 5 cells.
            if (shareApps.size() > maxCount) {
                return maxCount;
            }
            return shareApps.size();
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener was given.
            if (listener == null)
                return;
            Object object = v.getTag();
            if (object == null) {
                // no, for more share app
                listener.onMoreClick();
            } else if (object instanceof ShareAppInfo) {
                ShareAppInfo shareApp = (ShareAppInfo) object;
                listener.onAppClick(shareApp);
            }
        }
    };

}
