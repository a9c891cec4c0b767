/*
 * Fills one spiral row from a ResourceItem: the icon, the name, a paid badge, the selection mark
 * and the download overlay. Selection compares the item id's hashCode with the selectId passed in.
 * Progress -1 means the item is not downloading.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;

/** Binds a ResourceItem into a spiral row: thumbnail or "Original", name, badge, selection and progress. */
public final class SpiralViewHolder extends BaseQuickAdapter.BaseViewHolder {
    private final ImageView iconView;
    private final ImageView selectView;
    private final ImageView needBuyTipView;
    private final View obscurationView;
    private final SeekBar downloadProgressBar;
    private final TextView titleView;

    public SpiralViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_icon_view);
        selectView = itemView.findViewById(R.id.iv_icon_select_view);
        needBuyTipView = itemView.findViewById(R.id.iv_need_buy_tip);
        obscurationView = itemView.findViewById(R.id.obscuration_view);
        downloadProgressBar = itemView.findViewById(R.id.sb_download_progress);
        titleView = itemView.findViewById(R.id.tv_name);
    }

    /**
     * A null item leaves the row as it was last bound.
     */
    public final void bind(ResourceItem item, int selectId) {
        if (item == null) {
            return;
        }
        // The item named exactly "Original" shows a local drawable instead of loading a thumbnail.
        if ("Original".equals(item.getName())) {
            iconView.setImageResource(R.drawable.res_original_bg);
        } else {
            ImageLoader.loadImage(iconView, item.getThumbnailUrl(), R.drawable.a_logo_app_placeholder_icon,
                    R.drawable.a_logo_app_placeholder_icon, DiskCacheStrategy.ALL, false, false);
        }
        titleView.setText(item.getName());
        // The badge shows only for paid items. It uses the VIP icon when PayConfig says VIP only,
        // and the try icon otherwise.
        needBuyTipView.setVisibility(item.isFree() ? View.GONE : View.VISIBLE);
        if (!item.isFree()) {
            needBuyTipView.setImageResource(PayConfig.INSTANCE.isVipOnly() ? R.drawable.icon_vip : R.drawable.icon_try);
        }
        // While downloading, the selection mark is cleared even for the selected id, and the
        // overlay and bar show the current percent. For example, progress 0 right after a tap
        // shows an empty bar.
        boolean downloading = item.progress2() != -1;
        selectView.setSelected(!downloading && item.getResourceId().hashCode() == selectId);
        obscurationView.setVisibility(downloading ? View.VISIBLE : View.GONE);
        downloadProgressBar.setVisibility(downloading ? View.VISIBLE : View.GONE);
        // Progress is set only while the bar is visible, so an idle row keeps its old value
        // hidden.
        if (downloading) {
            downloadProgressBar.setProgress(item.progress2());
        }
    }
}
