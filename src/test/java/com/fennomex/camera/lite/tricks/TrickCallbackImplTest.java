/*
 * Checks TrickCallbackImpl, the app's TrickCallback, both as the callback of a TricksFragment and
 * through its showExitDialog method. The first test opens a trick page on a small PNG, clicks
 * edit, and inspects the Intent that was started. The other tests show the exit question and click
 * its buttons. Before touching a page's view, the test waits on an empty executor task and idles
 * the main looper, so work the page started has finished.
 */
package com.fennomex.camera.lite.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fennomex.camera.common.ExecutorHelper;
import com.fennomex.camera.lite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quasano.ExitConfirmDialogFragment;
import quasano.ImageEditActivity;

/** The app's trick host: from the trick page to the editor, and the question before leaving. */
@RunWith(RobolectricTestRunner.class)
public class TrickCallbackImplTest {

    /**
     * A FragmentActivity is needed because the page and the exit dialog are both added through its
     * support FragmentManager.
     */
    private static FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void trickPageOpensThePhotoInTheEditor() throws Exception {
        FragmentActivity activity = activity();
        // A 40x40 grey PNG in the activity's cache directory serves as the picked photo.
        File face = new File(activity.getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(face)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TricksFragment page = (TricksFragment) new TrickBuilder().withFunctionType("photo_age").withFromSource("home")
                .withArg3AndImagePath(true, face.getPath()).withCallback(new TrickCallbackImpl()).build();
        // commitNow attaches the page immediately, so its view exists before the waits that
        // follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // This empty task finishes only after work queued ahead of it, because the executor runs
        // tasks one at a time in order.
        ExecutorHelper.getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        page.getView().findViewById(R.id.tricks_edit).performClick();
        // Robolectric records activities started from this activity, and the next one is the
        // editor launch.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives a path to an existing file, which need not be the face.png that was
        // passed in.
        assertTrue(new File(editor.getStringExtra("image_path")).exists());
        // The expected value is 1, and the default of 0 passed to getIntExtra would show the extra
        // was missing.
        assertEquals(1, editor.getIntExtra("extra_arg2", 0));
    }

    @Test
    public void leavingAsksFirstAndTheExitButtonFinishes() {
        FragmentActivity activity = activity();
        int[] saves = {0};
        // Not changing item, not dismissed, no runnable, and a listener that counts save clicks.
        boolean shown = new TrickCallbackImpl().showExitDialog(activity, activity.getSupportFragmentManager(), false, false,
                null, v -> saves[0]++);
        // DialogFragment.show commits through a transaction that is not run immediately, so the
        // main looper is idled before the dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown);
        ExitConfirmDialogFragment dialog = (ExitConfirmDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ExitCutEditDialogFragment");
        assertNotNull(dialog);
        // Save runs the given listener and leaves the activity open.
        dialog.getView().findViewById(R.id.exit_confirm_save).performClick();
        assertEquals(1, saves[0]);
        assertFalse(activity.isFinishing());

        // A second dialog, this time with a no-op listener, where the exit button is expected to
        // finish the activity.
        new TrickCallbackImpl().showExitDialog(activity, activity.getSupportFragmentManager(), false, false, null, v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ((ExitConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitCutEditDialogFragment"))
                .getView().findViewById(R.id.exit_confirm_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noQuestionWhenDismissedOrWithoutActivity() {
        FragmentActivity activity = activity();
        TrickCallbackImpl host = new TrickCallbackImpl();
        // With dismiss set to true, the method returns false and shows nothing.
        assertFalse(host.showExitDialog(activity, activity.getSupportFragmentManager(), false, true, null, null));
        // A null activity also returns false.
        assertFalse(host.showExitDialog(null, activity.getSupportFragmentManager(), false, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither call left a dialog behind under the tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ExitCutEditDialogFragment"));
    }
}
