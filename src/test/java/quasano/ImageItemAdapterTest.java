/*
 * A single Robolectric test places ImageItemAdapter in a horizontal RecyclerView at a fixed
 * 1080x300 size. It gives the adapter a sticker and a null entry, lays the list out by hand, and
 * checks that the sticker cell shows its image while the null cell hides its image but keeps the
 * same width.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sticker strip: a cover for each sticker, a blank cell where there is none. */
@RunWith(RobolectricTestRunner.class)
public class ImageItemAdapterTest {

    @Test
    public void stickersShowCoversAndMissingOnesLeaveBlanks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ImageItemAdapter adapter = new ImageItemAdapter();
        strip.setAdapter(adapter);
        activity.setContentView(strip, new ViewGroup.LayoutParams(1080, 300));
        // The null entry is the missing sticker.
        adapter.setData(Arrays.asList(new StickerResource("s1", false), null));
        // Idling runs any main-thread work that setData posted before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at exact sizes makes the layout manager create and bind the
        // cells before findViewByPosition looks them up.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);

        View sticker = strip.getLayoutManager().findViewByPosition(0);
        View blank = strip.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, sticker.findViewById(com.camera.menu.R.id.iv_image).getVisibility());
        // INVISIBLE rather than GONE keeps the blank cell's space, which the width check below
        // confirms.
        assertEquals(View.INVISIBLE, blank.findViewById(com.camera.menu.R.id.iv_image).getVisibility());
        assertEquals(sticker.getLayoutParams().width, blank.getLayoutParams().width);
    }
}
