package com.belsaren.picku.free.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
 * The home's first page: the promotions banner (banner type 0) over the template feed. Its
 * listener is told when the feed is scrolled away from the top (true) and back (false).
 */
public class TemplateHomeFragment extends Fragment {
    /** The promotions' banner type shown in the home banner. */
    public static final int HOME_BANNER_TYPE = 0;

    private Banner banner;
    private HomeBannerAdapter bannerAdapter;
    private RecyclerView feedList;
    private Function1<? super Boolean, Unit> onScrollStateListener;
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
            if (payload.getData() instanceof InfoBean) {
                ((InfoBean) payload.getData()).open(requireContext(), "home_banner");
            }
            return Unit.INSTANCE;
        });
        banner.setAdapter(bannerAdapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.home_template_feed) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.home_template_feed, new TemplateFeedFragment())
                    .commitNow();
        }
        feedList = view.findViewById(com.fennomex.camera.lite.R.id.rv_template_feed);
        if (feedList != null) {
            feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    updateScrollState(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight());
                }
            });
        }
        showBanner(PromotionManager.INSTANCE.getCachedPromotions(HOME_BANNER_TYPE));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBanner();
    }

    /** Shows the cached promotions at once, then those of a fresh load of the last refreshed types. */
    public void refreshBanner() {
        Context context = requireContext().getApplicationContext();
        showBanner(PromotionManager.INSTANCE.getCachedPromotions(HOME_BANNER_TYPE));
        PromotionManager.INSTANCE.forceLoadPromotions(context, ok -> {
            if (banner != null) {
                showBanner(PromotionManager.INSTANCE.getCachedPromotions(HOME_BANNER_TYPE));
            }
            return Unit.INSTANCE;
        });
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
        banner.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        banner = null;
        feedList = null;
    }

    public void scrollToTop() {
        if (feedList != null) {
            feedList.smoothScrollToPosition(0);
        }
        updateScrollState(false);
    }

    private void updateScrollState(boolean down) {
        if (down == scrolledDown) {
            return;
        }
        scrolledDown = down;
        if (onScrollStateListener != null) {
            onScrollStateListener.invoke(down);
        }
    }
}
