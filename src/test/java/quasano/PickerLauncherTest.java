/*
 * Checks the two ways into the image picker. openPage on ActivityNavigator must start
 * GalleryActivity for a result, with the request code, the chosen paths and the caller tag as
 * extras, and must mark the gallery session singleton as returning a result. startPicker on
 * PickerLauncher with null paths must start nothing.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belsaren.picku.gallery.ui.GalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Opening the image picker for a result, with the paths already chosen. */
@RunWith(RobolectricTestRunner.class)
public class PickerLauncherTest {

    @Test
    public void openPageStartsThePickerForItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/sdcard/a.jpg"));
        ActivityNavigator.openPage(activity, chosen, true, "emoji", 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        // The flag is read from the shared session singleton, not from the intent, so openPage has
        // to set it as a side effect.
        assertTrue(GallerySessionManager.INSTANCE.getSession().isReturnResult());
        assertEquals(chosen, started.intent.getStringArrayListExtra("extra_exit_paths"));
        assertEquals("emoji", started.intent.getStringExtra("extra_from"));
    }

    @Test
    public void noPathsOpenNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerLauncher.startPicker(activity, null, false, "home", 7);
        // getNextStartedActivityForResult gives null when nothing was started for a result, so a
        // null path list must not reach the picker at all.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
