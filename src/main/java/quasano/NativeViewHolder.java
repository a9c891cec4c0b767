package quasano;

import android.view.ViewGroup;

/**
 * The views a native ad is shown in: the container it renders into.
 */
public class NativeViewHolder {
    public ViewGroup adContainer;

    public NativeViewHolder(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
