package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom panel of the editors: it inflates its layout into a container, at the height it asks
 * for, and hands user actions to its presenter.
 */
public abstract class BasePanel<P> {
    protected View contentView;
    protected PanelHost panelInfo;
    protected P presenter;

    public abstract int getLayoutId();

    /** The height of the panel's content in pixels. */
    public abstract int getContentHeight(View rootView);

    /** Finds the views of contentView and sets them up. */
    public abstract void initViews();

    public void onDestroy() {
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void setPanelInfo(PanelHost panelInfo) {
        this.panelInfo = panelInfo;
    }

    public View getContentView() {
        return contentView;
    }

    /** Inflates the panel into container and sets it up. */
    public View show(ViewGroup container) {
        contentView = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
        contentView.getLayoutParams().height = getContentHeight(contentView);
        container.addView(contentView);
        initViews();
        return contentView;
    }

    /** Removes the panel from its container. */
    public void dismiss() {
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        onDestroy();
    }
}
