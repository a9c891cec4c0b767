/*
 * Shows a promotion card for an InfoBean: a banner image sized by its aspect ratio, a description,
 * and either a mission tag or a normal tag. bindData stores the bean, starts the banner load
 * through Glide and makes this holder the click listener of the text, both tags and the banner
 * container. A tap on any of them opens the bean and logs the action. The Glide listener switches
 * the banner's scale type once a load finishes, and setDimensionRatio sets the container's
 * ConstraintLayout ratio. The delegate given to the constructor is not kept.
 */
package quasano;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennomex.camera.lite.feed.R;

public class PromotionViewHolder extends BaseFeedViewHolder<InfoBean> implements View.OnClickListener {

    public static PromotionViewHolder create(Context context, ViewGroup parent, FeedActionDelegate delegate) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_promotion_card_view, parent, false);
        PromotionViewHolder holder = new PromotionViewHolder(view, delegate);
        return holder;
    }

    private ViewGroup bannerContainer;
    private ImageView bannerView;
    private TextView descText;
    private TextView missionTagView;
    private TextView normalTagView;
    /**
     * Bean of the latest bind; onClick reads it, so a tap acts on whatever was bound most
     * recently.
     */
    private InfoBean artifact;

    public PromotionViewHolder(View itemView, FeedActionDelegate delegate) {
        super(itemView);
        bindViews();
    }

    private void bindViews() {

        bannerContainer = itemView.findViewById(R.id.material_banner_container_view);
        bannerView = itemView.findViewById(R.id.material_banner_view);
        descText = itemView.findViewById(R.id.tv_desc);
        missionTagView = itemView.findViewById(R.id.mission_tag);
        normalTagView = itemView.findViewById(R.id.normal_tag);
    }

    @Override
    public void bindData(InfoBean value) {
        this.artifact = value;
        loadBanner(value.getImageUrl(), value.getRatio());
        descText.setText(value.getDescription());
        // Only one tag is visible at a time, and the visible one shows the bean's tag text.
        if (value.isMission()) {
            missionTagView.setVisibility(View.VISIBLE);
            normalTagView.setVisibility(View.GONE);
            missionTagView.setText(this.artifact.getTagText());
        } else {
            missionTagView.setVisibility(View.GONE);
            normalTagView.setVisibility(View.VISIBLE);
            normalTagView.setText(this.artifact.getTagText());
        }
        // Listeners are set again on every bind; each call replaces the previous listener of that
        // view.
        descText.setOnClickListener(this);
        missionTagView.setOnClickListener(this);
        normalTagView.setOnClickListener(this);
        bannerContainer.setOnClickListener(this);
    }

    private void loadBanner(String bannerImageUrl, float ratio) {
        // Ratios above 0.5 are used as given, so 1.5 gives "h,1.5:1". Ratios in (0, 0.5] are
        // clamped to "h,1:2", and zero or negative ratios fall back to "h,1:1".
        if (ratio > 0) {
            if (ratio > 0.5) {
                setDimensionRatio("h," + ratio + ":1");
            } else {
                setDimensionRatio("h,1:2");
            }
        } else {
            setDimensionRatio("h,1:1");
        }
        // CENTER_INSIDE shows the placeholder uncropped; the listener changes the scale type once
        // the load succeeds.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The corner transform is used only by the webp branch below, with 8 as its value.
        CornerTransform roundedCorners = new CornerTransform(itemView.getContext(), 8);
        // An empty URL starts no load. Any earlier request and drawable are cleared instead.
        if (!TextUtils.isEmpty(bannerImageUrl)) {
            // Animated webp banners keep their rounded corners through the webp transformation
            if (bannerImageUrl.toLowerCase().endsWith(".gif?format=webp")
                    || bannerImageUrl.toLowerCase().endsWith(".webp")) {
                // DiskCacheStrategy.DATA stores the downloaded source data, not decoded images, so
                // a rebind decodes again from the disk copy.
                Glide.with(itemView.getContext()).load(bannerImageUrl).listener(glideListener).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(roundedCorners))
                        .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .into(bannerView);
            } else {
                // Other URLs load without the corner transform but use the same cache strategy,
                // placeholder, error image and listener.
                Glide.with(itemView.getContext())
                        .load(bannerImageUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(glideListener)
                        .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .into(bannerView);
            }
        } else {
            Glide.with(itemView.getContext()).clear(bannerView);
            bannerView.setImageDrawable(null);
        }
    }

    private RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide still show the error drawable, kept uncropped by
            // CENTER_INSIDE.
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide place the loaded drawable into the view after this
            // callback, now cropped to fill it.
            bannerView.setImageDrawable(null);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    /**
     * Empty ratios are ignored. The container's layout params must be ConstraintLayout params, or
     * the cast throws.
     */
    public void setDimensionRatio(String ratio) {
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            params.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View view) {
        // Before the first bind the bean is null and taps do nothing. The bean's tag text becomes
        // the last logged value.
        if (null != artifact) {
            artifact.open(itemView.getContext(), "home_page");
            StatsHelper.logOperation("operation_entrance", null, "feed", "home_page", artifact.getTagText());
        }
    }
}
