/*
 * A FrameLayout for an ad's main image that exposes a public mainImageView; the XML constructor
 * leaves it null until something assigns it.
 */
package org.ixlarel.bridge.openapi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AvengersNativeMediaView extends FrameLayout {

    public ImageView mainImageView;

    public ImageView getMainImageView() {
        return mainImageView;
    }

    public AvengersNativeMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
