package com.fennomex.camera.lite.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card that shows one ad: {@link #setAd} binds it through {@link #bindData}; closing the card
 * tells the listener.
 */
public class BaseAdCardView extends FrameLayout {

    /** Hears that the user closed the card. */
    public interface AdCardListener {
        void onClose();
    }

    protected CardAd ad;
    protected AdCardListener adListener;

    public BaseAdCardView(Context context) {
        super(context);
    }

    public BaseAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the ad at the index of its list (the index picks which views take clicks). */
    public void setAd(CardAd ad, int index) {
        this.ad = ad;
        bindData(index);
    }

    public void setAdListener(AdCardListener listener) {
        this.adListener = listener;
    }

    protected void bindData(int index) {
    }
}
