/*
 * Binds the full-width header of the share screen: a preview of the saved image with a watermark
 * badge, a list of share apps, and a bottom area that shows either a recommendation title, a
 * native ad or nothing. The constructor reads the watermark size from a stored PNG and wires the
 * remove-watermark taps to the presenter. bind sizes the preview and badge once, then reloads the
 * image, share apps and bottom area each time it runs. hideWatermark and applyVipStyle can be
 * called from outside after bind to change the watermark controls.
 */
package quasano;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import c.x.r.raiv;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.base.BaseRecyclerAdapter.BaseViewHolder;
import com.fennomex.camera.base.UiUtils;
import com.fennomex.camera.lite.AppFlavor;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.ad.AdLoader;
import com.fennomex.camera.lite.utils.JsonUtils;

import java.io.File;

public final class ShareImageViewHolder extends BaseViewHolder {
    /**
     * Watermark size in pixels. It starts at 64x30 dp and is replaced by the real size of
     * watermark.png when that file can be measured. bind uses it to scale the badge.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Created on the first AD bind and reused, so later binds reload the same loader instead of
     * building a new one.
     */
    private AdLoader nativeAd;
    private final SharePresenter presenter;
    /**
     * Set after the first bind so the preview and badge layout sizes are computed only once per
     * holder.
     */
    private boolean sizeApplied;

