package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A feed row showing one native ad, with a close button that reports the row's position.
 */
public class AdItemView extends FrameLayout {
    private final TextView closeView;
    private NativeAd nativeAd;
    private int clickPosition;
    private OnClickDeleteListener deleteListener;

    public AdItemView(Context context) {
        this(context, null);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeView = new TextView(context);
        closeView.setText("Close");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        closeView.setOnClickListener(v -> {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            if (deleteListener != null) {
                deleteListener.onClickDelete(clickPosition);
            }
        });
    }

    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        this.deleteListener = listener;
    }

    /** Shows the ad in this view; index is its place among the loaded ads. */
    public void setAdData(NativeAd ad, int index) {
        this.nativeAd = ad;
        if (ad != null) {
            ad.bindView(this);
        }
    }

    public void setClickPosition(int position) {
        this.clickPosition = position;
    }
}
