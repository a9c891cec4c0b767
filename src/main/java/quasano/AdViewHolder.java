/*
 * Binds a native ad entry to the ad view inside a list row. The delete listener is wired once, at
 * construction. Each bind then pushes the ad, its index and the adapter position into that same
 * view.
 */
package quasano;

import android.view.View;

import com.camera.menu.R;
import com.fennomex.camera.base.BaseQuickAdapter.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class AdViewHolder extends BaseViewHolder {

    private final AdItemView adView;

    public AdViewHolder(View v, OnClickDeleteListener deleteListener) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        // The row layout must contain this view; the cast and the listener call right after it
        // assume it is there.
        this.adView = (AdItemView)v.findViewById(R.id.fv_ad_view);
        this.adView.setOnClickDeleteListener(deleteListener);
    }

    public final void bindAd(NativeAdBean info, int position) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.adView.setAdData(info.getNativeAd(), info.getIndex());
        this.adView.setClickPosition(position);
    }
}
