package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a native ad's main image or video is shown in.
 */
public class NativeMediaView extends FrameLayout {

    public NativeMediaView(Context context) {
        super(context);
    }
}
