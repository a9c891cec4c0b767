// Stand-in for the Tencent GDT (YLH) ad SDK's com.qq.e.ads.nativ.NativeExpressADView (named by the crawlers; the stand-in never fills one).
package com.qq.e.ads.nativ;

/**
 * a template native ad view of the GDT SDK.
 */
public class NativeExpressADView {
}
