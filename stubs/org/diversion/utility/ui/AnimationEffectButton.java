// Stand-in for the in-house UI library's org.diversion.utility.ui.AnimationEffectButton: a button that can pulse.
package org.diversion.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

/**
 * A button whose pulse effect (a gentle repeated scale) is turned on or off with {@link #a}.
 */
public class AnimationEffectButton extends Button {

    private ScaleAnimation pulse;

    public AnimationEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the pulse effect when on, stops it otherwise. */
    public void a(boolean on) {
        if (on) {
            if (pulse == null) {
                pulse = new ScaleAnimation(1f, 1.06f, 1f, 1.06f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                pulse.setDuration(600);
                pulse.setRepeatCount(Animation.INFINITE);
                pulse.setRepeatMode(Animation.REVERSE);
            }
            startAnimation(pulse);
        } else {
            clearAnimation();
            pulse = null;
        }
    }

    public boolean isAnimating() {
        return pulse != null;
    }
}
