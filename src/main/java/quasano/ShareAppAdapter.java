/*
 * Feeds a RecyclerView row of share targets, showing at most maxCount cells and turning the last
 * slot into a "more" cell when the list is longer. Each bound icon carries its ShareAppInfo as a
 * view tag, or a null tag for "more", and one shared click listener reads that tag to call
 * onAppClick or onMoreClick. Icons come from a bundled resource or are resolved from package and
 * launcher class, with the platform's default icon when the lookup fails. The second constructor
 * can build a pulsing scale animation that bindShareItem applies to one specific launcher class
 * and stopAnimation ends.
 */
package quasano;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.socialshare.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.ShareAppViewHolder> {
    private Context context;
    private List<ShareAppInfo> shareApps;
    private LayoutInflater inflater;
    private ShareActionListener listener;

    /**
     * 0 selects the item_share_app layout, where a custom first item shows its divider; any other
     * value selects item_share_app_co.
     */
    private int layoutType = 0;
    /**
     * Caps getItemCount; when more apps exist than this, the slot at maxCount - 1 becomes "more".
     */
    private int maxCount = 5;

    public interface ShareActionListener {
        void onMoreClick();

        void onAppClick(ShareAppInfo info);

    }

    public ShareAppAdapter(Context context, List<ShareAppInfo> shareApps, ShareActionListener listener) {
        this.context = context;
        // Copies into a fresh list so later changes to the caller's list don't reach the adapter;
        // a null list gives an empty row.
        this.shareApps = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        if (shareApps != null) {
            this.shareApps.addAll(shareApps);
        }

    }

    /**
     * Read in bindShareItem; it is only true when set by the second constructor, which then also
     * builds shakeAnimation.
     */
    private boolean shouldAnimate = false;

    public ShareAppAdapter(Context context, List<ShareAppInfo> shareApps, ShareActionListener listener, int type, boolean shouldAnimate) {
        this.context = context;
        this.shareApps = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.layoutType = type;
        if (shareApps != null) {
            this.shareApps.addAll(shareApps);
        }
        this.shouldAnimate = shouldAnimate;
        if (shouldAnimate) {
            startShakeAnimation();
        }
    }

    /**
     * Stored without any range check; getItemCount uses it directly through Math.min.
     */
    public void setMaxCount(int count) {
        maxCount = count;
    }

    @NonNull
    @Override
    public ShareAppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateItem(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAppViewHolder shareAppViewHolder, int i) {
        bindShareItem(shareAppViewHolder, i);
    }

    public ShareAppViewHolder inflateItem(ViewGroup viewGroup, int i) {
        if (layoutType == 0) {
            return new ShareAppViewHolder(inflater.inflate(R.layout.item_share_app, viewGroup, false));
        }
        return new ShareAppViewHolder(inflater.inflate(R.layout.item_share_app_co, viewGroup, false));
    }

    public void bindShareItem(ShareAppViewHolder holder, int p) {
        // Example: 7 apps with maxCount 5 give five cells, positions 0 to 3 are apps and position
        // 4 is "more"; with exactly 5 apps no "more" appears because the size must exceed
        // maxCount.
        if (shareApps.size() > maxCount && p == maxCount - 1) {
            holder.icon.setImageResource(R.drawable.common_icon_more);
            holder.name.setText(R.string.store_more);
            // A null tag is how the click listener recognises the "more" cell; resetting it
            // matters because holders are recycled between positions.
            holder.icon.setTag(null);
        } else {
            ShareAppInfo appInfo = shareApps.get(p);
            // Only position 0 honours hasCustomIcon; at other positions a bundled icon is shown
            // only when customOnly is set.
            if (p == 0 && appInfo.hasCustomIcon()) {
                holder.icon.setImageResource(appInfo.getIconRes());
                holder.name.setText(appInfo.getAppName());
                if (layoutType == 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                if (appInfo.isCustomOnly()) {
                    holder.divider.setVisibility(View.GONE);
                    holder.icon.setImageResource(appInfo.getIconRes());
                    holder.name.setText(appInfo.getAppName());
                } else {
                    holder.divider.setVisibility(View.GONE);
                    try {
                        ComponentName componentName = new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName());
                        // Tries the helper's icon first and falls back to the package manager,
                        // which throws NameNotFoundException when the activity is not installed.
                        Drawable drawable = com.fennomex.camera.lite.utils.IconUtils.loadActivityIcon(context, componentName.getPackageName(), componentName.getClassName());
                        if (drawable == null) {
                            drawable = context.getPackageManager().getActivityIcon(componentName);
                        }
                        holder.icon.setImageDrawable(drawable);
                        holder.name.setText(appInfo.getAppName());
                    } catch (PackageManager.NameNotFoundException ignore) {
                        // A missing activity still gets a cell, with the platform's generic
                        // activity icon and the app name.
                        holder.icon.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
                        holder.name.setText(appInfo.getAppName());
                    }
                }
            }
            holder.icon.setTag(appInfo);
            // Runs only for the item whose launcher class equals this constant and only when
            // shakeAnimation was built; animatingView keeps just the last such icon for
            // stopAnimation.
            if (shouldAnimate && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getLauncherName())) {
                if (shakeAnimation != null) {
                    animatingView = holder.icon;
                    holder.icon.startAnimation(shakeAnimation);
                }
            }
        }
        // One listener instance serves every cell; the tag set above is what tells cells apart.
        holder.icon.setOnClickListener(itemClickListener);

    }

    static class ShareAppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        View divider;

        ShareAppViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.share_app_icon_view);
            name = (TextView) view.findViewById(R.id.share_app_name);
            divider = view.findViewById(R.id.view_line);
        }
    }

    @Override
    public int getItemCount() {
        if (shareApps == null) {
            return 0;
        } else {
            // Example: 3 apps with maxCount 5 give 3 cells.
            return Math.min(shareApps.size(), maxCount);
        }
    }

    private ImageView animatingView;
    private ScaleAnimation shakeAnimation;

    /**
     * Tags that are neither null nor ShareAppInfo are ignored, and with no listener clicks do
     * nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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

    /**
     * Scales from 1.0 to 1.15 about the view centre over 400 ms, reversing each cycle with
     * Integer.MAX_VALUE repeats, so the icon pulses until cancelled.
     */
    private void startShakeAnimation() {
        shakeAnimation = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setDuration(400);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setRepeatCount(Integer.MAX_VALUE);
    }

    /**
     * Clears the animation from the last animated icon and cancels the shared ScaleAnimation;
     * either being null is skipped.
     */
    public void stopAnimation() {
        if (animatingView != null) {
            animatingView.clearAnimation();
        }
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
    }
}
