/*
 * A plain FrameLayout subclass with only the XML constructor, so it can be declared in layout XML.
 */
package org.ixlarel.bridge.openapi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvengersNativeAdContainer extends FrameLayout {

    public AvengersNativeAdContainer(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
