package quasano;

import android.graphics.Rect;

/** The rectangle a layer occupies in the picture. */
public class OutRectInfo {
    public Rect outRect;

    public OutRectInfo() {
    }
}
