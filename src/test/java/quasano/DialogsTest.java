/*
 * Shows the score dialog, the suggestion dialog, the wallpaper dialog and the loading dialog on
 * Robolectric activities. Each test checks what a tap leaves behind: started intents, toasts,
 * callback counts, stored preferences and whether the dialog still shows. The helpers build a
 * FragmentActivity, show a ScoreDialog and run pending main-looper work, and tapStar sends a touch
 * down and up over one star. The suggestion and checker tests also read the state that
 * CutoutModeChecker.getInstance holds.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.quasano.emotions.cutout.view.BaseRatingBar;
import cn.quasano.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating, cutout suggestion, wallpaper choice and loading dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static void idle() {
        // Runs every task that is due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static ScoreDialog showScore(Activity activity) {
        ScoreDialog dialog = new ScoreDialog(activity);
        dialog.show();
        idle();
        return dialog;
    }

    /** Taps the rating bar on the given star, as a finger would. */
    private static void tapStar(ScoreDialog dialog, int star) {
        BaseRatingBar bar = dialog.findViewById(R.id.agx);
        // The bar is split into five equal slots, and the tap lands in the middle of the chosen
        // one. For example, a 500 px bar and star 2 give x = 100 * 1.5 = 150.
        float x = bar.getWidth() / 5f * (star - 0.5f);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, forming a tap at the bar's vertical centre.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void twoStarsOpenFeedback() {
        Activity activity = activity();
        ScoreDialog dialog = showScore(activity);
        tapStar(dialog, 2);
        // Clicking ar4 after two stars must start a mailto SENDTO intent, close the dialog and
        // store false under score.
        dialog.findViewById(R.id.ar4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("mailto", next.getData().getScheme());
        assertFalse(dialog.isShowing());
        // The default of true makes this assert fail unless the dialog really wrote false in
        // dialog_control.
        assertFalse(activity.getSharedPreferences("dialog_control", Context.MODE_PRIVATE).getBoolean("score", true));
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        Activity activity = activity();
        Intent store = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.store.example";
        market.activityInfo.name = "com.store.example.Details";
        // Registering a resolver for the market intent lets the store page start. The test below
        // has none and gets a toast instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, market);
        ScoreDialog dialog = showScore(activity);
        tapStar(dialog, 5);
        dialog.findViewById(R.id.ar4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void storePageWithoutAStoreToasts() {
        Activity activity = activity();
        ScoreDialog dialog = showScore(activity);
        tapStar(dialog, 4);
        dialog.findViewById(R.id.ar4).performClick();
        idle();
        // Without a resolver, no activity is started and the latest toast shows string aae.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.aae), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitWithoutStarsDoesNothingAndCloseRecordsTheDialog() {
        Activity activity = activity();
        ScoreDialog dialog = showScore(activity);
        dialog.findViewById(R.id.ar4).performClick();
        assertTrue(dialog.isShowing());
        // Back must not dismiss the dialog. Only the close view does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.camera.menu.R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getSharedPreferences("dialog_control", Context.MODE_PRIVATE).getBoolean("score", true));
    }

    @Test
    public void suggestionSubmitsOnlyWithABoxChecked() {
        Activity activity = activity();
        int[] confirmed = {0};
        SuggestDialog dialog = new SuggestDialog(activity, CutoutMode.SERVER_CUTOUT, () -> confirmed[0]++);
        dialog.show();
        idle();
        // The suggestion for server cutout shows entry 3 of its string array in av_.
        assertEquals(activity.getResources().getStringArray(R.array.suggest_server_cutout)[3],
                ((TextView) dialog.findViewById(R.id.av_)).getText().toString());
        dialog.findViewById(R.id.ar4).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, confirmed[0]);
        // Clicking i1 checks box go. Submit then closes the dialog, fires the callback once and
        // records only the server mode.
        dialog.findViewById(R.id.i1).performClick();
        assertTrue(((CheckBox) dialog.findViewById(R.id.go)).isChecked());
        dialog.findViewById(R.id.ar4).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
        assertTrue(CutoutModeChecker.getInstance().isRecorded(CutoutMode.SERVER_CUTOUT));
        assertFalse(CutoutModeChecker.getInstance().isRecorded(CutoutMode.LOCAL_CUTOUT));
    }

    @Test
    public void uncheckingTheOnlyBoxBlocksSubmitAgain() {
        Activity activity = activity();
        int[] confirmed = {0};
        SuggestDialog dialog = new SuggestDialog(activity, CutoutMode.LOCAL_CUTOUT, () -> confirmed[0]++);
        dialog.show();
        idle();
        // Two clicks on hz leave its box unchecked again, so submit stays blocked. ahy then closes
        // the dialog without confirming.
        dialog.findViewById(R.id.hz).performClick();
        dialog.findViewById(R.id.hz).performClick();
        dialog.findViewById(R.id.ar4).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ahy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);
    }

    @Test
    public void checkerAsksOncePerMode() {
        Activity activity = activity();
        int[] passed = {0};
        // The first check for a mode does not call through. The second calls through at once, so
        // the checker asks only once per mode.
        CutoutModeChecker.getInstance().check(activity, CutoutMode.LOCAL_CUTOUT, () -> passed[0]++);
        idle();
        assertEquals(0, passed[0]);
        CutoutModeChecker.getInstance().check(activity, CutoutMode.LOCAL_CUTOUT, () -> passed[0]++);
        assertEquals(1, passed[0]);
    }

    @Test
    public void eachWallpaperChoiceCallsItsCallback() {
        int[] ids = {com.fennomex.camera.lite.R.id.tv_set_lock_screen, com.fennomex.camera.lite.R.id.tv_set_as_wallpaper,
                com.fennomex.camera.lite.R.id.tv_set_both};
        for (int i = 0; i < ids.length; i++) {
            // A fresh activity is used for each choice, because the dialog is expected to be gone
            // after a click.
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            List<String> calls = new ArrayList<>();
            WallpaperDialog dialog = new WallpaperDialog();
            dialog.setLockScreenCallback(() -> { calls.add("lock"); return kotlin.Unit.INSTANCE; });
            dialog.setWallpaperCallback(() -> { calls.add("wallpaper"); return kotlin.Unit.INSTANCE; });
            dialog.setBothCallback(() -> { calls.add("both"); return kotlin.Unit.INSTANCE; });
            dialog.show(activity.getSupportFragmentManager(), "wallpaper");
            idle();
            dialog.getView().findViewById(ids[i]).performClick();
            idle();
            // Exactly one callback must run, the one whose index matches the clicked id.
            assertEquals(List.of(new String[]{"lock", "wallpaper", "both"}[i]), calls);
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void loadingShowsTextAndProgressAndCannotBeCancelled() {
        Activity activity = activity();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("Loading");
        dialog.show();
        dialog.setLoadingProgress(40);
        CircularLoadingView view = dialog.findViewById(com.fennomex.camera.lite.ad.R.id.ad_loading_view);
        assertTrue(view.isLoading());
        assertEquals("Loading", view.getLoadingText());
        assertEquals(40, view.getLoadingProgress());
        dialog.onBackPressed();
        // Neither a back press nor a back key release may close the loading dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getWindow());
    }
}
