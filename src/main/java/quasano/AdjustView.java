package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The adjust slider: a seek bar of STEPS steps. */
public class AdjustView extends SeekBar {
    public static final int STEPS = 100;

    public AdjustView(Context context) {
        this(context, null);
    }

    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
    }
}
