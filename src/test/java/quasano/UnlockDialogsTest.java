/*
 * Robolectric checks of two dialogs. UnlockGuideDialog shows a follow tip built from its username,
 * and a click on ll_follow_us runs its unlock callback and removes it. SubscribeDialog is expected
 * to show with shot_ad_view and ll_subscribe gone, and a click on ll_watch_video runs its watch
 * callback and removes it. Each test shows the dialog, idles the main looper, clicks, then idles
 * again.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennomex.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Follow-to-unlock and subscribe-or-watch dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UnlockDialogsTest {

    /**
     * Runs every task queued on the main looper. Robolectric holds fragment transactions and
     * dismissals there until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followUsUnlocksAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        UnlockGuideDialog dialog = new UnlockGuideDialog();
        // Set before show, because the tip text asserted below must contain this name.
        dialog.setUsername("picku_official");
        dialog.setOnUnlockClick(() -> {
            clicks.add("unlock");
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "unlock");
        idle();

        assertEquals("Follow picku_official to unlock this template",
                ((TextView) dialog.requireView().findViewById(R.id.tv_tip1)).getText().toString());
        dialog.requireView().findViewById(R.id.ll_follow_us).performClick();
        idle();
        assertEquals(List.of("unlock"), clicks);
        // A null lookup under the show tag confirms the dialog removed itself after the click.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("unlock"));
    }

    @Test
    public void watchVideoRunsItsCallbackAndNoAdIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        SubscribeDialog dialog = new SubscribeDialog();
        dialog.setWatchVideoCallback(() -> {
            clicks.add("watch");
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "subscribe");
        idle();

        View view = dialog.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.shot_ad_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_subscribe).getVisibility());
        view.findViewById(R.id.ll_watch_video).performClick();
        idle();
        assertEquals(List.of("watch"), clicks);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("subscribe"));
    }
}
