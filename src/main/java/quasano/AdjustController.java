package quasano;

import android.widget.SeekBar;

/**
 * Drives an AdjustView for one adjustment: maps the slider between the request's min and max and reports
 * (index, value, position), the position being the percent of the range away from the default.
 */
public class AdjustController implements SeekBar.OnSeekBarChangeListener {
    private final AdjustView view;
    private AdjustRequest request;
    private OnValueChangeListener listener;

    public AdjustController(AdjustView view) {
        this.view = view;
        view.setOnSeekBarChangeListener(this);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void apply(AdjustRequest request) {
        this.request = request;
        float range = request.getMax() - request.getMin();
        int progress = range == 0f ? 0 : Math.round((request.getValue() - request.getMin()) / range * view.getMax());
        view.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || request == null || listener == null) {
            return;
        }
        float range = request.getMax() - request.getMin();
        float value = request.getMin() + range * progress / seekBar.getMax();
        float pos = (value - request.getDefault()) / range * 100f;
        listener.onValueChange(request.getType(), value, pos);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Told of each slider move made by the user. */
    public interface OnValueChangeListener {
        VoidResult onValueChange(Integer index, Float value, Float pos);
    }
}
