/*
 * Builds the home's first page: a banner of type 0 promotions, a card row of type 3 and paged tags
 * of type 4, above an embedded template feed. showPromotions fills all three from
 * PromotionManager's cache. refreshBanner, run on each resume, shows the cache at once and again
 * after a forced load. A scroll listener on the feed list turns scrolling into a down/up state,
 * and the listener hears only when that state changes. onDestroyView drops the view references,
 * and the methods that update views first check them for null.
 */
package com.belsaren.picku.free.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.picku.free.utils.TagPage;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import cn.quasano.photoeditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import quasano.HomeBannerAdapter;
import quasano.InfoBean;
import quasano.PromotionManager;
import quasano.TemplateFeedFragment;
import quasano.TypedPayload;

/**
 * The home's first page: the promotions banner (banner type 0), two promotion cards (type 3) and
 * pages of promotion tags (type 4) over the template feed. Its
 * listener is told when the feed is scrolled away from the top (true) and back (false).
 */
public class TemplateHomeFragment extends Fragment {
    /** The promotions' banner type shown in the home banner. */
    public static final int HOME_BANNER_TYPE = 0;
    /** The promotions' type shown as the two cards under the banner. */
    public static final int CARD_TYPE = 3;
    /** The promotions' type shown as the pages of tags under the cards. */
    public static final int TAG_TYPE = 4;

    private Banner banner;
    private TemplateCardLayout cardLayout;
    private ViewPager tagPager;
    private HomeBannerAdapter bannerAdapter;
    private RecyclerView feedList;
    private Function1<? super Boolean, Unit> onScrollStateListener;
    /**
     * The state last reported to the listener; it starts as false, top.
     */
    private boolean scrolledDown;

    public void setOnScrollStateListener(Function1<? super Boolean, Unit> listener) {
        this.onScrollStateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_template_fragment, container, false);
        banner = root.findViewById(R.id.home_banner);
        bannerAdapter = new HomeBannerAdapter();
        bannerAdapter.setItemClickListener((payload, position) -> {
            // Only InfoBean data is opened, with source "home_banner"; other payloads are ignored.
            if (payload.getData() instanceof InfoBean) {
                ((InfoBean) payload.getData()).open(requireContext(), "home_banner");
            }
            return Unit.INSTANCE;
        });
        banner.setAdapter(bannerAdapter);
        cardLayout = new TemplateCardLayout(inflater.getContext());
        ((ViewGroup) root.findViewById(R.id.home_template_cards)).addView(cardLayout);
        tagPager = root.findViewById(R.id.home_template_tags);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The feed is added only when the container is empty, so a feed fragment that the child
        // manager restored after recreation is not added twice.
        if (getChildFragmentManager().findFragmentById(R.id.home_template_feed) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.home_template_feed, new TemplateFeedFragment())
                    .commitNow();
        }
        // Looked up under the whole fragment view, which includes the embedded feed's list once it
        // exists; if it is not found, scrolling never changes the state.
        feedList = view.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        if (feedList != null) {
            feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Down means scrolled more than one list height: with a 1000 px tall list, an
                    // offset of 1200 reports true and 800 reports false.
                    updateScrollState(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight());
                }
            });
        }
        showPromotions();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBanner();
    }

    /** Shows the cached promotions at once, then those of a fresh load of the last refreshed types. */
    public void refreshBanner() {
        Context context = requireContext().getApplicationContext();
        showPromotions();
        // The callback may arrive after onDestroyView; a null banner then means there is no view
        // left to update.
        PromotionManager.INSTANCE.forceLoadPromotions(context, ok -> {
            if (banner != null) {
                showPromotions();
            }
            return Unit.INSTANCE;
        });
    }

    private void showPromotions() {
        // The banner is filled before the cardLayout check, since showBanner does its own null
        // check.
        showBanner(PromotionManager.INSTANCE.getCachedPromotions(HOME_BANNER_TYPE));
        if (cardLayout == null) {
            return;
        }
        cardLayout.bindCards(PromotionManager.INSTANCE.getCachedPromotions(CARD_TYPE));
        List<TagPage> tagPages = TagPage.split(PromotionManager.INSTANCE.getCachedPromotions(TAG_TYPE));
        // A new adapter is set on each refresh, so the pager shows the newly split pages.
        tagPager.setAdapter(new TemplatePagerAdapter(requireContext(), tagPages));
        // The tag area collapses when there are no tag promotions.
        tagPager.setVisibility(tagPages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showBanner(List<InfoBean> promotions) {
        if (banner == null) {
            return;
        }
        List<TypedPayload> pages = new ArrayList<>();
        for (InfoBean info : promotions) {
            pages.add(new TypedPayload(info));
        }
        banner.setDatas(pages);
        // With no promotions the banner is hidden rather than shown empty.
        banner.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped so that a late load callback or scroll call finds nulls instead of
        // views that are no longer shown.
        banner = null;
        cardLayout = null;
        tagPager = null;
        feedList = null;
    }

    public void scrollToTop() {
        if (feedList != null) {
            feedList.smoothScrollToPosition(0);
        }
        // Reports top at once, without waiting for the smooth scroll to reach it.
        updateScrollState(false);
    }

    private void updateScrollState(boolean down) {
        // Repeated scroll events with the same state are dropped, so the listener is called once
        // per change.
        if (down == scrolledDown) {
            return;
        }
        scrolledDown = down;
        if (onScrollStateListener != null) {
            onScrollStateListener.invoke(down);
        }
    }
}
