/*
 * Checks in Robolectric that the template guide dialog, given a StickerResource under
 * "extra_data", passes that same resource to its setOnTemplateSelected callback when
 * tv_experience_now is clicked, and is then no longer added.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template guide hands its template to the callback its caller set. */
@RunWith(RobolectricTestRunner.class)
public class TemplateGuideDialogTest {

    @Test
    public void tryingTheTemplateHandsItToTheCallerAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateGuideDialog dialog = new TemplateGuideDialog();
        Bundle args = new Bundle();
        // The dialog reads its template from this argument key, and "70001" is the id the
        // assertion expects back.
        args.putSerializable("extra_data", new StickerResource("70001", false));
        dialog.setArguments(args);
        AtomicReference<StickerResource> taken = new AtomicReference<>();
        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE. The
        // AtomicReference lets the lambda store a value that the test reads afterwards.
        dialog.setOnTemplateSelected(template -> {
            taken.set(template);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "guide");
        // show only queues the fragment transaction on the main looper. Idling runs it, so
        // getDialog has a built dialog to search.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(com.fennomex.camera.lite.R.id.tv_experience_now).performClick();
        // Lets the click's dismissal run before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("70001", taken.get().getResourceId());
        assertFalse(dialog.isAdded());
    }
}
