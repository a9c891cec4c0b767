/*
 * Shows one promotion card with a description and an image, sized to a fraction of the screen
 * width. The width is fixed once, in the constructor. Each bind sets the text, then loads the
 * image URL: webp URLs go through a Glide request with a webp-aware centre crop, all others
 * through the shared ImageLoader. Both paths use the entry's background color as the placeholder
 * when that color parses.
 */
package quasano;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.quasano.photoeditor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennomex.camera.base.BaseQuickAdapter.BaseViewHolder;
import com.fennomex.camera.base.DensityUtils;
import com.fennomex.camera.lite.utils.DisplayUtils;
import com.fennomex.camera.lite.ImageLoader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PromotionViewHolder3 extends BaseViewHolder {

    /**
     * Screen width minus 46dp, in pixels; it is the base the card width is derived from.
     */
    private final float cardWidth;
    private final ImageView imageView;
    private final TextView descView;

    public PromotionViewHolder3(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        float screenWidth = DisplayUtils.getScreenWidth(this.itemView.getContext());
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.cardWidth = screenWidth - DensityUtils.dp2px(context, 46.0F);
        this.imageView = (ImageView)this.itemView.findViewById(R.id.a1d);
        this.descView = (TextView)this.itemView.findViewById(com.camera.menu.R.id.tv_desc);
        // Each card is cardWidth / 2.7 wide. For example, a 1080px screen at 3x density gives 1080
        // - 138 = 942, and a card width of 348px after truncation.
        this.itemView.getLayoutParams().width = (int)((double)this.cardWidth / 2.7D);
    }

    public final void bindPromotion(InfoBean promotionInfo) {
        Intrinsics.checkNotNullParameter(promotionInfo, "promotionInfo");
        this.descView.setText((CharSequence)promotionInfo.getDescription());
        String imageUrl = promotionInfo.getImageUrl();
        // With no URL the method returns after setting the text, leaving the image view with its
        // earlier content.
        if (imageUrl == null) {
            return;
        }

        // animated webp images go through Glide with a webp-aware transformation
        if (StringsKt.contains(imageUrl, ".gif?format=webp", true) || StringsKt.contains(imageUrl, ".webp", true)) {
            // The placeholder and error drawable come from the background color string; if parsing
            // throws, the gray placeholder icon is used instead.
            Drawable placeholder;
            try {
                placeholder = new ColorDrawable(Color.parseColor(promotionInfo.getBackgroundColor()));
            } catch (Exception e) {
                placeholder = ContextCompat.getDrawable(this.descView.getContext(), com.camera.menu.R.drawable.a_logo_app_placeholder_icon_gray);
            }

            ((RequestBuilder)((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(this.imageView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA))
                    .optionalTransform(WebpDrawable.class, (Transformation)(new WebpDrawableTransformation((Transformation)(new CenterCrop()))))).placeholder(placeholder)).error(placeholder)).into(this.imageView);
        } else {
            // Starts as a drawable resource id and becomes a parsed color int when parsing
            // succeeds; the same value is passed as both the placeholder and error arguments of
            // loadImage.
            int placeholderColor = com.camera.menu.R.drawable.a_logo_app_placeholder_icon_gray;

            // A failed parse is swallowed, which leaves the resource id in place.
            try {
                placeholderColor = Color.parseColor(promotionInfo.getBackgroundColor());
            } catch (Exception e) {
                ;
            }

            ImageView target = this.imageView;
            Intrinsics.checkNotNullExpressionValue(target, "imageView");
            // DATA caches the fetched source bytes on disk, the same strategy the webp branch
            // uses.
            DiskCacheStrategy strategy = DiskCacheStrategy.DATA;
            Intrinsics.checkNotNullExpressionValue(strategy, "DATA");
            ImageLoader.loadImage(target, imageUrl, placeholderColor, placeholderColor, strategy, false, false, 96, (Object)null);
        }

    }
}
