/*
 * Scales RecyclerView cards in Y while the list scrolls along x: the card at currentPosition
 * shrinks from 1 toward scaleRatio, and its two neighbours grow back from scaleRatio toward 1.
 * attach adds a scroll listener, posts initLayout to measure widths once layout has run, then
 * attaches a ToggleSnapHelper. Each onScrolled adds dx to scrollOffset, recomputes currentPosition
 * from it, then rescales the cards around that position. Idle scroll states turn snapping off at
 * the two ends of the list.
 */
package quasano;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.camera.lite.utils.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CardScaleHelper {
    private final String TAG = "CardScaleHelper";

    private RecyclerView recyclerView;
    private int currentPosition;
    /**
     * Smallest Y scale a card reaches: 0.9 means a card one full item away is drawn at 90% height.
     */
    private float scaleRatio = 0.9f;
    /**
     * pagePadding and showLeftCardWidth are used only in initLayout to derive the card width.
     */
    private int pagePadding = 5;
    private int showLeftCardWidth = 28;
    private int cardWidth;
    /**
     * Running sum of horizontal dx since attach, in pixels. It is compared against multiples of
     * itemWidth, so it assumes each item advances the list by exactly itemWidth.
     */
    private int scrollOffset;
    /**
     * Stays 0 until the posted layout pass runs; updatePosition skips its work while it is 0.
     */
    private int itemWidth;
    private int recyclerWidth;
    private Context context;

    private final ToggleSnapHelper snapHelper = new ToggleSnapHelper();

    /**
     * Scroll offset at which a given item starts, e.g. itemWidth 882 and position 3 give 2646.
     */
    private final int offsetForPosition(int position) {
        return itemWidth * position;
    }

    public final int getCurrentPosition() {
        return currentPosition;
    }

    public final void attach(final RecyclerView mRecyclerView) {
        Intrinsics.checkNotNullParameter(mRecyclerView, "mRecyclerView");
        this.recyclerView = mRecyclerView;
        this.context = mRecyclerView.getContext();
        // The listener is registered before widths are measured, so onScrolled can run while
        // itemWidth is still 0.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is idle. Snapping turns off when resting at offset 0 or at itemWidth *
                // (itemCount - 1); with no adapter the end value becomes -itemWidth.
                if (newState == 0) {
                    // Snapping is toggled on only at the start or the end of the list
                    RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                    snapHelper.setDisabled(scrollOffset == 0 || scrollOffset == offsetForPosition(adapter == null ? -1 : adapter.getItemCount() - 1));
                    return;
                }
                snapHelper.setDisabled(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls with no horizontal movement leave the offset, position and scales
                // untouched.
                if (dx == 0) {
                    return;
                }
                scrollOffset += dx;
                // Position is updated before scales so the scale fractions are measured from the
                // new current card.
                updatePosition();
                updateScales();
            }
        });
        // initLayout only posts work, so the snap helper is attached before widths are known.
        initLayout();
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    private final void initLayout() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Posted so getWidth is read after the RecyclerView has been measured; it would be 0
            // if read right away.
            recyclerView.post(() -> {
                recyclerWidth = recyclerView.getWidth();
                // Card and item width are the RecyclerView width minus DisplayUtils.dpToPx of 66,
                // which is (28 + 5) * 2. If that conversion yields 198 on a 1080 wide list, both
                // widths become 882.
                itemWidth = cardWidth = (recyclerWidth - DisplayUtils.dpToPx(recyclerView.getContext(), (showLeftCardWidth + pagePadding) * 2.0F));
                // On the first attach currentPosition is 0, so the list returns to its first card.
                recyclerView.smoothScrollToPosition(getCurrentPosition());
                updateScales();
            });
        }
    }

    private final void updatePosition() {
        if (itemWidth <= 0) {
            return;
        }
        // Distance of the scroll from the start of the current card. With itemWidth 882, position
        // 0 and offset 900, the distance 900 is at least 882, so the position becomes 900 / 882 =
        // 1. Smaller moves keep the old position.
        int currentIndex = this.scrollOffset - (this.currentPosition * this.itemWidth);
        if (Math.abs(currentIndex) >= this.itemWidth) {
            this.currentPosition = this.scrollOffset / this.itemWidth;
        }
    }

    private final void updateScales() {
        // Fraction of an item the scroll sits away from the current card, normally between 0 and
        // 1. When itemWidth is 0 this becomes NaN or infinite, and sanitizeScale then turns every
        // scale into 1.
        float itemOffset = Math.abs(this.scrollOffset - (this.currentPosition * this.itemWidth)) * 1.0F / (float) this.itemWidth;
        // Keeps the fraction at least 0.0001, so at rest the current card scales to about 0.99999
        // rather than exactly 1.
        float currentModel = Math.max(itemOffset, 0.0001f);
        View prv = (View) null;
        if (this.currentPosition > 0 && recyclerView != null && recyclerView.getLayoutManager() != null) {
            // findViewByPosition returns null for positions not currently laid out, so only cards
            // on screen are scaled.
            prv = recyclerView.getLayoutManager().findViewByPosition(this.currentPosition - 1);
        }
        View current = (View) null;
        if (null != recyclerView && recyclerView.getLayoutManager() != null) {
            current = recyclerView.getLayoutManager().findViewByPosition(this.currentPosition);
        }
        View next = (View) null;
        if (this.currentPosition < ((null == recyclerView ? null : recyclerView.getAdapter()) == null ? -1 : recyclerView.getAdapter().getItemCount()) && recyclerView != null && recyclerView.getLayoutManager() != null) {
            next = recyclerView.getLayoutManager().findViewByPosition(this.currentPosition + 1);
        }
        if (prv != null) {
            // With scaleRatio 0.9 and a fraction of 0.5, both neighbours get 0.5 * 0.1 + 0.9 =
            // 0.95 and the current card gets 0.5 * -0.1 + 1 = 0.95. At a fraction of 1 the roles
            // swap, giving 1.0 and 0.9.
            prv.setScaleY(sanitizeScale(currentModel * (1 - this.scaleRatio) + this.scaleRatio));
        }
        if (current != null) {
            current.setScaleY(sanitizeScale(currentModel * (this.scaleRatio - 1) + 1));
        }
        if (next != null) {
            next.setScaleY(sanitizeScale(currentModel * (1 - this.scaleRatio) + this.scaleRatio));
        }
    }

    public final float getScaleRatio() {
        return scaleRatio;
    }

    // Falls back to 1 for NaN and infinite values
    private final float sanitizeScale(float value) {
        return !(value >= -Float.MAX_VALUE) || !(value <= Float.MAX_VALUE) ? 1.0F : value;
    }
}
