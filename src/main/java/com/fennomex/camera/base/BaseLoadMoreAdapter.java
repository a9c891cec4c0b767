package com.fennomex.camera.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** A page whose content layout is set from onCreateContent and whose views are looked up in it. */
public class BaseLoadMoreAdapter extends Fragment {
    private FrameLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateContent(savedInstanceState);
    }

    /** Builds the page's content; subclasses set their layout here. */
    protected void onCreateContent(Bundle bundle) {
    }

    protected void setContentLayout(int layoutId) {
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
    }

    protected View findView(int id) {
        return container == null ? null : container.findViewById(id);
    }
}
