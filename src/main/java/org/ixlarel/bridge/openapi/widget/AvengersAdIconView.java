/*
 * A FrameLayout for an ad icon that exposes a public iconImageView; the XML constructor does not
 * set it, so it stays null until assigned.
 */
package org.ixlarel.bridge.openapi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AvengersAdIconView  extends FrameLayout {


    public ImageView iconImageView;

    public ImageView getAdIconImageView() {
        return iconImageView;
    }

    public AvengersAdIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
