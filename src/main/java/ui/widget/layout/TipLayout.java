package ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A small rounded tip holding an image and its status icon side by side.
 */
public class TipLayout extends LinearLayout {
    public TipLayout(Context context) {
        super(context);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
