/*
 * Passes both construction paths straight to SwipeRefreshLayout and adds no behaviour of its own.
 */
package quasano;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh frame of the feed pages.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    public RefreshLayout(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls, with the XML attributes.
     */
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
