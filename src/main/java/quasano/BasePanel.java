package quasano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom panel of the editors: it inflates its layout into a container, at the height it asks
 * for, and hands user actions to its presenter.
 */
public abstract class BasePanel<P> extends MenuItem {
    protected View contentView;
    protected PanelHost panelInfo;
    protected P presenter;
    protected StatInfo statInfo = new StatInfo();

    public abstract int getLayoutId();

    /** The height of the panel's content in pixels; by default the height its layout gives. */
    public int getContentHeight(View rootView) {
        return rootView.getLayoutParams().height;
    }

    /** Finds the views of contentView and sets them up. */
    public abstract void initViews();

    public void onDestroy() {
    }

    /** The editor comes back to the front. */
    public void onResume() {
    }

    /** Whether the user may leave the panel now; a panel with something open closes that first. */
    public boolean canExit() {
        return true;
    }

    /** An entry of the panel's menu is picked. */
    public void onMenuItemSelected(MenuItem item) {
    }

    /** Whether the host builds the panel's view before the panel is first opened. */
    public boolean shouldPreload() {
        return false;
    }

    /** Drops the panel's view once it is taken down. */
    public void clearViewRef() {
        contentView = null;
    }

    /** Puts the panel back to its first state. */
    public void onReset() {
    }

    /** The user closes the panel. */
    public void onClose() {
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

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }

    /** Inflates the panel as a page of a menu panel, without a parent, and sets it up. */
    @Override
    public View createView(LayoutInflater inflater) {
        contentView = inflater.inflate(getLayoutId(), null, false);
        initViews();
        return contentView;
    }

    /** Hands the panel the data its actions go to. */
    @SuppressWarnings("unchecked")
    @Override
    public void bindData(Object data) {
        this.presenter = (P) data;
    }

    @Override
    public View getMenuView() {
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
        clearViewRef();
    }
}
