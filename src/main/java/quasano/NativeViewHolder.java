package quasano;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views a native ad is shown in: the container it renders into, and the app's views for its
 * parts when the app lays them out.
 */
public class NativeViewHolder {
    public ViewGroup containerView;
    public ImageView iconView;
    public ViewGroup logoLayout;
    public TextView titleView;
    public TextView descriptionView;
    public TextView ctaView;
    public ViewGroup mediaContainer;
    public boolean isFullScreen;

    public NativeViewHolder(ViewGroup containerView) {
        this.containerView = containerView;
    }
}
