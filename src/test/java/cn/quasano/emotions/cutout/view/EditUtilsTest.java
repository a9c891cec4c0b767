package cn.quasano.emotions.cutout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editors' touch and slider rules: what counts as a tap, snapping to a step, clamping. */
@RunWith(RobolectricTestRunner.class)
public class EditUtilsTest {

    private static MotionEvent up(long downTime, long eventTime, float x, float y) {
        return MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, 0);
    }

    @Test
    public void tapsSnapsAndClamps() {
        // A tap lasts at most 200 ms and moves at most 5 px either way.
        assertTrue(EditUtils.isTapGesture(10, 10, up(1000, 1200, 15, 5)));
        assertFalse(EditUtils.isTapGesture(10, 10, up(1000, 1201, 10, 10)));
        assertFalse(EditUtils.isTapGesture(10, 10, up(1000, 1100, 16, 10)));

        // The touch is snapped to the step along the bar, then offset by the bar's index.
        StepSeekBar bar = new StepSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(100, 0, 300, 20);
        bar.setTag(2);
        assertEquals(1.3f, EditUtils.snapToStep(bar, 0.1f, 150), 1e-6);
        bar.setTag(1);
        assertEquals(1f, EditUtils.snapToStep(bar, 0.5f, 300), 1e-6);

        // Values are clamped to [0, max]; one off the grid gives the step itself.
        assertEquals(0f, EditUtils.clampValue(-3, 10, 2), 0);
        assertEquals(10f, EditUtils.clampValue(12, 10, 2), 0);
        assertEquals(6f, EditUtils.clampValue(6, 10, 2), 0);
        assertEquals(2f, EditUtils.clampValue(7, 10, 2), 0);
        assertEquals("1.24", EditUtils.getFormatter().format(1.2449));
    }
}
