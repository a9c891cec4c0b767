/*
 * Puts an EmojiOperationLoadingLayout as the whole content of a visible activity and takes it
 * through one cycle. It is shown for state 1, a second request while shown is ignored, it is
 * dismissed with a listener after its delay, and then it is shown for state 4. Each state is
 * judged by which of aiw and qx is visible and by the text it sets.
 */
package cn.quasano.emotions.cutout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.quasano.photoeditor.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The overlay the emoji editor shows while it cuts out, loads and saves. */
@RunWith(RobolectricTestRunner.class)
public class EmojiOperationLoadingLayoutTest {

    @Test
    public void statesShowTheirPartsAndDismissAfterASecond() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        EmojiOperationLoadingLayout overlay = new EmojiOperationLoadingLayout(activity, null);
        activity.setContentView(overlay);
        // A new overlay is INVISIBLE until a state is asked for.
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        overlay.showLoadingState(1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.aiw).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.qx).getVisibility());
        assertEquals(activity.getString(R.string.jv), ((TextView) overlay.findViewById(R.id.az6)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // While shown it returns true for a down event, so the touch does not pass to views below.
        assertTrue(overlay.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        // A second request while shown keeps the first state.
        overlay.showLoadingState(4);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.aiw).getVisibility());

        AtomicInteger dismissed = new AtomicInteger();
        overlay.dismissWithListener(dismissed::incrementAndGet);
        // Advancing the main looper clock by 1,100 ms passes the one-second delay; the listener
        // then runs once and the overlay is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1, dismissed.get());
        // Once gone, it no longer consumes touches.
        assertFalse(overlay.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        // After dismissal a new request is honoured: state 4 swaps aiw for qx and labels b1a with
        // R.string.save.
        overlay.showLoadingState(4);
        assertEquals(View.GONE, overlay.findViewById(R.id.aiw).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.qx).getVisibility());
        assertEquals(activity.getString(R.string.save), ((TextView) overlay.findViewById(R.id.b1a)).getText().toString());
    }
}
