package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar of a stepped slider; its tag holds the bar's index among the slider's bars (see EditUtils.snapToStep). */
public class StepSeekBar extends SeekBar {
    public StepSeekBar(Context context) {
        super(context);
    }

    public StepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
