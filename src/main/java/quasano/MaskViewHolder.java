/*
 * Binds one resource item into the mask cell: a thumbnail, a paid badge, a selection frame and a
 * download overlay. An item named "Gallery" is shown as an add button on its own background
 * instead. The adapter creates this holder for the MASK display type and calls bind with the
 * shared selected id. Unlike the effect cell, it has no title and no unlock hint.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class MaskViewHolder extends BaseQuickAdapter.BaseViewHolder {
    private ImageView nameView;
    private ImageView selectView;
    private ImageView needBuyTipView;
    private View obscurationView;
    private SeekBar downloadProgressBar;

    public MaskViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.iv_icon_view);
        selectView = itemView.findViewById(R.id.iv_icon_select_view);
        needBuyTipView = itemView.findViewById(R.id.iv_need_buy_tip);
        obscurationView = itemView.findViewById(R.id.obscuration_view);
        downloadProgressBar = itemView.findViewById(R.id.sb_download_progress);
    }

    /**
     * A null item returns without touching any view, so the holder keeps whatever it showed last.
     */
    public final void bind(ResourceItem item, int selectId) {
        if (item == null) {
            return;
        }

        // Gallery gets the add icon on its own background. The badge, selection and progress views
        // are cleared in this branch.
        if (Intrinsics.areEqual((Object) item.getName(), (Object) "Gallery")) {
            nameView.setImageResource(R.drawable.common_icon_add);
            nameView.setBackground(ContextCompat.getDrawable(nameView.getContext(),
                    cn.quasano.photoeditor.R.drawable.bg_gallery_icon));
            needBuyTipView.setVisibility(View.GONE);
            selectView.setSelected(false);
            obscurationView.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
        } else {
            DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
            ImageLoader.loadImage(nameView, item.getThumbnailUrl(), R.drawable.a_logo_app_placeholder_icon,
                    R.drawable.a_logo_app_placeholder_icon, strategy, false, false, 96, null);
            // The background is reset for every non-Gallery item because a Gallery bind on this
            // same holder sets its own background, which would otherwise remain.
            nameView.setBackground(ContextCompat.getDrawable(nameView.getContext(),
                    com.wx.widget.R.color.ksw_md_solid_normal));

            needBuyTipView.setVisibility(View.GONE);
            if (!item.isFree()) {
                needBuyTipView.setVisibility(View.VISIBLE);
                // A paid item shows the VIP icon when PayConfig reports VIP-only and the try icon
                // otherwise; free items keep the badge hidden.
                needBuyTipView.setImageResource(PayConfig.INSTANCE.isVipOnly() ? R.drawable.icon_vip : R.drawable.icon_try);
            }

            // An item is in use when the hash code of its string resource id equals selectId. For
            // example, id "7" hashes to 55, so it is in use when selectId is 55.
            boolean isInUse = item.getResourceId().hashCode() == selectId;
            selectView.setSelected(isInUse);

            // A progress other than -1 means the resource is still downloading
            obscurationView.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.GONE);
            if (item.progress2() != -1) {
                // An active download overrides selection: the highlight is cleared while the
                // overlay and bar are visible.
                selectView.setSelected(false);
                obscurationView.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setProgress(item.progress2());
            }
        }
    }
}
