/*
 * Robolectric tests of GiftDialogFragment's day-one claim and later-day countdown. Each test shows
 * the dialog in a newly built FragmentActivity and advances the paused main looper's clock so that
 * posted and delayed UI work runs. Before each test, any ResourceDataBase instance left by an
 * earlier test is closed and cleared. The first test clicks the claim row twice, first with no
 * reward ad and then with one added to FullScreenCache, and checks the toast, claimed-day count,
 * button label and template locks after each click.
 */
package quasano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.picku.free.resource.database.ResourceDataBase;
import com.belsaren.picku.free.resource.database.ResourceLocks;
import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.GiftRewardManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 3-day gift: a day's claim plays a reward ad and grants the day's reward. */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    @Before
    public void reopenLocks() {
        // getInstance() can be null when no earlier test opened the database, and calling close()
        // on it then would throw.
        if (ResourceDataBase.getInstance() != null) {
            ResourceDataBase.getInstance().close();
            // The instance is cleared after closing so that later callers are not handed a closed
            // database.
            ResourceDataBase.setInstance(null);
        }
    }

    /**
     * idleFor moves Robolectric's main looper clock forward and runs every main-thread task that
     * falls due, delayed ones included; Thread.sleep alone would run none of them.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * show() only commits a fragment transaction; the idle that follows runs it, so requireView()
     * works on the returned fragment.
     */
    private static GiftDialogFragment openGift() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftDialogFragment gift = new GiftDialogFragment();
        gift.show(activity.getSupportFragmentManager(), "gift");
        // The day row settles after its delayed highlight.
        idle(2000);
        return gift;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), for id "10833" to become locked. It sleeps
     * the test thread instead of idling the looper, so it waits on work that finishes outside the
     * main looper. A timeout does not fail here: the check below decides. Returns false at the
     * first unlocked id in mGiftTemplateIds, and true if the list is empty.
     */
    private static boolean day1TemplatesLocked() throws InterruptedException {
        for (int i = 0; i < 100 && !ResourceLocks.isResourceLocked("10833"); i++) {
            Thread.sleep(50);
        }
        for (String id : GiftDialogFragment.Companion.getMGiftTemplateIds()) {
            if (!ResourceLocks.isResourceLocked(id)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void dayOneClaimGrantsTemplatesOnlyAfterAWatchedReward() throws Exception {
        GiftDialogFragment gift = openGift();
        TextView button = gift.requireView().findViewById(R.id.tvGet);
        // Before any claim, the button shows the claim label.
        assertEquals(gift.getString(cn.quasano.photoeditor.R.string.gift_claim), button.getText().toString());

        // No reward ad loads: the claim fails and grants nothing.
        gift.requireView().findViewById(R.id.rlGet).performClick();
        idle(1000);
        assertEquals(gift.getString(cn.quasano.photoeditor.R.string.store_load_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, GiftRewardManager.rewardStore.getClaimedDays(RuntimeEnvironment.getApplication()));
        // The pause gives any background lock work time to finish, so the assertFalse below cannot
        // pass merely because that work had not run yet.
        Thread.sleep(300);
        assertFalse(ResourceLocks.isResourceLocked("10832"));

        // With a reward video to watch, the claim locks in day 1's templates.
        FullScreenCache.getInstance().addAd("PickU2_GiftResDay1_Reward_VC111", new WatchedRewardAd("PickU2_GiftResDay1_Reward_VC111"));
        gift.requireView().findViewById(R.id.rlGet).performClick();
        idle(500);
        assertTrue(day1TemplatesLocked());
        // A successful claim moves the claimed-day count from 0 to 1 and switches the button to
        // the use-now label.
        assertEquals(1, GiftRewardManager.rewardStore.getClaimedDays(RuntimeEnvironment.getApplication()));
        assertEquals(gift.getString(cn.quasano.photoeditor.R.string.gift_use_now), button.getText().toString());
    }

    @Test
    public void laterDaysCountDownToTheirUnlock() {
        GiftDialogFragment gift = openGift();
        ((ViewPager) gift.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        idle(500);
        String text = ((TextView) gift.requireView().findViewById(R.id.tvGet)).getText().toString();
        // The label is expected to read like "01 d 23:59 to unlock". Passing the text as the
        // message shows the actual label if the match fails.
        assertTrue(text, text.matches("01 d \\d\\d:\\d\\d to unlock"));
    }
}
