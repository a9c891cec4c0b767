/*
 * Binds one cell of a template grid: a thumbnail loaded through ImageLoader, a title, and a tip
 * icon shown only for locked templates. Taps on the thumbnail send the holder's layout position to
 * the callback given at construction, and each bind resets every view from the given template so a
 * recycled cell keeps nothing from its last item.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.base.BaseRecyclerAdapter.BaseViewHolder;
import com.fennomex.camera.lite.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateViewHolder extends BaseViewHolder {
    private float mItemWidth;
    private final ImageView mTemplateThumb;
    private final TextView mTemplateTitle;
    private final ImageView mNeedBuyTip;

    public TemplateViewHolder(View view, Function1<? super Integer, Unit> onItemClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.mTemplateThumb = (ImageView) this.itemView.findViewById(R.id.a1i);
        this.mTemplateTitle = (TextView) this.itemView.findViewById(R.id.b2e);
        this.mNeedBuyTip = (ImageView) this.itemView.findViewById(com.camera.menu.R.id.iv_need_buy_tip);
        this.mTemplateThumb.setOnClickListener(clicked -> onThumbClick(onItemClick, this, clicked));
        // Half the screen width minus 22dp converted to pixels; for example, a 1080 px wide screen
        // at density 3 gives 540 - 66 = 474.
        this.mItemWidth = ((float) (com.fennomex.camera.lite.utils.DisplayUtils.getScreenWidth(this.itemView.getContext()) / 2)) - com.fennomex.camera.base.DensityUtils.dp2px(this.itemView.getContext(), 22.0f);
    }

    private static final void onThumbClick(Function1 onItemClick, TemplateViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The callback may be null, and then taps on the thumbnail do nothing.
        if (onItemClick != null) {
            onItemClick.invoke(Integer.valueOf(holder.getLayoutPosition()));
        }
    }

    public final void bind(StickerResource template) {
        Intrinsics.checkNotNullParameter(template, "template");
        // 0 and 8 are View.VISIBLE and View.GONE, so for an unlocked template the tip takes no
        // space.
        if (template.isLocked()) {
            this.mNeedBuyTip.setVisibility(0);
        } else {
            this.mNeedBuyTip.setVisibility(8);
        }
        ImageView imageView = this.mTemplateThumb;
        Intrinsics.checkNotNullExpressionValue(imageView, "mTemplateThumb");
        // The same placeholder drawable is passed for both image slots, and the last flag is set
        // when the thumbnail URL ends with ".gif".
        ImageLoader.loadImage(imageView, template.getThumbnailUrl(), com.camera.menu.R.drawable.a_logo_app_placeholder_icon, com.camera.menu.R.drawable.a_logo_app_placeholder_icon, DiskCacheStrategy.AUTOMATIC, true, false, StringUtils.endsWith(template.getThumbnailUrl(), ".gif", false));
        // The tag is set on every bind, so a recycled thumbnail carries the id of the template it
        // now shows.
        this.mTemplateThumb.setTag(template.getId());
        this.mTemplateTitle.setText(template.getName());
    }
}
