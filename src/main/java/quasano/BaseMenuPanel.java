package quasano;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A menu panel of the emoji editor: it inflates its layout for the host to place, and tells its
 * listener what the user picks.
 */
public abstract class BaseMenuPanel<T> {
    protected View rootView;
    protected T listener;
    protected Object panelData;

    public abstract int getLayoutId();

    /** Finds the views of rootView and sets them up. */
    public abstract void initView();

    /** Inflates the panel without a parent and sets it up; the host adds the view where it belongs. */
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(getLayoutId(), null, false);
        initView();
        return rootView;
    }

    /** Hands the panel the data it shows, and redraws it. */
    public void bindData(Object data) {
        this.panelData = data;
        refresh();
    }

    /** Redraws the panel from its data. */
    public void refresh() {
    }

    public void setBackgroundListener(T listener) {
        this.listener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    public void release() {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
