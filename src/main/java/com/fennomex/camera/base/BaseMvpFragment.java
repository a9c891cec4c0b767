/*
 * Subclasses call setLayoutId and addPresenter from onFragmentCreate, which runs in onCreate.
 * onCreateView then inflates that layout and attaches every presenter to this fragment, and
 * onDestroyView detaches them all, so a presenter's view is only set while the fragment's view
 * exists.
 */
package com.fennomex.camera.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a layout set at creation and presenters that see the page as their view while its
 * view exists.
 */
public abstract class BaseMvpFragment extends Fragment {
    private final List<BaseMvpPresenter> presenters = new ArrayList<>();
    /**
     * Must be set before onCreateView runs, since that inflates it directly.
     */
    private int layoutId;

    protected void onFragmentCreate(Bundle bundle) {
    }

    protected final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    protected final void addPresenter(BaseMvpPresenter presenter) {
        presenters.add(presenter);
    }

    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        // Presenters added after this point are not attached until the view is created again.
        for (BaseMvpPresenter presenter : presenters) {
            presenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches before super so presenters let go of the fragment before its view is torn down.
        for (BaseMvpPresenter presenter : presenters) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
