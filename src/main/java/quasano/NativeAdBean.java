/*
 * Pairs a loaded native ad, which must not be null, with an index, and carries a display type that
 * starts as FLOW until setShowType changes it.
 */
package quasano;

import com.fennomex.camera.lite.ad.type.AdShowType;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdBean {
    private NativeAd nativeAd;
    private AdShowType showType = AdShowType.FLOW;
    private int index;

    /**
     * The index is stored as given, with no range check.
     */
    public NativeAdBean(int index, NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        this.index = index;
        this.nativeAd = nativeAd;
    }

    public final int getIndex() {
        return this.index;
    }

    public final NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public final void setShowType(AdShowType showType) {
        this.showType = showType;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "NativeAdBean(index=" + this.index + ", nativeAd=" + this.nativeAd + ')';
    }
}
