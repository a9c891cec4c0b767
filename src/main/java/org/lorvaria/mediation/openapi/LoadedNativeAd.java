package org.lorvaria.mediation.openapi;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseWrapperAd;

import quasano.AdHolder;
import quasano.AdShowCallbackBase;
import quasano.NativeAd2;
import quasano.NativeViewHolder;

/**
 * A loaded native ad (from {@link NativeUnitAd}): its texts, and rendering into the app's views
 * with {@link #a(n)}. Calls on a destroyed ad do nothing.
 */
public class LoadedNativeAd extends BaseWrapperAd {

    private final AdHolder holder;
    private final List<View> clickViews = new ArrayList<>();
    private NativeRenderOptions renderOptions;
    private boolean destroyed;

    LoadedNativeAd(AdHolder holder) {
        this.holder = holder;
    }

    private NativeAd2<?> ad() {
        return destroyed ? null : holder.nativeAd;
    }

    /** The loaded ad holder. */
    public AdHolder getLoadedAd() {
        return holder;
    }

    /** Adds a view that takes the ad's clicks. */
    public void a(View view) {
        if (view != null && !clickViews.contains(view)) {
            clickViews.add(view);
        }
    }

    /** Sets the show callback. */
    public void a(AdShowCallbackBase callback) {
        if (ad() != null) {
            ad().setNativeEventListener(callback);
        }
    }

    /** Tells the ad it is about to be shown. */
    public void i() {
        if (ad() != null) {
            ad().notifyCallShowAd();
        }
    }

    /** Renders the ad into the views named by the options. */
    public void a(NativeRenderOptions options) {
        renderOptions = options;
        if (ad() == null || options == null || options.root == null) {
            return;
        }
        NativeRenderOptions.b views = options.getMNativeStaticViewHolder();
        ViewGroup container = options.root instanceof ViewGroup ? (ViewGroup) options.root
                : views.e;
        if (container == null) {
            return;
        }
        NativeViewHolder viewHolder = new NativeViewHolder(container);
        viewHolder.titleView = views.a;
        viewHolder.descriptionView = views.b;
        viewHolder.iconView = views.c;
        viewHolder.ctaView = views.d instanceof TextView ? (TextView) views.d : null;
        viewHolder.logoLayout = views.f;
        viewHolder.mediaContainer = views.e;
        ad().prepare(viewHolder, clickViews);
    }

    /** The last render options, or null before rendering. */
    public NativeRenderOptions k() {
        return renderOptions;
    }

    /** True when the ad has expired. */
    public boolean a() {
        return isExpired();
    }

    /** True when the ad can be shown now. */
    public boolean d() {
        return j() && !holder.isAdDisplayed();
    }

    /** True when the ad is loaded, unexpired and not destroyed. */
    public boolean j() {
        return !destroyed && holder.isValidAd();
    }

    /** The ad's eCPM, 0 when unknown. */
    public int o() {
        return holder.eCPM().or(0);
    }

    /** True when the app lays out the ad's parts; false for an ad that renders itself. */
    public boolean l() {
        return ad() != null && ad().isNativeStyle();
    }

    /** True when the call-to-action button should draw the eye (the ad has one). */
    public boolean e() {
        return !TextUtils.isEmpty(b());
    }

    /** Releases the ad. */
    public void n() {
        if (!destroyed) {
            destroyed = true;
            holder.destroyAd();
        }
    }

    /** The call to action. */
    public String b() {
        return ad() == null ? "" : nonNull(ad().getCallToAction());
    }

    /** The title. */
    public String f() {
        return ad() == null ? "" : nonNull(ad().getTitle());
    }

    /** The description. */
    public String g() {
        return ad() == null ? "" : nonNull(ad().getDescription());
    }

    /** The icon's URL. */
    public String h() {
        return ad() == null ? "" : nonNull(ad().getIconImageUrl());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public boolean isExpired() {
        return holder.isExpired();
    }

    @Override
    public String getSourceTag() {
        return holder.getSourceTag();
    }

    @Override
    public Optional<Integer> getEcpm() {
        return holder.eCPM();
    }
}
