/*
 * Hosts a CurveView in a panel with a title, confirm and cancel. initViews resets the presenter,
 * attaches the point listener and resets the curve, and confirm or cancel are forwarded to the
 * presenter when one is set.
 */
package quasano;

import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.utils.DisplayUtils;

import cn.quasano.photoeditor.R;

/**
 * Curve panel. CurveView point edits are forwarded to the presenter together with their channel.
 */
public class CurvePanel extends BasePanel<CurveCallback> implements View.OnClickListener {


    private CurveView curveView;
    private View confirmView;
    private View cancelView;
    private TextView titleView;

    /**
     * Built once, so every setupCurve hands the same listener object to the curve.
     */
    PointChangeListener pointListener = this::dispatchPointChange;

    @Override
    public int getLayoutId() {
        return R.layout.fo;
    }

    @Override
    public int getContentHeight(View view) {
        return DisplayUtils.dpToPx(view.getContext(), 252.0F);
    }

    /**
     * Sets the title now if the views exist; otherwise initViews applies it later.
     */
    @Override
    public void setPanelInfo(PanelHost item) {
        this.panelInfo = item;
        if (this.panelInfo != null && titleView != null) {
            titleView.setText(this.panelInfo.title);
        }
    }

    @Override
    public void initViews() {
        confirmView = contentView.findViewById(R.id.i_);
        cancelView = contentView.findViewById(R.id.alx);
        titleView = contentView.findViewById(com.camera.menu.R.id.tv_name_view);
        curveView = contentView.findViewById(R.id.pi);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Resets the presenter before setupCurve resets the view.
        if (presenter != null) {
            presenter.reset();
        }
        setupCurve();
        if (panelInfo != null && titleView != null) {
            titleView.setText(panelInfo.title);
        }
    }

    /**
     * Does nothing; the presenter and curve are reset in initViews instead.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_:
                // Confirm runs via PanelUtils.runWithHost with the content view; cancel calls the
                // presenter directly.
                PanelUtils.runWithHost(contentView, this::confirm);
                break;
            case R.id.alx:
                if (presenter != null) {
                    presenter.cancel();
                }
                break;
        }
    }

    private void confirm() {
        if (presenter != null) {
            presenter.confirm();
        }
    }

    /**
     * Passes the channel and points straight through; edits are dropped while no presenter is set.
     */
    private void dispatchPointChange(int channel, PointData[] points) {
        if (presenter != null) {
            presenter.applyPoints(channel, points);
        }
    }

    private void setupCurve() {
        // The listener is attached before the reset, so a change reported by the reset reaches the
        // presenter.
        curveView.setITouchPointChangeListener(pointListener);
        curveView.reset();
    }
}
