package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import cn.quasano.photoeditor.R;

/**
 * A native ad as a banner page: the ad's title and text, bound to the ad; its close button drops
 * the page through the close callback.
 */
public class ImageStickerView extends FrameLayout {
    private final TextView titleView;
    private final TextView descriptionView;
    private Function0<?> onCloseAd;

    public ImageStickerView(Context context) {
        this(context, null);
    }

    public ImageStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_sticker_view, this);
        titleView = findViewById(R.id.image_sticker_title);
        descriptionView = findViewById(R.id.image_sticker_description);
        findViewById(R.id.image_sticker_close).setOnClickListener(v -> {
            if (onCloseAd != null) {
                onCloseAd.invoke();
            }
        });
    }

    public void setOnCloseAd(Function0<?> onCloseAd) {
        this.onCloseAd = onCloseAd;
    }

    public void showAd(NativeAd ad, int style) {
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        ad.bindView(this);
        setVisibility(View.VISIBLE);
    }
}
