/*
 * Checks CardScaleHelper on a horizontal RecyclerView of five cards of fixed size. After attach,
 * the helper reports the current position and sets each card's vertical scale from the scroll
 * offset. The test scrolls half a card and then the rest, reading getCurrentPosition and getScaleY
 * after each step.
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

import com.fennomex.camera.lite.utils.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A carousel of cards: the card at the left edge is tracked and its neighbours scale with the scroll. */
@RunWith(RobolectricTestRunner.class)
public class CardScaleHelperTest {

    @Test
    public void scrollingHalfACardScalesItAndAWholeCardMovesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Each card is the 1080-pixel width less 66dp, so part of the next card stays in view.
        int cardWidth = 1080 - DisplayUtils.dpToPx(activity, 66f);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View card = new View(parent.getContext());
                card.setLayoutParams(new RecyclerView.LayoutParams(cardWidth, 400));
                return new RecyclerView.ViewHolder(card) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // The list fills 1080 by 400, the same height as each card.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 400));
        CardScaleHelper helper = new CardScaleHelper();
        helper.attach(list);
        // Idling lets the first layout and the helper's setup run before the first scroll.
        shadowOf(Looper.getMainLooper()).idle();

        // After half a card, the tracked position is still 0 and both visible cards read about
        // 0.95.
        list.scrollBy(cardWidth / 2, 0);
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(0, helper.getCurrentPosition());
        assertEquals(0.95f, first.getScaleY(), 0.01f);
        assertEquals(0.95f, second.getScaleY(), 0.01f);

        // Subtracting the half makes the two scrolls add up to exactly one card even for odd
        // widths. For example, a width of 947 gives 473 and then 474.
        list.scrollBy(cardWidth - cardWidth / 2, 0);
        assertEquals(1, helper.getCurrentPosition());
        assertEquals(1f, list.getLayoutManager().findViewByPosition(1).getScaleY(), 0.01f);
        // The current card is back at full scale, and the next one sits at 0.9.
        assertEquals(0.9f, list.getLayoutManager().findViewByPosition(2).getScaleY(), 0.01f);
    }
}
