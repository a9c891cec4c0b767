package quasano;

import android.content.Context;

/** The GL surface the image preview draws on. */
public class PreviewGlView extends BaseGlSurfaceView {
    public PreviewGlView(Context context) {
        super(context, null);
    }
}
