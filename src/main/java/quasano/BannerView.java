/*
 * The banner wraps a ViewPager2 fed by an inner adapter. setBanners filters the payloads into
 * InfoBeans, shows the first page and restarts the auto-play timer. The timer runs only while
 * attached and while there are at least two pages. Taps and page changes reach the Kotlin
 * listeners set by setClickBannerView and setOnPageSelectedWithIndex.
 */
package quasano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A paging banner of promotions: one image a page, turned by swiping and every few seconds on its
 * own; a tap hands the page's InfoBean to the click listener.
 */
public class BannerView extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL_MS = 3000L;

    private final ViewPager2 viewPager;
    private final PageAdapter adapter = new PageAdapter();
    private Function1<? super InfoBean, Unit> clickListener;
    private Function2<? super Integer, ? super InfoBean, Unit> pageSelectedListener;

    /**
     * Reposts itself after each step, so it keeps running until removeCallbacks or until the page
     * count drops below two. A manual swipe does not reset the timer.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getItemCount();
            if (count > 1) {
                // Wraps round, e.g. with 3 pages it goes from 2 to 0, with a smooth scroll.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The position is checked against the item list before it is read.
                if (pageSelectedListener != null && position < adapter.items.size()) {
                    pageSelectedListener.invoke(position, adapter.items.get(position));
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickBannerView(Function1<? super InfoBean, Unit> listener) {
        clickListener = listener;
    }

    public void setOnPageSelectedWithIndex(Function2<? super Integer, ? super InfoBean, Unit> listener) {
        pageSelectedListener = listener;
    }

    /** Shows the InfoBeans held by the payloads, from the first page. */
    public void setBanners(List<TypedPayload> banners) {
        List<InfoBean> items = new ArrayList<>();
        // banners must not be null; payloads whose data is not an InfoBean are dropped, so page
        // indices count only the kept ones.
        for (TypedPayload payload : banners) {
            if (payload.getData() instanceof InfoBean) {
                items.add((InfoBean) payload.getData());
            }
        }
        adapter.setItems(items);
        // Jumps to page 0 without animation, so a new list always starts at its first page.
        viewPager.setCurrentItem(0, false);
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        // Removing first keeps at most one timer pending. A detached view posts nothing, and
        // onAttachedToWindow starts it later.
        removeCallbacks(autoPlay);
        if (adapter.getItemCount() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep stepping a banner that is off screen.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private final class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        private final List<InfoBean> items = new ArrayList<>();

        /**
         * Copies the list, so later changes to the caller's list do not reach the pager; every
         * page is rebound.
         */
        void setItems(List<InfoBean> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // ViewPager2 requires its pages to fill the pager, so they match the parent in both
            // directions.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new PageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            InfoBean item = items.get(position);
            ImageView imageView = (ImageView) holder.itemView;
            // As in BannerItemView, a resource image is used before the URL, and the pending Glide
            // load is cleared first.
            if (item.getImageResId() != 0) {
                Glide.with(imageView).clear(imageView);
                imageView.setImageResource(item.getImageResId());
            } else {
                Glide.with(imageView).load(item.getImageUrl()).into(imageView);
            }
            // The title is used as the spoken description, since the page shows no text.
            imageView.setContentDescription(item.getTitle());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still gets the
                    // tap; a null listener ignores it.
                    if (clickListener != null) {
                        clickListener.invoke(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }
}
