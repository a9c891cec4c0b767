/*
 * Shows the splash ad cached in SplashAdConfig inside the layout's container. If the ad or the
 * container is missing, or the ad is no longer usable, it falls back to the deep link at once.
 * Both skip and time-over navigate, and every callback clears the cache, so each ad is used only
 * once.
 */
package com.belsaren.picku.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.BaseActivity;

import quasano.AdPlayCallback;
import quasano.DeeplinkHelper;

import org.lorvaria.mediation.openapi.SplashUnitAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the splash ad kept in SplashAdConfig, then opens the deep link it was started with and
 * finishes. It reads the same two extras that Launcher writes.
 */
public final class CommonSplashAdActivity extends BaseActivity {

    /**
     * The single launcher instance; its constructor is private.
     */
    public static final Launcher Companion = new Launcher();

    private final String tag = "CommonSplashAdActivity";

    private boolean debug;
    private String deepLink;
    private String fromSource;

    @Override
    public int getLayoutId() {
        return R.layout.n2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras may be null when the activity is started without them.
        deepLink = getIntent() == null ? null : getIntent().getStringExtra("extra_url");
        fromSource = getIntent() == null ? null : getIntent().getStringExtra("form_source");
        
        SplashUnitAd splashAd = SplashAdConfig.cachedPrimaryAd;
        boolean isValid = SplashAdConfig.isAdUsable(splashAd);
        if (debug) {
            Log.d(tag, Intrinsics.stringPlus("onCreate:isValid = ", isValid));
        }
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.apl);
        // Without a usable ad or a container, the deep link opens immediately and no ad is shown.
        if (splashAd == null || adContainer == null || !isValid) {
            openDeepLinkAndFinish();
            return;
        }

        TextView titleView = (TextView) findViewById(com.fennomex.camera.lite.R.id.tv_title);
        if (titleView != null) {
            titleView.setText(this.getString(com.qq.e.R.string.app_name));
        }
        splashAd.a(new AdPlayCallback() {
            @Override
            public void onAdSkip() {
                openDeepLinkAndFinish();
                SplashAdConfig.cachedPrimaryAd = null;
                if (debug) {
                    Log.d(tag, "onCreate:onAdSkip");
                }
            }

            @Override
            public void onAdTimeOver() {
                openDeepLinkAndFinish();
                SplashAdConfig.cachedPrimaryAd = null;
                if (debug) {
                    Log.d(tag, "onCreate:onAdTimeOver");
                }
            }

            @Override
            public void onAdImpressed() {
                // Impression and click only clear the cache; leaving the screen is left to skip or
                // time-over.
                SplashAdConfig.cachedPrimaryAd = null;
                if (debug) {
                    Log.d(tag, "onCreate:onAdImpressed");
                }
            }

            @Override
            public void onAdClicked() {
                SplashAdConfig.cachedPrimaryAd = null;
                if (debug) {
                    Log.d(tag, "onCreate:onAdClicked  canJumpImmediately");
                }
            }
        });

        // The callback is registered before the ad is shown in the container.
        splashAd.a(adContainer);
    }

    /**
     * Back presses are ignored, so the user leaves only through the ad callbacks or the fallback.
     */
    @Override
    public void onBackPressed() {
        // nothing
    }

    private void openDeepLinkAndFinish() {
        // A null link becomes an empty string before the check. The activity finishes whether or
        // not the link was opened.
        String deepLink = this.deepLink == null ? "" : this.deepLink;
        boolean isWebUrl = DeeplinkHelper.Companion.canHandle(deepLink);
        if (isWebUrl) {
            DeeplinkHelper.Companion.open(deepLink, this, fromSource);
        }
        finish();
    }

    public static final class Launcher {
        public final void startActivity(Context context, String deepLink, String fromSource) {
            Intent starter = new Intent(context, CommonSplashAdActivity.class);
            starter.putExtra("form_source", fromSource);
            starter.putExtra("extra_url", deepLink);
            context.startActivity(starter);
        }

        private Launcher() {
            // nothing
        }
    }
}
