package com.belsaren.picku.free.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import cn.quasano.photoeditor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The home's first page, the templates. Its listener is told when the page is scrolled away from
 * the top (true) and back (false).
 */
public class TemplateHomeFragment extends Fragment {
    private ScrollView scrollView;
    private Function1<? super Boolean, Unit> onScrollStateListener;
    private boolean scrolledDown;

    public void setOnScrollStateListener(Function1<? super Boolean, Unit> listener) {
        this.onScrollStateListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_template_fragment, container, false);
        scrollView = root.findViewById(R.id.home_template_scroll);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (scrollView != null) {
                updateScrollState(scrollView.getScrollY() > scrollView.getHeight());
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView = null;
    }

    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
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
