/*
 * Binds one resource item into the effect cell. The cell has a thumbnail, a title, a paid badge,
 * an unlock hint, a selection highlight and a download overlay. The adapter creates this holder
 * for the EFFECTS display type and calls bind with its shared selected id on every rebind. The
 * item named "Original" gets a local drawable instead of a loaded thumbnail, and its highlight
 * goes on the icon itself rather than on the selection frame.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter;
import com.fennomex.camera.lite.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class EffectViewHolder extends BaseQuickAdapter.BaseViewHolder {
    private ImageView nameView;
    private ImageView selectView;
    private ImageView needBuyTipView;
    private LinearLayout unLockView;
    private View obscurationView;
    private SeekBar downloadProgressBar;
    private TextView titleView;

    /**
     * Looks up every child view once, so bind only sets state and does no searching.
     */
    public EffectViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.iv_icon_view);
        selectView = itemView.findViewById(R.id.iv_icon_select_view);
        needBuyTipView = itemView.findViewById(R.id.iv_need_buy_tip);
        unLockView = itemView.findViewById(R.id.ll_unlock);
        obscurationView = itemView.findViewById(R.id.obscuration_view);
        downloadProgressBar = itemView.findViewById(R.id.sb_download_progress);
        titleView = itemView.findViewById(cn.quasano.photoeditor.R.id.tv_name);
    }

    /**
     * Sets each view's state explicitly on every call, so nothing from an item this holder showed
     * earlier carries over. A null item returns early and leaves the views as they were.
     */
    public final void bind(ResourceItem data, int selectId) {
        if (data == null) {
            return;
        }

        if (Intrinsics.areEqual((Object) data.getName(), (Object) "Original")) {
            // The tag is cleared before the local drawable is set. Other items load their
            // thumbnail through ImageLoader with DiskCacheStrategy.ALL and a placeholder.
            nameView.setTag(null);
            nameView.setImageResource(R.drawable.res_original_bg);
        } else {
            DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
            ImageLoader.loadImage(nameView, data.getThumbnailUrl(), R.drawable.a_logo_app_placeholder_icon,
                    R.drawable.a_logo_app_placeholder_icon, strategy, false, false, 96, null);
        }
        titleView.setText(data.getName());

        needBuyTipView.setVisibility(View.GONE);
        if (!data.isFree()) {
            needBuyTipView.setVisibility(View.VISIBLE);
            // A paid item shows the VIP icon when PayConfig reports VIP-only, and the try icon
            // otherwise.
            needBuyTipView.setImageResource(PayConfig.INSTANCE.isVipOnly() ? R.drawable.icon_vip : R.drawable.icon_try);
        }
        // The unlock hint needs both a paid item and a yes from RewardUnlockManager for that
        // resource id, so free items never show it.
        if (!data.isFree() && RewardUnlockManager.INSTANCE.canUnlock(data.getResourceId())) {
            unLockView.setVisibility(View.VISIBLE);
        } else {
            unLockView.setVisibility(View.GONE);
        }

        // selectId is compared with the hash code of the string resource id. For example, id "7"
        // hashes to 55, so that item is in use only when selectId is 55.
        boolean isInUse = data.getResourceId().hashCode() == selectId;
        if (Intrinsics.areEqual((Object) data.getName(), (Object) "Original")) {
            selectView.setSelected(false);
            nameView.setSelected(isInUse);
            titleView.setVisibility(View.GONE);
        } else {
            selectView.setSelected(isInUse);
            nameView.setSelected(false);
            // A regular item hides its title while it is in use and shows it otherwise.
            titleView.setVisibility(isInUse ? View.GONE : View.VISIBLE);
        }

        // A progress other than -1 means the resource is still downloading
        obscurationView.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.GONE);
        // A downloading item never shows as selected: the frame highlight is cleared and the raw
        // progress value goes to the bar.
        if (data.progress2() != -1) {
            selectView.setSelected(false);
            obscurationView.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setProgress(data.progress2());
        }
    }

}
