package com.fennomex.camera.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import quasano.BasePresenter;
import quasano.BaseView;
import quasano.BaseView2;

/**
 * Base of the app's screens: each names its layout, which is set as the content view on create.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final List<BasePresenter> presenters = new ArrayList<>();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Starts loading the ads this screen shows later; screens with ads override it. */
    public void preloadAds() {
    }

    /** Attaches this screen to the presenter as its view until the screen is destroyed. */
    public void registerPresenter(BaseView presenter) {
        if (presenter instanceof BasePresenter && this instanceof BaseView2) {
            ((BasePresenter) presenter).attachView((BaseView2) this);
            presenters.add((BasePresenter) presenter);
        }
    }

    @Override
    protected void onDestroy() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroy();
    }
}
