/*
 * Checks PoseView against pose files written to disk the way a download would leave them. setUp
 * attaches a fresh view to an Activity and runs the main looper. download writes an outline PNG
 * named line, and optionally an example PNG, into a folder named after the pose. show applies a
 * PoseTemplate and idles again so posted work is done before asserting. The url's base name picks
 * the folder, so "pose/squat.zip" reads squat, and a name with no folder leaves the outline empty.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennomex.camera.lite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera's pose guide: a downloaded pose's outline and example, mirrored and toggled. */
@RunWith(RobolectricTestRunner.class)
public class PoseViewTest {

    private Activity activity;
    private PoseView pose;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pose = new PoseView(activity, null);
        // Fixed 600×800 params give the view a size, and idling runs whatever the attach posted
        // before any test starts.
        activity.setContentView(pose, new ViewGroup.LayoutParams(600, 800));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void download(String name, boolean withExample) throws IOException {
        // The folder sits under the path DownloadPathResolver returns for this argument, and
        // PoseView must look in the same place for the tests to pass.
        File dir = new File(DownloadPathResolver.getDownloadFilePath(activity, 1630000), name);
        dir.mkdirs();
        write(new File(dir, "line"), Color.WHITE);
        if (withExample) {
            write(new File(dir, "example"), Color.BLUE);
        }
    }

    private static void write(File file, int color) throws IOException {
        // Solid 60×80 bitmaps are enough, because the tests only check which image views hold a
        // bitmap, not what it shows.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Bitmap shown(int id) {
        // Returns null when the image view has no drawable; a drawable of another type would fail
        // the cast.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) pose.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private void show(String url) {
        pose.showTemplate(new PoseTemplate(url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheOutlineAndTogglesTheExampleAndMirror() throws IOException {
        download("squat", true);
        show("pose/squat.zip");
        assertEquals(View.VISIBLE, pose.getVisibility());
        Bitmap line = shown(R.id.iv_line);
        assertNotNull(line);
        assertEquals(View.VISIBLE, pose.findViewById(R.id.layout_example_tip).getVisibility());
        assertEquals(View.GONE, pose.findViewById(R.id.iv_example).getVisibility());

        // Each tap on the tip flips the example image between GONE and VISIBLE.
        pose.findViewById(R.id.layout_example_tip).performClick();
        assertEquals(View.VISIBLE, pose.findViewById(R.id.iv_example).getVisibility());
        pose.findViewById(R.id.layout_example_tip).performClick();
        assertEquals(View.GONE, pose.findViewById(R.id.iv_example).getVisibility());

        // Mirroring swaps in a new bitmap, and a second tap brings back the very same instance, so
        // the unmirrored outline is kept rather than rebuilt.
        pose.findViewById(R.id.iv_pose_mirror).performClick();
        assertNotSame(line, shown(R.id.iv_line));
        pose.findViewById(R.id.iv_pose_mirror).performClick();
        assertSame(line, shown(R.id.iv_line));

        // Closing hides the whole view, clears the applied template and removes the outline
        // bitmap.
        pose.findViewById(R.id.iv_pose_close).performClick();
        assertEquals(View.GONE, pose.getVisibility());
        assertNull(pose.getApplyTemplate());
        assertNull(shown(R.id.iv_line));
    }

    @Test
    public void aPoseWithoutExampleHidesTheTipAndAMissingPoseShowsNothing() throws IOException {
        download("stand", false);
        show("pose/stand.zip");
        assertNotNull(shown(R.id.iv_line));
        // Without an example file the tip becomes INVISIBLE, not GONE, so it still takes up its
        // space in the layout.
        assertEquals(View.INVISIBLE, pose.findViewById(R.id.layout_example_tip).getVisibility());

        // A template whose folder was never written replaces the earlier outline with none.
        show("pose/missing.zip");
        assertNull(shown(R.id.iv_line));
    }
}
