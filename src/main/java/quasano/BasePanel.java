package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the editor's bottom panels: inflates its layout, holds the menu entry it shows and the callback it reports to.
 */
public abstract class BasePanel<CB> {
    protected PanelHost item;
    protected View rootView;
    protected CB callback;

    public abstract int getLayoutRes();

    public int measureHeight(View view) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setItem(PanelHost item) {
        this.item = item;
    }

    public void setCallback(CB callback) {
        this.callback = callback;
    }

    public View getRootView() {
        return rootView;
    }

    /** Inflates the layout into parent (sized by measureHeight) and binds its views. */
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = measureHeight(rootView);
        parent.addView(rootView, params);
        initViews();
        return rootView;
    }

    public abstract void initViews();

    public void onReset() {
    }

    public void onClose() {
    }
}
