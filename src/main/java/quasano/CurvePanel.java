package quasano;

import android.view.View;
import android.widget.TextView;

import com.fennomex.camera.lite.utils.DisplayUtils;

import cn.quasano.photoeditor.R;

/**
 * Curve panel. CurveView point edits are forwarded to the callback together with their channel.
 */
public class CurvePanel extends BasePanel<CurveCallback> implements View.OnClickListener {


    private CurveView curveView;
    private View confirmView;
    private View cancelView;
    private TextView titleView;

    /**
     * A single listener instance is kept, so every setupCurve attaches the same one.
     */
    PointChangeListener pointListener = this::dispatchPointChange;

    @Override
    public int getLayoutRes() {
        return R.layout.fo;
    }

    @Override
    public int measureHeight(View view) {
        return DisplayUtils.dpToPx(view.getContext(), 252.0F);
    }

    @Override
    public void setItem(PanelHost item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.title);
        }
    }

    @Override
    public void initViews() {
        confirmView = rootView.findViewById(R.id.i_);
        cancelView = rootView.findViewById(R.id.alx);
        titleView = rootView.findViewById(com.camera.menu.R.id.tv_name_view);
        curveView = rootView.findViewById(R.id.pi);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Resets the callback before setupCurve resets the view.
        if (callback != null) {
            callback.reset();
        }
        setupCurve();
        if (item != null && titleView != null) {
            titleView.setText(item.title);
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_:
                PanelUtils.runWithHost(rootView, this::confirm);
                break;
            case R.id.alx:
                if (callback != null) {
                    callback.cancel();
                }
                break;
        }
    }

    private void confirm() {
        if (callback != null) {
            callback.confirm();
        }
    }

    private void dispatchPointChange(int channel, PointData[] points) {
        if (callback != null) {
            callback.applyPoints(channel, points);
        }
    }

    private void setupCurve() {
        // The listener is attached before the reset, so a change reported by the reset reaches the
        // callback.
        curveView.setITouchPointChangeListener(pointListener);
        curveView.reset();
    }
}