    public ShareImageViewHolder(View view, SharePresenter presenter) {
        super(view);
        this.presenter = presenter;
        Context context = this.itemView.getContext();
        this.imageWidth = (int) UiUtils.dp2px(context, 64.0f);
        Context context2 = this.itemView.getContext();
        this.imageHeight = (int) UiUtils.dp2px(context2, 30.0f);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Under a StaggeredGridLayoutManager the header spans every column. Under any other layout
        // manager this step is skipped.
        StaggeredGridLayoutManager.LayoutParams layoutParams2 = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
        if (layoutParams2 != null) {
            layoutParams2.setFullSpan(true);
        }
        LinearLayout linearLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_remove_water_mark);
        if (linearLayout != null) {
            // 8 is GONE and 0 is VISIBLE. In the PICKU flavor the remove-watermark row and its
            // close icon are hidden.
            linearLayout.setVisibility(AppFlavor.isFlavor(AppFlavor.Type.PICKU) ? 8 : 0);
            linearLayout.setOnClickListener(clicked -> onRemoveWatermarkClicked(this, clicked));
        }
        ImageView imageView = (ImageView) this.itemView.findViewById(R.id.iv_remove_dash_close);
        if (imageView != null) {
            imageView.setVisibility(AppFlavor.isFlavor(AppFlavor.Type.PICKU) ? 8 : 0);
            imageView.setOnClickListener(clicked -> onRemoveCloseClicked(this, clicked));
        }
        ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).setOnClickListener(clicked -> onWatermarkLogoClicked(this, clicked));
        File watermarkPngFile = new File(JsonUtils.getStorageDir(this.itemView.getContext()), "watermark.png");
        Context context3 = this.itemView.getContext();
        Size watermarkImageSize = UiUtils.getImageSize(context3, watermarkPngFile.getAbsolutePath());
        if (watermarkImageSize != null) {
            this.imageWidth = watermarkImageSize.getWidth();
            this.imageHeight = watermarkImageSize.getHeight();
        }
    }

    private static final void onRemoveWatermarkClicked(ShareImageViewHolder holder, View view) {
        // true here and false in the two handlers below are the only difference between the remove
        // row and the close or logo taps. All three pass the same placement string.
        holder.presenter.requestRemoveWatermark(true, "PickU2_ResSave_Rewarded");
    }

    private static final void onRemoveCloseClicked(ShareImageViewHolder holder, View view) {
        holder.presenter.requestRemoveWatermark(false, "PickU2_ResSave_Rewarded");
    }

    private static final void onWatermarkLogoClicked(ShareImageViewHolder holder, View view) {
        // In the PICKU flavor, tapping the badge does nothing.
        if (AppFlavor.isFlavor(AppFlavor.Type.PICKU)) {
            return;
        }
        holder.presenter.requestRemoveWatermark(false, "PickU2_ResSave_Rewarded");
    }

    public final void bind(boolean hasRecommendData) {
        String saveImageUrl = ShareImageSource.DefaultImpls.getImagePath$default((ShareImageSource) this.presenter, false, 1, null);
        // Sizing happens only on the first bind. Later binds reuse the layout params already set
        // on the views.
        if (!this.sizeApplied) {
            // Preview takes 2/3 of the screen width, limited to the presenter's maximum height;
            // the watermark is scaled by the same factor.
            int previewWidth = (this.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 240) / 360;
            // -2 is WRAP_CONTENT. It is kept, together with the unscaled badge size, when the
            // saved image cannot be measured.
            int previewHeight = -2;
            int watermarkWidth = this.imageWidth;
            int watermarkHeight = this.imageHeight;
            Context sizeContext = this.itemView.getContext();
            Size saveImageSize = UiUtils.getImageSize(sizeContext, saveImageUrl);
            if (saveImageSize != null) {
                // Example: a 1080 px wide screen gives a width of 720. A 1000x2000 image then
                // gives a height of 1440. If the maximum height is 1200, the height becomes 1200
                // and the width becomes 1000*1200/2000 = 600.
                previewHeight = (saveImageSize.getHeight() * previewWidth) / saveImageSize.getWidth();
                if (previewHeight > this.presenter.getMaxImageHeight()) {
                    previewHeight = (int) this.presenter.getMaxImageHeight();
                    previewWidth = (saveImageSize.getWidth() * previewHeight) / saveImageSize.getHeight();
                }
                watermarkWidth = (this.imageWidth * previewWidth) / saveImageSize.getWidth();
                // Continuing the example: a 300x100 badge gives a width of 300*600/1000 = 180. The
                // height is 100*180/300 = 60, which keeps the badge's own aspect ratio.
                watermarkHeight = (this.imageHeight * watermarkWidth) / this.imageWidth;
            }
            ViewGroup.LayoutParams shareLayoutParams = ((raiv) this.itemView.findViewById(R.id.iv_image)).getLayoutParams();
            shareLayoutParams.width = previewWidth;
            shareLayoutParams.height = previewHeight;
            ViewGroup.LayoutParams watermarkLayoutParams = ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).getLayoutParams();
            Context context = this.itemView.getContext();
            // 5 dp is added to each side of the badge area on top of the scaled watermark size.
            watermarkLayoutParams.width = (int) (watermarkWidth + UiUtils.dp2px(context, 5.0f));
            Context context2 = this.itemView.getContext();
            watermarkLayoutParams.height = (int) (watermarkHeight + UiUtils.dp2px(context2, 5.0f));
            this.sizeApplied = true;
        }
        // With no disk cache, a file rewritten under the same path is read fresh instead of coming
        // from Glide's disk cache.
        Glide.with(this.itemView.getContext()).load(saveImageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into((raiv) this.itemView.findViewById(R.id.iv_image));
        int shareTipsResId = this.presenter.isFromStore() ? com.camera.menu.R.string.store_more : com.camera.menu.R.string.common_share_guide;
        ((TextView) this.itemView.findViewById(R.id.tv_title_share)).setText(this.itemView.getContext().getString(shareTipsResId));
        // A new adapter is made on every bind, capped at 8 apps. Share taps go back to the
        // presenter, which serves as the listener.
        ShareAppAdapter shareAppAdapter = new ShareAppAdapter(this.itemView.getContext(), this.presenter.getShareApps(), (ShareAppAdapter.ShareActionListener) this.presenter);
        shareAppAdapter.setMaxCount(8);
        ((RecyclerView) this.itemView.findViewById(R.id.rv_share)).setAdapter(shareAppAdapter);
        switch (this.presenter.getBottomType()) {
            case FEED:
                ((FrameLayout) this.itemView.findViewById(R.id.shot_ad_view)).setVisibility(8);
                ((ConstraintLayout) this.itemView.findViewById(R.id.layout_recommend_title)).setVisibility(!hasRecommendData ? 8 : 0);
                break;
            case AD:
                ((FrameLayout) this.itemView.findViewById(R.id.shot_ad_view)).setVisibility(0);
                ((ConstraintLayout) this.itemView.findViewById(R.id.layout_recommend_title)).setVisibility(8);
                AdLoader adLoader = this.nativeAd;
                if (adLoader == null) {
                    adLoader = new AdLoader(this.itemView.getContext(), 62, AdPlacementKeys.getAdPlacementKey(62), AdLoader.Style.SHOT_LARGE, (FrameLayout) this.itemView.findViewById(R.id.shot_ad_view));
                    this.nativeAd = adLoader;
                }
                // load runs on every AD bind, including when the loader is reused. One
                // operation_native_ad event is logged each time.
                adLoader.load();
                // Mask 32766 sets bits 1 to 14, so every optional argument after the event name
                // takes its default.
                EventLogger.logEvent$default("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
                break;
            case NONE:
                ((FrameLayout) this.itemView.findViewById(R.id.shot_ad_view)).setVisibility(8);
                ((ConstraintLayout) this.itemView.findViewById(R.id.layout_recommend_title)).setVisibility(8);
                break;
            default:
                break;
        }
        // The global config hides only the badge and its close icon. The remove-watermark row
        // stays visible unless the presenter reports the watermark as removed.
        if (WatermarkConfig.INSTANCE.isWatermarkHidden()) {
            ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).setVisibility(8);
            ((ImageView) this.itemView.findViewById(R.id.iv_remove_dash_close)).setVisibility(8);
        }
        if (this.presenter.isWatermarkRemoved()) {
            hideWatermark();
        }
    }

    /**
     * Hides the remove row, the badge and the close icon together. bind calls it again on every
     * later bind while the presenter reports the watermark as removed.
     */
    public final void hideWatermark() {
        ((LinearLayout) this.itemView.findViewById(R.id.ll_remove_water_mark)).setVisibility(8);
        ((ImageView) this.itemView.findViewById(R.id.iv_watermark_logo_dash)).setVisibility(8);
        ((ImageView) this.itemView.findViewById(R.id.iv_remove_dash_close)).setVisibility(8);
    }

    /**
     * Switches the remove-watermark row to the VIP capsule background and puts a 24x24 dp
     * subscribe icon at the start of its tip text.
     */
    public final void applyVipStyle() {
        ((LinearLayout) this.itemView.findViewById(R.id.ll_remove_water_mark)).setBackgroundResource(com.camera.menu.R.drawable.common_capsule_shape_vip);
        Drawable resDrawable = ContextCompat.getDrawable(this.itemView.getContext(), com.camera.menu.R.drawable.icon_tool_bar_subscribe1);
        Context context = this.itemView.getContext();
        int size = (int) UiUtils.dp2px(context, 24.0f);
        Context context2 = this.itemView.getContext();
        int width = (int) UiUtils.dp2px(context2, 24.0f);
        if (resDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here
            // first. Without them the icon would have no size.
            resDrawable.setBounds(0, 0, size, width);
        }
        ((TextView) this.itemView.findViewById(R.id.tv_remove_water_mark_tip)).setCompoundDrawables(resDrawable, null, null, null);
    }
}
