/*
 * Checks the horizontal strip that RecentPhotoAdapter fills. Position 0 shows a camera tile and
 * position 1 a gallery tile; each has its image view hidden and a label from the string resources.
 * Position 2 shows a photo with the entry icon hidden. The strip is attached, idled, then measured
 * and laid out by hand at 1080×300 so the layout manager creates views for these positions. The
 * last check pins the tile width formula.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recent-photo strip: a camera tile, a gallery tile, then the photos. */
@RunWith(RobolectricTestRunner.class)
public class RecentPhotoAdapterTest {

    @Test
    public void stripShowsEntryTilesThenPhotos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        RecentPhotoAdapter adapter = new RecentPhotoAdapter();
        strip.setAdapter(adapter);
        activity.setContentView(strip, new ViewGroup.LayoutParams(1080, 300));
        // setData runs after the adapter is attached, and the idle that follows applies its change
        // notifications before the manual layout.
        adapter.setData(Arrays.asList("1", "2", activity.getCacheDir() + "/photo.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        // The explicit measure and layout make the layout manager bind children; without them
        // findViewByPosition would return null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);

        View camera = strip.getLayoutManager().findViewByPosition(0);
        // The camera tile shows the a63 view instead of the photo image, and its az1 label carries
        // the camera string.
        assertEquals(View.VISIBLE, camera.findViewById(cn.quasano.photoeditor.R.id.a63).getVisibility());
        assertEquals(View.GONE, camera.findViewById(com.camera.menu.R.id.iv_image).getVisibility());
        assertEquals(activity.getString(com.camera.menu.R.string.camera),
                ((TextView) camera.findViewById(cn.quasano.photoeditor.R.id.az1)).getText().toString());
        View gallery = strip.getLayoutManager().findViewByPosition(1);
        assertEquals(activity.getString(com.camera.menu.R.string.gallery),
                ((TextView) gallery.findViewById(cn.quasano.photoeditor.R.id.az1)).getText().toString());
        View photo = strip.getLayoutManager().findViewByPosition(2);
        assertEquals(View.VISIBLE, photo.findViewById(com.camera.menu.R.id.iv_image).getVisibility());
        assertEquals(View.GONE, photo.findViewById(cn.quasano.photoeditor.R.id.a63).getVisibility());
        float density = activity.getResources().getDisplayMetrics().density;
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // Width is the screen width less 28 dp rounded to pixels, divided by 3.9 and truncated. At
        // 320 px and density 1 this is (320 - 28) / 3.9 = 74.87, so 74.
        assertEquals((int) ((screen - Math.round(28 * density)) / 3.9), camera.getLayoutParams().width);
    }
}
