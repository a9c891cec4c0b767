// Stand-in for the Tencent GDT (YLH) ad SDK's com.qq.e.ads.nativ.NativeUnifiedADData (named by the crawlers; the stand-in never fills one).
package com.qq.e.ads.nativ;

/**
 * a self-rendered native ad of the GDT SDK.
 */
public class NativeUnifiedADData {
}
