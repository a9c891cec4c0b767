/*
 * Inflates banner_item_view into this frame, then bindData fills the image and title from an
 * InfoBean each time the page shows a new promotion.
 */
package quasano;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.quasano.photoeditor.R;

/**
 * One page of the home banner: a promotion's image with its title over it.
 */
public class BannerItemView extends FrameLayout {
    private final ImageView imageView;
    private final TextView titleView;

    public BannerItemView(Context context) {
        this(context, null);
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.banner_item_view, this);
        imageView = findViewById(R.id.banner_item_image);
        titleView = findViewById(R.id.banner_item_title);
    }

    public void bindData(InfoBean info) {
        // A bundled image resource wins over the URL.
        if (info.getImageResId() != 0) {
            // Clears any Glide load still pending on this view, so an earlier URL cannot replace
            // the resource image.
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(info.getImageResId());
        } else {
            Glide.with(imageView).load(info.getImageUrl()).into(imageView);
        }
        titleView.setText(info.getTitle());
        // A null or empty title hides the text view.
        titleView.setVisibility(TextUtils.isEmpty(info.getTitle()) ? View.GONE : View.VISIBLE);
    }
}
