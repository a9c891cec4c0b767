// Stand-in for the GroMore (msdk) ad SDK's com.bytedance.msdk.api.format.TTMediaView.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a GroMore video ad plays in.
 */
public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
