package com.fennomex.camera.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: each names its layout, which is set as the content view on create.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Starts loading the ads this screen shows later; screens with ads override it. */
    public void preloadAds() {
    }
}
