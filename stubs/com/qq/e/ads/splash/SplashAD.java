// Stand-in for the Tencent GDT (YLH) ad SDK's com.qq.e.ads.splash.SplashAD (named by the crawlers; the stand-in never fills one).
package com.qq.e.ads.splash;

/**
 * a splash ad of the GDT SDK.
 */
public class SplashAD {
}
